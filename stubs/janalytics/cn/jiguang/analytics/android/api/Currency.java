/* Stand-in for JAnalytics (cn.jiguang.analytics.android.api.Currency), not served by any
 * registry: currency of a purchase event. */
package cn.jiguang.analytics.android.api;

public enum Currency {
    CNY, USD
}
