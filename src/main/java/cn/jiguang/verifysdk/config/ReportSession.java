/*
 * Timing and outcome record of one verify call, sent through ReportEntity. Callers set code and
 * message fields directly and mark start, config fetch and finish times. buildPayload then turns
 * them into JSON under a type chosen by the call type. Durations that were never fully marked are
 * reported as 0.
 */
package cn.jiguang.verifysdk.config;

import android.content.Context;

import cn.jiguang.verifysdk.report.ReportEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Report of one verify call (preLogin / loginAuth / getToken): codes, messages, carrier, SDK
 * type and how long the call and its config fetch took.
 */
public class ReportSession extends ReportEntity {
    /**
     * code holds the latest outcome; resultCode only takes it when finish runs, and the payload
     * sends resultCode.
     */
    public int code;
    public int resultCode;
    public String message;
    public String messageHash;
    public String errorMessage;
    public String carrier;

    /**
     * The timeout is kept only for the payload. Every millisecond mark stays 0 until its method
     * runs.
     */
    private final VerifyCall.CallType callType;
    private final long timeout;
    private int sdkType;
    private long startMillis;
    private long endMillis;
    private long configStart;
    private long configEnd;

    public ReportSession(VerifyCall.CallType callType, int sdkType, long timeout, long startTime) {
        // startTime is passed to ReportEntity and later checked as the inherited time field.
        super(startTime);
        this.callType = callType;
        this.sdkType = sdkType;
        this.timeout = timeout;
    }

    public void start() {
        startMillis = System.currentTimeMillis();
        // If the inherited time is not positive, it becomes the start time in seconds; for
        // example, 1700000000123 ms gives 1700000000.
        if (time <= 0) time = startMillis / 1000;
    }

    /** Ends the call: the last code becomes the result code. */
    public void finish() {
        endMillis = System.currentTimeMillis();
        // A code set after finish will not reach the payload unless finish runs again.
        resultCode = code;
    }

    public void markConfigFetchStart() {
        configStart = System.currentTimeMillis();
    }

    public void markConfigFetchEnd() {
        configEnd = System.currentTimeMillis();
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    /** Short text appended to failure messages: carrier and elapsed time. */
    public String getDetail() {
        // Works before finish too: with a start at 1000 and no finish yet, a current time of 1350
        // gives cost=350ms. Without start the cost is 0.
        long end = endMillis > 0 ? endMillis : System.currentTimeMillis();
        long cost = startMillis > 0 ? end - startMillis : 0;
        return "carrier=" + carrier + ",cost=" + cost + "ms";
    }

    @Override
    public String getType() {
        // PreLogin and LoginAuth have their own types; any other call type reports as verify_info.
        switch (callType) {
            case PreLogin:
                return "prelogin_info";
            case LoginAuth:
                return "logintoken_info";
            default:
                return "verify_info";
        }
    }

    @Override
    protected boolean shouldReport(Context context) {
        return context != null;
    }

    @Override
    protected JSONObject buildPayload() {
        JSONObject o = new JSONObject();
        try {
            o.put("code", resultCode);
            o.put("carrier", carrier == null ? "" : carrier);
            o.put("sdk_type", sdkType);
            o.put("timeout", timeout);
            // Both marks must be set, otherwise 0 is sent instead of a partial value.
            o.put("cost", startMillis > 0 && endMillis > 0 ? endMillis - startMillis : 0);
            o.put("config_cost", configStart > 0 && configEnd > 0 ? configEnd - configStart : 0);
            if (message != null) o.put("msg", message);
            // An empty hash is left out, just like null.
            if (messageHash != null && !messageHash.isEmpty()) o.put("msg_hash", messageHash);
            if (errorMessage != null) o.put("error", errorMessage);
        } catch (JSONException ignored) {
        }
        return o;
    }
}
