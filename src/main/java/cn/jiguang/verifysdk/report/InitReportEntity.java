/*
 * Builds the "verify_init" report. start and finish record wall-clock times around init, setResult
 * stores the outcome, and buildPayload turns these into a JSON object with result and cost.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Report of an SDK init: the result code and how long it took. */
public class InitReportEntity extends ReportEntity {
    private long startMillis;
    private long endMillis;
    private int result;

    public InitReportEntity(long time) {
        super(time);
    }

    public void start() {
        startMillis = System.currentTimeMillis();
    }

    public void finish() {
        endMillis = System.currentTimeMillis();
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String getType() {
        return "verify_init";
    }

    @Override
    protected boolean shouldReport(Context context) {
        // Only a missing context blocks the report; result and timing are not checked.
        return context != null;
    }

    @Override
    protected JSONObject buildPayload() {
        JSONObject o = new JSONObject();
        try {
            o.put("result", result);
            // A negative span reports cost 0, for example when finish comes before start or finish
            // is never called so endMillis is 0. As a worked case, start at 1000 and finish at
            // 1350 give a cost of 350.
            o.put("cost", endMillis >= startMillis ? endMillis - startMillis : 0);
        } catch (JSONException ignored) {
        }
        return o;
    }
}
