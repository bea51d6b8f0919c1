package cn.jiguang.verifysdk.callback;

/** Events of the authorization page (opened, closed, button tapped) while a login runs. */
public interface AuthCallback {
    void onEvent(int cmd, String msg);
}
