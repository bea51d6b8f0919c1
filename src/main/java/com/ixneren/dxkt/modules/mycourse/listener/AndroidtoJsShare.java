/*
 * Exposes methods to JavaScript running in a WebView, so a page can open a share sheet or close
 * the hosting screen. ShowShare passes its arguments on to showShare, which fills and shows a
 * OnekeyShare dialog with the stored context. study casts that same context to Activity, so the
 * object must be built with an Activity.
 */
package com.ixneren.dxkt.modules.mycourse.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.guard.R;

public class AndroidtoJsShare {

    private Context context;

    public AndroidtoJsShare(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void ShowShare(String url, String title, String text, String imgurl) {
        // The page passes url first, but the helper takes title first, so the arguments are
        // reordered here.
        showShare(title, text, imgurl, url);
    }

    @JavascriptInterface
    public void study() {
        // Sets result code 20 with an empty Intent and then closes the host Activity.
        Intent intent = new Intent();
        ((Activity) context).setResult(20, intent);
        ((Activity) context).finish();
    }

    /**
     * 弹出分享窗口
     */
    private void showShare(String title, String content, String imgurl, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle(title);
        //分享链接
        oks.setTitleUrl(url);
        //分享内容
        oks.setText(content);
        //分享图片地址
        oks.setImageUrl(imgurl);
        //链接
        oks.setUrl(url);
        oks.setComment(content);
        oks.setSite(context.getString(R.string.app_name));
        //站点链接
        oks.setSiteUrl(url);
        oks.show(context);
    }
}
