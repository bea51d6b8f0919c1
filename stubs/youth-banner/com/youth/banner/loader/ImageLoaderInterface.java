/* Stand-in for Banner 1.4 (com.youth.banner.loader), not served for the support library:
 * makes and fills the view of one banner page. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
