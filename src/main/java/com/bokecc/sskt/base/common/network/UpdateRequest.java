/*
 * Checks for a newer app version with a GET that sends the client type and the current version
 * name. It builds an UpdateInfo when the reply carries code 20.
 */
package com.bokecc.sskt.base.common.network;

import android.app.Activity;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.UpdateInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 升级请求
 */
public class UpdateRequest extends CCBaseRequest implements RequestListener {

    public UpdateRequest(Activity mActivity, CCRequestCallback<UpdateInfo> callback) {
        // Passes the Activity to the context-taking base constructor along with the callback.
        super(mActivity, callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("client_type", "android");
        map.put("version", Tools.getVersionName());
        String Url = ApiUrls.BASE_URL + ApiUrls.APP_VERSION_CHECK_PATH ;
        onGet(Url, map, this);
    }

    @Override
    public Object onParserBody(JSONObject data) {
        UpdateInfo upgradeInfo=null;
        // The "code" checked here is read from the object parserTask passed and is separate from
        // the envelope result. Any value other than 20, including a missing one read as 0, leaves
        // the result null.
        if(data!=null&&data.optInt("code")==20){
            upgradeInfo= new UpdateInfo();
            upgradeInfo.setIs_force(data.optBoolean("is_force"));
            upgradeInfo.setVersion(data.optString("version"));
            upgradeInfo.setUpdate_infos(data.optString("update_info"));
            upgradeInfo.setUrl(data.optString("url"));
        }
        // A null result still goes to onSuccess when the envelope was "OK", so the callback has to
        // accept null as a success value.
        return upgradeInfo;
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
            callback.onFailure(errorCode,errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMsg, Object data) {
        return false;
    }
}
