/* Stand-in for NewbieGuide (com.app.hubert.guide.NewbieGuide), not served by any registry:
 * entry point, NewbieGuide.with(activity) starts a guide Builder. */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
