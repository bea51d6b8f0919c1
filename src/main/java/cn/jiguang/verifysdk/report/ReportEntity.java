/*
 * Base for report records: report asks the subclass whether to send, then doReport takes the
 * payload, has JCoreInterface fill in the base fields under getType, and sends it. Subclasses
 * supply the type, the gate and the body.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportEntity {

    protected long time;

    public ReportEntity(long time) {
        this.time = time;
    }

    public abstract String getType();

    protected abstract boolean shouldReport(Context context);

    protected abstract JSONObject buildPayload();

    public void report(Context context) {
        if(this.shouldReport(context)){
            doReport(context);
        }else{
            Logger2.debug("ReportEntity", "report disabled . type = " + getType());
        }
    }

    /**
     * Any throw while building or sending is logged and not passed on, so report does not fail its
     * caller.
     */
    protected void doReport(Context context){
        try {
            JSONObject dataBody = this.getPayload();
            dataBody = JCoreInterface.fillBaseReport(dataBody, getType());
            JCoreInterface.report(context, dataBody, true);
            Logger2.debug("ReportEntity", "report=" + dataBody.toString() + " hash = " + hashCode());
        } catch (Throwable e) {
            Logger2.severe("ReportEntity", "reportErrorInfo error:" + e);
        }
    }

    public long getTime() {
        return time;
    }

    /**
     * Adds "time" to the subclass body; a null body comes back as null.
     */
    public JSONObject getPayload(){

        JSONObject dataBody = buildPayload();

        try {
            if(dataBody != null){
                dataBody.put("time", this.time);
            }
        } catch (JSONException e) {

        }

        return dataBody;
    }
}
