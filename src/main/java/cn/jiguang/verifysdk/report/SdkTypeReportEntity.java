/*
 * Reports the dynamic and custom SDK types as {"sdk":{"verfy":[dynamic, custom]}}, sending only
 * when the pair differs from the one last stored in SdkTypeStore, which is updated after each
 * send.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.util.Logger2;
import cn.jiguang.verifysdk.config.SdkTypeStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkTypeReportEntity extends ReportEntity {

    private int dynamicType;
    private int customType;

    public SdkTypeReportEntity(long time, int dynamicType, int customType) {
        super(time);
        this.dynamicType = dynamicType;
        this.customType = customType;
    }

    /**
     * The key is in the form kept by SdkTypeStore, so types 1 and 0 give "1_0".
     */
    private String typeKey() {
        return dynamicType + "_" + customType;
    }

    @Override
    public String getType() {
        return "sdk_type";
    }

    @Override
    protected boolean shouldReport(Context context) {
        String cached = SdkTypeStore.getInstance().getSdkType(context);
        //缓存为空&动态和自定义均为默认值0不上报
        if(TextUtils.isEmpty(cached) && dynamicType == 0 && customType == 0){
            Logger2.debug("SdkTypeReport", "Both custom and dynamic are 0 and do not need to be reported");
            return false;
        }
        if (typeKey().equals(cached)) {
            Logger2.debug("SdkTypeReport", "Sdk Type no change");
            return false;
        }
        return true;
    }

    @Override
    protected JSONObject buildPayload() {
        JSONObject payload = new JSONObject();
        try {
            JSONArray verfy = new JSONArray();
            verfy.put(dynamicType);
            verfy.put(customType);

            JSONObject sdk = new JSONObject();
            sdk.put("verfy", verfy);

            payload.put("sdk", sdk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    protected void doReport(Context context) {
        // The base doReport catches its own errors, so the key is stored even when sending failed.
        super.doReport(context);
        SdkTypeStore.getInstance().saveSdkType(context, typeKey());
    }

    @Override
    public JSONObject getPayload() {
        return buildPayload();
    }
}
