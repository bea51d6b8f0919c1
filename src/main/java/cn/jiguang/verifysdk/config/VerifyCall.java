/*
 * Carries the state of one token, pre-login or login request and relays its outcome. Steps post
 * numeric codes to the caller's Handler, with the call itself as the message object. The finished
 * flag gates these posts; markDone sets it and markActive clears it. notifyResult passes the final
 * code and msg to the ResultListener2, and the reportAndReset methods send the current
 * ReportSession, then start a fresh one from the call's type, SDK type, timeout and start time.
 */
package cn.jiguang.verifysdk.config;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jiguang.verifysdk.util.Hasher;
import cn.jiguang.verifysdk.util.Logger2;
import cn.jiguang.verifysdk.listener.ResultListener2;

public class VerifyCall {

    public enum CallType{
        GetToken,
        PreLogin,
        LoginAuth
    }

    public CallType callType;
    public ConfigData config;
    public long timeout;
    public long startTime;
    public String msg;
    public String key;
    public String extra;
    public String detail;

    public ReportSession currentReport;

    public boolean cached = false;

    public boolean finished = false;
    public boolean active = true;

    public int sdkType = 0;

    public Context appContext;

    private final Handler handler;
    private ResultListener2 listener;

    /**
     * Keeps the application context rather than the one passed in; a null context leaves
     * appContext null.
     */
    public VerifyCall(Context context, Handler handler, CallType callType, long timeout, long startTime){
        if(context != null){
            this.appContext = context.getApplicationContext();
        }

        this.handler = handler;
        this.callType = callType;
        this.timeout = timeout;
        this.startTime = startTime;
    }


    public void markActive(){
        finished = false;
    }

    /**
     * For codes 2001 and 6001 the report detail is appended to msg, so msg "fail" with detail "d"
     * gives "fail:d". currentReport must be set, since its detail is logged on every call.
     */
    public void notifyResult(int code){
        Logger2.info("VerifyCall", "code=" + code + " msg=" + msg + " detail=" + currentReport.getDetail());
        if(listener != null){
            if(code == 2001 || code == 6001){
                listener.onResult(code, msg + ":" + currentReport.getDetail(), extra);
            }else{
                listener.onResult(code, msg, extra);
            }
        }
    }

    /**
     * Once markDone has run, the message is dropped and only a warning is logged.
     */
    public void sendDelayed(int what, long delay){
        if(!finished){
            final Message msg = Message.obtain();
            msg.what = what;
            msg.obj = this;
            handler.sendMessageDelayed(msg, delay);
        } else {
            Logger2.warn("VerifyCall", "alreadyDone sendMsgDelayed， what=" + what + " token=" + currentReport.getPayload());
        }
    }

    public void setListener(ResultListener2 listener){
        this.listener = listener;
    }

    public void markDone(){
        finished = true;
    }

    /**
     * Matching on this call as the message object removes only this call's messages from a shared
     * handler.
     */
    public void removeMessages(int what){
        if(handler != null){
            handler.removeMessages(what, this);
        }
    }

    /**
     * Only a report with a positive time is sent. For result code 2000 the message goes out only
     * as an MD5 hash; any other code sends msg in plain text with an empty hash.
     */
    public void reportAndReset(){
        if(currentReport != null && currentReport.getTime() > 0){
            String msgMd5 = "";
            if(currentReport.resultCode != 2000){
                currentReport.message = msg;
            }else{
                msgMd5 = Hasher.md5(msg);
            }
            currentReport.finish();
            currentReport.messageHash = msgMd5;
            currentReport.report(appContext);

            currentReport = new ReportSession(callType, sdkType, timeout, startTime);
        }
    }

    public void sendMessage(int what){
        if(!finished){
            final Message msg = Message.obtain();
            msg.what = what;
            msg.obj = this;
            handler.sendMessage(msg);
        } else {
            Logger2.warn("VerifyCall", "alreadyDone sendMsg， what=" + what + " token=" + currentReport.getPayload());
        }
    }

    /**
     * Same steps as reportAndReset, except that 6000 is the result code whose message is hashed.
     */
    public void reportAndResetWithToken() {
        if(currentReport != null && currentReport.getTime() > 0){
            String msgMd5 = "";
            if(currentReport.resultCode != 6000){
                currentReport.message = msg;
            }else{
                msgMd5 = Hasher.md5(msg);
            }
            currentReport.finish();
            currentReport.messageHash = msgMd5;
            currentReport.report(appContext);

            currentReport = new ReportSession(callType, sdkType, timeout, startTime);
        }
    }

    /**
     * ReportSessions created later take the type from the field.
     */
    public void setSdkType(int type) {
        this.sdkType = type;
        if(currentReport != null){
            currentReport.setSdkType(type);
        }
    }

    /**
     * No hash is set here, and msg is left off the report only for result code 7001.
     */
    public void reportAndResetSimple() {
        if(currentReport != null && currentReport.getTime() > 0){
            if(currentReport.resultCode != 7001){
                currentReport.message = msg;
            }

            currentReport.finish();
            currentReport.report(appContext);

            currentReport = new ReportSession(callType, sdkType, timeout, startTime);
        }
    }
}
