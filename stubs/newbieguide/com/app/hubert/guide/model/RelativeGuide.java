/* Stand-in for NewbieGuide (com.app.hubert.guide.model.RelativeGuide), not served by any
 * registry: a layout placed next to a highlight (gravity and padding around it). */
package com.app.hubert.guide.model;

import android.support.annotation.LayoutRes;

public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(@LayoutRes int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }
}
