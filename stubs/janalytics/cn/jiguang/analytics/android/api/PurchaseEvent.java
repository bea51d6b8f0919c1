/* Stand-in for JAnalytics (cn.jiguang.analytics.android.api.PurchaseEvent), not served by any
 * registry: a purchase event (goods, price, success, currency, type, count). */
package cn.jiguang.analytics.android.api;

public class PurchaseEvent extends Event {
    public PurchaseEvent(String goodsId, String goodsName, double price, boolean purchaseSuccess,
                         Currency currency, String goodsType, int goodsCount) {
        extra.put("purchase_goods_id", goodsId);
        extra.put("purchase_goods_name", goodsName);
        extra.put("purchase_price", String.valueOf(price));
        extra.put("purchase_success", String.valueOf(purchaseSuccess));
        extra.put("purchase_currency", currency == null ? null : currency.name());
        extra.put("purchase_goods_type", goodsType);
        extra.put("purchase_goods_count", String.valueOf(goodsCount));
    }

    @Override
    public String getType() {
        return "purchase";
    }
}
