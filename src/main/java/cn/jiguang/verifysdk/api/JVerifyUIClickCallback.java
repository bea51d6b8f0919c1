package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/** Click on a custom view added to the authorization page. */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
