/*
 * Builds the "verify_env" report: a bit mask of environment flags sent as "env", gated by the
 * report switch in the cached server config.
 */
package cn.jiguang.verifysdk.report;

import android.content.Context;

import cn.jiguang.verifysdk.util.Logger2;
import cn.jiguang.verifysdk.config.ConfigData;
import cn.jiguang.verifysdk.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvReportEntity extends ReportEntity {

    /**
     * Bits 1, 2 and 4 are set or cleared by the three setters, while bits 8, 16, 32 and 128 come
     * from addFlag. For example, verify and Wi-Fi on plus addFlag(3) give 1 | 2 | 16 = 19.
     */
    private int flags;

    public EnvReportEntity(long time) {
        super(time);
    }

    @Override
    public String getType() {
        return "verify_env";
    }

    /**
     * Maps bit 2 to 8, 3 to 16 and 4 to 32. Any other value, including 1, sets 128; values 1, 2
     * and 4 come from setVerifyEnabled, setWifiConnected and setMobileDataEnabled. Flags are only
     * ever added here.
     */
    public void addFlag(int bit){
        int value = 1;
        switch (bit){
            case 2:
                value = 8;
                break;
            case 3:
                value = 16;
                break;
            case 4:
                value = 32;
                break;
            default:
                value = 128;
                break;
        }

        flags |= value;
    }

    public void setVerifyEnabled(boolean enabled){
        this.flags = enabled ? this.flags | 0x01 : this.flags & ~0x01;
    }

    public void setWifiConnected(boolean enabled){
        this.flags = enabled ? this.flags | 0x02 : this.flags & ~0x02;
    }

    public void setMobileDataEnabled(boolean enabled){
        this.flags = enabled ? this.flags | 0x04 : this.flags & ~0x04;
    }

    @Override
    protected boolean shouldReport(Context context) {
        boolean loaded = ConfigManager.getInstance().loadCachedConfig();
        if(loaded){
            ConfigData configData = ConfigManager.getInstance().getConfig();
            if(configData.reportSettings != null){
                return configData.reportSettings.envSwitch == 1;
            }
        }
        return true;
    }

    @Override
    protected JSONObject buildPayload() {
        JSONObject dataBody = new JSONObject();
        try {
            dataBody.put("env", this.flags);
            Logger2.info("EnvReport", "env code = " + this.flags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataBody;
    }
}
