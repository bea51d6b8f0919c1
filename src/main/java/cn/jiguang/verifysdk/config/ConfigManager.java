/*
 * Loads, caches and refreshes the SDK's server configuration, and decides whether a verify call
 * may go ahead. fetchRemoteConfig posts the app key, app signature, channel list and SDK version
 * through ConfigFetcher. It parses a successful reply into ConfigData and keeps the raw text and
 * fetch time in LocalStore. requestConfig runs for a call: it uses the in-memory config, fetches
 * one when it is missing or expired for the info type, checks support, and reports failures by
 * sending codes through the VerifyCall. loadCachedConfig fills memory from LocalStore, and
 * createFetchTask wraps a background refresh that is skipped while the last fetch is under a day
 * old.
 */
package cn.jiguang.verifysdk.config;

import android.content.Context;
import android.util.Pair;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.util.AppSigner;
import cn.jiguang.verifysdk.utils.ConfigFetcher;
import cn.jiguang.verifysdk.util.Logger2;
import cn.jiguang.verifysdk.auth.VerifyInterface;
import cn.jiguang.verifysdk.channel.ChannelUtil;
import cn.jiguang.verifysdk.store.LocalStore;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigManager {

    public interface ConfigListener{
        void onFetchStart();
        void onFetchEnd();
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ConfigManager instance;
    private static ConfigManagerFactory factory;

    private static final Object lock = new Object();

    private ConfigData config;

    /**
     * Creates the instance once, under lock, through the installed factory; if this runs before
     * setFactory, factory is null and the call throws NullPointerException.
     */
    public static ConfigManager getInstance(){
        if(instance == null){
            synchronized (lock){
                if(instance == null){
                    instance = factory.createInstance();
                }
            }
        }
        return instance;
    }

    public static void setFactory(ConfigManagerFactory factory) {
        ConfigManager.factory = factory;
    }

    private JSONArray buildChannels(Context context){
        JSONArray channels = new JSONArray();
        for (String channel : ChannelUtil.getChannels()) {
            channels.put(channel);
        }
        return channels;
    }

    /**
     * Fresh means the stored fetch time is within 86400000 ms (24 hours) of now, in either
     * direction; with no stored time the default of -1 is far from now, so the config counts as
     * stale.
     */
    private boolean isConfigFresh(){
        long time = System.currentTimeMillis();
        long fetchTime = LocalStore.getFetchTime(-1L);
        return Math.abs(time - fetchTime) < 86400000L;
    }

    /**
     * Returns (null, config) on success or ((code, message), null) on failure, so callers test
     * first for an error; the listener goes to ConfigFetcher and may be null.
     */
    public Pair<Pair<Integer, String>, ConfigData> fetchRemoteConfig(Context context, ConfigListener listener){

        long fetchStart = System.currentTimeMillis();
        Logger2.info("VerifyConfig", "[fetch] fetch remote config start .");

        String configs = "";
        int retCode = -1;
        String url = ConfigSource.getUrl();
        ConfigFetcher fetcher = new ConfigFetcher(url);
        try {
            String appKey = JCoreInterface.getAppKey();

            JSONObject request = new JSONObject();
            request.put("appKey", appKey);
            request.put("appSign", AppSigner.getAppSign(context));
            request.put("channels", buildChannels(context));

            request.put("sdkVer", "2.6.4");

            Logger2.debug("VerifyConfig", "fetch configs from " + url);
            // result.first counts as success only when it is 0; result.second is kept either as
            // the config text or as the error message.
            Pair<Integer, String> result = fetcher.request(request.toString(), appKey, true, listener);
            retCode = result.first;
            configs = result.second;

            // The raw JSON is saved and the fetch time marked only after a successful fetch. If
            // parse throws, nothing is saved and the fetch time is not marked.
            if(retCode == 0){
                ConfigData parsed = ConfigData.parse(configs);
                synchronized (this) {
                    this.config = parsed;
                }
                LocalStore.saveConfig(configs);
                LocalStore.markFetched();
            }
        } catch (Throwable e) {
            // Any throw, including a parse failure, becomes code 2011 with the exception text as
            // the message.
            retCode = 2011;
            configs = e.toString();
        }
        if (retCode == 0) {
            //获取配置成功
            Logger2.debug("VerifyConfig", "fetch succeed, configs=" + configs);
            Logger2.info("VerifyConfig", "[fetch] fetch remote config finished. lasts = " + (System.currentTimeMillis() - fetchStart));

            return new Pair<>(null, config);
        } else {
            Logger2.error("VerifyConfig", "fetch failed, msg=" + configs);
            Logger2.info("VerifyConfig", "[fetch] fetch remote config failed. lasts = " + (System.currentTimeMillis() - fetchStart));

            // Codes 2998, 3001, 3003 and 3004 become 2013 with the message unchanged; any other
            // code becomes 2011 with the raw code prefixed. For example, retCode 500 with text
            // "busy" gives (2011, "500:busy"), and a caught exception gives "2011:" plus its text.
            int code = 2011;
            switch (retCode){
                case 2998:
                case 3001:
                case 3003:
                case 3004:
                    code = 2013;
                    break;
                default:
                    configs = retCode + ":" + configs;
            }
            return new Pair<>(new Pair<>(code, configs), null);
        }
    }

    /**
     * The task does nothing until it is run, for example on VerifyInterface's thread pool. It
     * yields true when the config is still fresh or a fetch returned data, and false on a failed
     * fetch or on any throw, which is logged.
     */
    public FutureTask<Boolean> createFetchTask(final Context context){
        return new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean flag = false;
                try {
                    if (!isConfigFresh()) {
                        Logger2.info("VerifyConfig", "config expired . refresh config");
                        Pair<Pair<Integer, String>, ConfigData> result = ConfigManager.getInstance().fetchRemoteConfig(context, null);
                        if(result.second != null){
                            flag = true;
                        }
                    } else {
                        flag = true;
                    }
                } catch (Throwable e) {
                    Logger2.error("VerifyConfig", "fetch config failed. e = " + e.getMessage());
                }
                return flag;
            }
        });
    }

    /**
     * Synchronized, so calls on one instance run one at a time, each possibly blocking on a
     * network fetch. Returns true only once call.config holds a config that is supported and
     * unexpired for infoType. Every false path has already sent a code to the call, except an
     * unsupported info type other than verify_info or logintoken_info, and a thrown error.
     */
    public synchronized boolean requestConfig(boolean now, String infoType, final VerifyCall call) {
        try {
            if (now) {
                ConfigManager manager = ConfigManager.getInstance();
                // With now set and a cached config available, a background refresh is scheduled
                // while this call goes on with what is cached.
                if (manager.loadCachedConfig()) {
                    VerifyInterface.getInstance().runOnThreadPool(createFetchTask(call.appContext));
                }
            }

            // A missing or expired config is fetched synchronously; the listener stamps the fetch
            // start and end on the call's report.
            if (this.config == null || this.config.isExpired(infoType)) {
                //内存里没有配置信息或配置信息过期
                Pair<Pair<Integer, String>, ConfigData> pair = fetchRemoteConfig(call.appContext, new ConfigListener() {
                    @Override
                    public void onFetchStart() {
                        call.currentReport.markConfigFetchStart();
                    }

                    @Override
                    public void onFetchEnd() {
                        call.currentReport.markConfigFetchEnd();
                    }
                });
                if(pair.first != null){
                    call.msg = pair.first.second;
                    call.sendMessage(pair.first.first);
                    return false;
                }
                this.config = pair.second;
                call.cached = true;
            } else {
                call.config = this.config;
                call.cached = false;
            }
            // If config is still null here, this check and the expiry checks below are skipped and
            // the call ends with code 2006.
            if(this.config != null && !this.config.isSupported(infoType)){
                //配置信息校验失败
                if ("verify_info".equals(infoType)) {
                    call.msg = "appkey is not support verify";
                    call.sendMessage(4031);
                } else if ("logintoken_info".equals(infoType)) {
                    call.msg = "appkey is not support login";
                    call.sendMessage(4033);
                }

                return false;
            }
            // Reached only when the config just fetched is itself expired for infoType; one more
            // fetch is tried, this time without report timing.
            if(this.config != null && this.config.isExpired(infoType)) {
                Pair<Pair<Integer, String>, ConfigData> pair = fetchRemoteConfig(call.appContext, null);
                if(pair.first != null){
                    call.msg = pair.first.second;
                    call.sendMessage(pair.first.first);
                    return false;
                }
                this.config = pair.second;
                call.cached = true;
            }
            if(this.config != null && !this.config.isExpired(infoType)){
                call.config = this.config;
                VerifyInterface.getInstance().initialized.set(true);
                return true;
            }

            call.sendMessage(2006);
            return false;
        } catch (Throwable e) {
            Logger2.severe("VerifyConfig", "getServerConfig error:" + e);
            return false;
        }
    }

    public ConfigData getConfig(){
        return config;
    }

    /**
     * Memory comes first; otherwise the JSON stored by the last successful fetch is parsed. A
     * parse error is printed and leaves config null, so the result is false.
     */
    public boolean loadCachedConfig() {
        if(this.config != null){
            return true;
        }
        String local = LocalStore.loadConfig(null);
        if(local != null){
            try {
                this.config = ConfigData.parse(local);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this.config != null;
    }

    public interface ConfigManagerFactory {
        ConfigManager createInstance();
    }
}
