/*
 * Asks the dispatch endpoint for the areas a user can connect to and builds a CCCityListSet. The
 * set holds the top-level area_code and loc, plus one CCCityInteractBean per element of the "data"
 * array. Parsing relies on CCBaseRequest passing the whole body when "data" is an array, because
 * parseCityList reads both the top-level fields and that array from the same object.
 */
package com.bokecc.sskt.base.common.network;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取城市接入
 */
public class CityListRequest extends CCBaseRequest implements RequestListener {
    public CityListRequest(String username, CCRequestCallback<CCCityListSet> callback) {
        super(callback);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", username);
        // POSTs only the userid, which is taken from the username argument.
        onPost(ApiUrls.BASE_URL + ApiUrls.DISPATCH_PATH, map, this);
    }

    @Override
    public Object onParserBody(JSONObject data) throws Exception {
        return parseCityList(data);
    }

    public CCCityListSet parseCityList(JSONObject data) throws JSONException {
        CCCityListSet cCCityListSet = new CCCityListSet();
        cCCityListSet.setareacode(data.optString("area_code"));
        cCCityListSet.setloc(data.optString("loc"));
        ArrayList<CCCityInteractBean> dataRow = new ArrayList<>();
        CCCityInteractBean cCCityInteractBean;
        // getJSONArray throws JSONException when "data" is missing or is not an array, so such a
        // response ends in an exception rather than an empty list. An empty array gives an empty
        // list.
        JSONArray jsonArr = data.getJSONArray("data");
        for (int i = 0; i < jsonArr.length(); i++) {
            JSONObject jsonObjDetail = jsonArr.getJSONObject(i);
            cCCityInteractBean = new CCCityInteractBean();
            //城市列表的area_code和loc在data的json数组中
            cCCityInteractBean.setdataareacode(jsonObjDetail.optString("area_code"));
            cCCityInteractBean.setdataloc(jsonObjDetail.optString("loc"));
            cCCityInteractBean.setDomain(jsonObjDetail.optString("domain"));
            // Missing string fields become empty strings and missing numbers become 0, so a
            // partial entry still produces a bean.
            cCCityInteractBean.setIs_abroad(jsonObjDetail.optInt("is_abroad"));
            cCCityInteractBean.setLevel(jsonObjDetail.optInt("level"));
            cCCityInteractBean.setId(jsonObjDetail.optInt("id"));
            cCCityInteractBean.setLoc_short(jsonObjDetail.optString("loc_short"));
            cCCityInteractBean.setLoc_en(jsonObjDetail.optString("loc_en"));
            cCCityInteractBean.setDetect_url(jsonObjDetail.optString("detect_url"));
            dataRow.add(cCCityInteractBean);
        }

        //把json的数组放在参数为这个的地方
        cCCityListSet.setLiveListSet(dataRow);
        // For example, {"result":"OK","area_code":"x","loc":"y","data":[{...},{...}]} yields a set
        // with area code "x", loc "y" and two beans in array order.
        return cCCityListSet;
    }

    @Override
    public void onRequestSuccess(Object data) {
        // data is the CCCityListSet returned by parseCityList, passed on without a type check.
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
