/*
 * Runs phone-number verification: SDK startup, pre-login and login-token requests, each sent to
 * one of three carrier channels chosen from the current network operator. A subclass supplies the
 * abstract hooks and registers itself as the singleton with registerCommonListener. Each request
 * builds a VerifyCall bound to LoginHandler on a background HandlerThread. Channels and a
 * scheduled timeout post result codes to that handler, which turns them into messages (encrypting
 * the token on 6000) and passes the final code to callbackHandler on the main looper, which
 * notifies the listener and reports. preLoginRunning and loginRunning keep the two flows apart,
 * sceneTag picks how results are labelled, and localInit must succeed before either flow passes
 * its prerequisites.
 */
package cn.jiguang.verifysdk.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.VerifyConfig;
import cn.jiguang.verifysdk.callback.AuthCallback;
import cn.jiguang.verifysdk.callback.LoginParams;
import cn.jiguang.verifysdk.callback.ResultCallback;
import cn.jiguang.verifysdk.listener.ResultListener2;
import cn.jiguang.verifysdk.channel.AuthChannel;
import cn.jiguang.verifysdk.channel.ChannelUtil;
import cn.jiguang.verifysdk.channel.MobileChannel;
import cn.jiguang.verifysdk.channel.TelecomChannel;
import cn.jiguang.verifysdk.channel.UnicomChannel;
import cn.jiguang.verifysdk.config.ConfigData;
import cn.jiguang.verifysdk.config.ConfigManager;
import cn.jiguang.verifysdk.config.ReportSession;
import cn.jiguang.verifysdk.config.SdkTypeStore;
import cn.jiguang.verifysdk.config.VerifyCall;
import cn.jiguang.verifysdk.event.EventCallback;
import cn.jiguang.verifysdk.report.EnvReportEntity;
import cn.jiguang.verifysdk.report.InitReportEntity;
import cn.jiguang.verifysdk.report.SdkTypeReportEntity;
import cn.jiguang.verifysdk.sms.SmsCodeManager;
import cn.jiguang.verifysdk.store.LocalStore;
import cn.jiguang.verifysdk.task.TaskFactory;
import cn.jiguang.verifysdk.util.AesEncryptor;
import cn.jiguang.verifysdk.util.AppSigner;
import cn.jiguang.verifysdk.util.Hasher;
import cn.jiguang.verifysdk.util.Logger2;
import cn.jiguang.verifysdk.util.PreferenceUtils;
import cn.jiguang.verifysdk.util.SdkInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class VerifyInterface {

    /**
     * When false, changeWifiIfNeeded returns at once; only setControlWifiSwitch changes it.
     */
    private boolean controlWifiSwitch = true;

    /**
     * Runs the request dispatch runnables, config fetches and the startup task, with up to five at
     * a time.
     */
    public ExecutorService threadPool = Executors.newFixedThreadPool(5);
    /**
     * Runs the PreLoginTask futures one at a time; preLogin cancels the one it is waiting on when
     * its timeout passes.
     */
    public ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Hosts TaskWrapper, which blocks for up to the init timeout, so that wait does not take a
     * slot in threadPool.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * Set from the config preload result in initWithTimeout; isReady needs both this flag and
     * sdkInited.
     */
    public final AtomicBoolean initialized = new AtomicBoolean();
    /**
     * Set only at the end of a successful localInit, after JCoreInterface.init and
     * ChannelUtil.init both pass; once it is true, later localInit calls return true without doing
     * anything.
     */
    public final AtomicBoolean sdkInited = new AtomicBoolean();

    /**
     * Each id is handed to its channel through setAppId right before a login; setAppIds sets them
     * one by one and setAppId sets all three to one value.
     */
    public String mobileAppId;
    public String unicomAppId;
    public String telecomAppId;

    /**
     * Application context captured in localInit; it stays null until then, which
     * setMobileDataSwitch checks.
     */
    public Context appContext;

    /**
     * Claimed with getAndSet in preLogin and cleared in that call's result listener; while it is
     * set, loginAuth refuses with 7002.
     */
    public AtomicBoolean preLoginRunning = new AtomicBoolean(false);
    /**
     * Claimed with getAndSet in loginAuth and cleared in its listener only when isPreLoginPending
     * returns false; while it is set, preLogin refuses with 6004.
     */
    public AtomicBoolean loginRunning = new AtomicBoolean(false);

    /**
     * Runs on the main thread, so the listener set on a VerifyCall fires there; LoginHandler posts
     * what 12 with the final result code in arg1.
     */
    public Handler callbackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            VerifyCall thisCall = (VerifyCall) msg.obj;
            switch (msg.what) {
                // Messages with what 11 notify and use the plain report reset, whatever the scene
                // is.
                case 11:
                    thisCall.notifyResult(msg.arg1);
                    thisCall.reportAndReset();
                    break;
                case 12:
                    thisCall.notifyResult(msg.arg1);
                    // sceneTag is read when the message arrives, not when the call began, so the
                    // report variant follows whichever of preLogin or loginAuth last wrote it; any
                    // other value skips the report reset.
                    if ("logintoken_info".equals(sceneTag)) {
                        thisCall.reportAndResetWithToken();
                    } else if ("prelogin_info".equals(sceneTag)) {
                        thisCall.reportAndResetSimple();
                    }
                    break;
            }
        }
    };

    /**
     * Runs on the VERIFY_HANDLE thread from getHandler; every VerifyCall created by preLogin and
     * loginAuth posts its channel results and its 2005 timeout here.
     */
    public class LoginHandler extends Handler {
        LoginHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message message) {
            Logger2.debug("JVerificationInterface", "login handler got msg:" + message.what);
            VerifyCall thisCall = (VerifyCall) message.obj;
            // Calls already marked finished are dropped, so a late timeout or a second channel
            // result does not answer the call again.
            if (thisCall.finished) {
                Logger2.debug("JVerificationInterface", "alreadyDone Login not send:" + message.what);
                return;
            }
            // The report keeps the raw incoming code even where the delivered code is changed
            // below; for example, a 6001 in the pre-login scene is reported as 6001 but delivered
            // as 7001, unless the token path below overwrites it with 2014.
            thisCall.currentReport.code = message.what;

            String token = "";
            int what = message.what;
            // 令牌加密失败时回调 2014
            boolean tokenFailed = false;
            // Each case sets thisCall.msg, the text the listener receives; codes without a case
            // keep whatever msg the channel already stored.
            switch (message.what) {
                // Both flows send this failure code; in the pre-login scene it is delivered as
                // 7001 with a pre-login message, and in any other scene it stays 6001.
                case 6001:
                    if ("logintoken_info".equals(sceneTag)) {
                        thisCall.msg = "fetch loginToken failed";
                        what = 6001;
                    } else if ("prelogin_info".equals(sceneTag)) {
                        thisCall.msg = "preLogin failed";
                        what = 7001;
                    }
                    break;
                case 6002:
                    thisCall.msg = "fetch loginToken canceled";
                    break;
                case 2005:
                    thisCall.msg = "request timeout";
                    break;
                // On token success thisCall.msg holds the raw carrier token, which is replaced
                // below by an encrypted envelope. Marking mobile data as allowed stops later Wi-Fi
                // reconnects in changeWifiIfNeeded.
                case 6000:
                    SdkTypeStore.getInstance().setMobileDataAllowed(appContext, true);

                    String key = JCoreInterface.getAppKey(), version = "4";
                    long uid = JCoreInterface.getUid();
                    // The envelope key comes from the app key; with no app key the token stays
                    // empty and the call falls into the 2014 path below.
                    if (!TextUtils.isEmpty(key)) {
                        try {
                            // The payload carries the raw token, carrier, gateway detail, epoch
                            // seconds and hashed device identifiers; it is serialised with
                            // toString and then encrypted as one string.
                            JSONObject base = new JSONObject();
                            base.put("version", Integer.parseInt(version));
                            base.put("uid", uid);
                            base.put("token", thisCall.msg);
                            base.put("carrier", thisCall.currentReport.carrier);
                            base.put("gwAuth", thisCall.detail);
                            base.put("platform", "a");
                            base.put("time", System.currentTimeMillis() / 1000);
                            base.put("type", "login");
                            base.put("sdk_ver", "2.6.4");

                            String si = PreferenceUtils.getIdentifierOrDefault(appContext, "");
                            // A non-empty identifier is replaced by characters 8 to 23 of its
                            // 32-character MD5 hex, which is 16 characters; an empty one stays
                            // empty.
                            si = "".equals(si) ? si : Hasher.md5(si).substring(8, 24);
                            base.put("si", si);

                            String ci = PreferenceUtils.getActiveSimIdApi22(appContext, "");
                            ci = "".equals(ci) ? ci : Hasher.md5(ci).substring(8, 24);
                            base.put("ci", ci);
                            // Asterisks are stripped from the call key and the rest is parsed and
                            // shifted left by two; for example "12*3" becomes 123 and then 492. A
                            // key that is not numeric leaves tp at 0, because the exception is
                            // caught.
                            String operator = thisCall.key;
                            int tp = 0;
                            try {
                                if (!TextUtils.isEmpty(operator)) {
                                    tp = Integer.parseInt(operator.replaceAll("\\*", "").trim());
                                    tp = tp << 2;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            base.put("tp", tp);
                            String deviceID = JCoreInterface.getDeviceId(appContext);
                            // A null id becomes "" so that "di" is always present; JSONObject.put
                            // with a null value removes the key.
                            if (deviceID == null) {
                                deviceID = "";
                            }
                            base.put("di", deviceID);
                            base.put("sm", AppSigner.getSimIdentifier(appContext, ""));
                            base.put("sd", PreferenceUtils.getActiveSimIdUnderApi22(appContext, ""));
                            Logger2.debug("JVerificationInterface", "code_login_succeed dataJson built");
                            // The AES key is the same middle 16 hex characters of the app key's
                            // MD5, so it is 16 bytes long.
                            String signKey = Hasher.md5(key).substring(8, 24);
                            token = AesEncryptor.encrypt(base.toString(), signKey);
                        } catch (Throwable e) {
                            Logger2.debug("JVerificationInterface", "token encrypt error:" + e.getMessage());
                            token = "";
                        }
                    } else {
                        Logger2.debug("JVerificationInterface", "token not encrypted , appKey is:  " + key + " , uid is :  " + uid);
                    }
                    if (!TextUtils.isEmpty(token)) {
                        thisCall.msg = token;
                    } else {
                        // The report and the delivered code both become 2014; tokenFailed carries
                        // that to arg1 below.
                        thisCall.currentReport.code = 2014;
                        thisCall.currentReport.errorMessage = "internal error while requesting token";
                        tokenFailed = true;
                    }
                    break;
                case 7000:
                    // A successful pre-login also records mobile data as allowed, as the token
                    // path does.
                    SdkTypeStore.getInstance().setMobileDataAllowed(appContext, true);
                    thisCall.msg = "preLogin success";
                    break;
                case 7001:
                    thisCall.msg = "preLogin failed";
                    break;
                case 6005:
                    thisCall.msg = "login failed.Should invoke preLogin before loginAuth.";
                    break;
                case 6006:
                    thisCall.msg = "prelogin scrip expired.";
                    break;
                case 2016:
                    thisCall.msg = "network type not supported";
                    break;
                case 2017:
                    thisCall.msg = "carrier config invalid.";
                    // Starts a background refetch of the remote config so a later attempt can use
                    // fresh carrier settings; the current call still fails with 2017.
                    runOnThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            ConfigManager.getInstance().fetchRemoteConfig(appContext, null);
                        }
                    });
                    break;
                case 2006:
                    thisCall.msg = "fetch config failed";
                    break;
                default:
                    break;
            }

            // Removes this call's pending 2005 timeout so it is not queued after the answer.
            removeMessages(2005, thisCall);

            // Marked done before the hand-off so that later messages for this call hit the
            // finished check above.
            thisCall.markDone();
            // Reached through the singleton, so registerCommonListener must have run before any
            // request completes.
            Message msg = VerifyInterface.getInstance().callbackHandler.obtainMessage();
            msg.what = 12;
            msg.obj = thisCall;
            if (tokenFailed) {
                msg.arg1 = 2014;
            } else {
                msg.arg1 = what;
            }
            VerifyInterface.getInstance().callbackHandler.sendMessage(msg);
        }
    }

    /**
     * Set once by registerCommonListener with double-checked locking; volatile makes the published
     * reference visible across threads.
     */
    private static volatile VerifyInterface instance;

    /**
     * Returns null until a subclass instance has been registered.
     */
    public static VerifyInterface getInstance() {
        return instance;
    }

    /**
     * Built lazily by getHandler and rebuilt when the handler thread has died.
     */
    private Handler handler;


    @SuppressLint("MissingPermission")
    private void changeWifiIfNeeded(Context context, final int isCTCC189) {
        if (!controlWifiSwitch) {
            return;
        }
        if (isCTCC189 == 0) {
            return;
        }
        try {
            String manufacturer = Build.MANUFACTURER;
            String osVersion = Build.VERSION.RELEASE;
            // Only the first character of the release string is parsed; for example "8.1" gives 8.
            // A release that starts with a non-digit throws, which the catch below handles.
            int ver = Integer.parseInt(osVersion.substring(0, 1));
            if (manufacturer != null && manufacturer.toLowerCase().equals("oppo") && (ver >= 6 && ver <= 9)) {
                boolean mobileDataAllow = SdkTypeStore.getInstance().isMobileDataAllowed(context);
                boolean mobileDataEnable = AppSigner.isMobileDataEnabled(context, true);
                boolean isWifiConnected = AppSigner.isWifiConnected(context);
                Logger2.info("JVerificationInterface", "mobileDataAllow = " + mobileDataAllow + " mobileDataEnable " + mobileDataEnable + " isWifiConnected " + isWifiConnected);
                if (!mobileDataAllow && mobileDataEnable && isWifiConnected) {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiManager.disconnect();
                    wifiManager.reconnect();
                }
            }
        } catch (Throwable t) {
            Logger2.error("JVerificationInterface", "change wifi error:" + t.getMessage());
        }
    }

    /**
     * The first registration wins; later calls leave the existing instance in place.
     */
    public static void registerCommonListener(VerifyInterface verifyInterface) {
        if (instance == null) {
            synchronized (VerifyInterface.class) {
                if (instance == null) {
                    instance = verifyInterface;
                }
            }
        }
    }

    /**
     * This method and the three after it only forward a factory or listener to static holders in
     * ConfigManager and the channel classes.
     */
    public static void registerConfigListener(ConfigManager.ConfigManagerFactory listener) {
        ConfigManager.setFactory(listener);
    }

    public static void registerMobileListener(MobileChannel.Listener listener) {
        MobileChannel.registerListener(listener);
    }

    public static void registerUnicomListener(UnicomChannel.Listener listener) {
        UnicomChannel.registerListener(listener);
    }

    public static void registerTelecomListener(TelecomChannel.Listener listener) {
        TelecomChannel.registerListener(listener);
    }

    /**
     * Called on threadPool before loginByOperator; returning false skips the carrier dispatch.
     */
    protected abstract boolean runLoginTask(final VerifyCall thisCall);

    /**
     * Picks the channel from the current network operator. An unknown operator sends 6001 through
     * the call's handler; a known operator whose channel instance is null sends 2018 with "Local
     * unsupported". The channel answers through the same call.
     */
    private void loginByOperator(final ConfigData config, final VerifyCall thisCall) {
        final String operator = AppSigner.getNetOperator(thisCall.appContext);
        Logger2.debug("JVerificationInterface", "android get net operator=" + operator);
        int ret;
        if ("CT".equals(operator)) {
            TelecomChannel telecom = TelecomChannel.getInstance(thisCall.appContext);
            if (telecom != null) {
                telecom.setAppId(telecomAppId);
                telecom.login(appContext, config.operatorConfig.ctAppId, config.operatorConfig.ctAppKey, thisCall);
                return;
            }
        } else if ("CM".equals(operator)) {
            MobileChannel mobile = MobileChannel.getInstance(appContext);
            if (mobile != null) {
                mobile.setAppId(mobileAppId);
                mobile.login(config.operatorConfig.cmAppId, config.operatorConfig.cmAppKey, thisCall);
                return;
            }
        } else if ("CU".equals(operator)) {
            final UnicomChannel unicom = UnicomChannel.getInstance(appContext);
            if (unicom != null) {
                unicom.setAppId(unicomAppId);
                unicom.login(thisCall);
                return;
            }
        } else {
            ret = 6001;
            thisCall.sendMessage(ret);
            return;
        }
        thisCall.msg = "Local unsupported " + operator;
        ret = 2018;
        thisCall.sendMessage(ret);
    }

    /**
     * Static, so it works before any instance exists; it sets the core library flag and the SDK's
     * own flag together.
     */
    public static void setDebugMode(boolean open) {
        JCoreInterface.setDebugMode(open);
        VerifyConfig.debugMode = open;
    }

    public void setAppIds(String mobileAppId, String unicomAppId, String telecomAppId) {
        this.mobileAppId = mobileAppId;
        this.unicomAppId = unicomAppId;
        this.telecomAppId = telecomAppId;
    }

    public void setAppId(String appId) {
        this.telecomAppId = appId;
        unicomAppId = appId;
        mobileAppId = appId;
    }

    /**
     * Uses the default 10000 ms preload wait.
     */
    public void init(Context context, ResultCallback<String> callback) {
        initWithTimeout(context, 10000, callback);
    }

    /**
     * localInit runs synchronously, and on failure the callback gets 8004 at once. After that, the
     * preload wait and the callback run only in the main process; in any other process
     * runInMainProcess returns and the callback is never called.
     */
    public void initWithTimeout(Context context, int timeout, final ResultCallback<String> callback) {
        InitReportEntity entity = new InitReportEntity(System.currentTimeMillis() / 1000);

        entity.start();
        if (!localInit(context)) {
            if (callback != null) {
                callback.onResult(8004, "init failed.");
            }
            return;
        }

        timeout = normalizeTimeout(timeout);
        final int timeout1 = timeout;
        runInMainProcess(appContext, new ResultCallback<Void>() {
            @Override
            public void onResult(int code, Void data) {
                waitForPreload(context, timeout1, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(int code, Boolean data) {
                        // initialized records whether the config preload succeeded.
                        initialized.set(data);
                        String desc = "init failed.";
                        int resultCode = 8000;
                        // Worked cases: a preload timeout gives 8005 "init timeout"; any other
                        // preload failure gives 8004 "init failed."; success, or a cached config,
                        // gives 8000 "init success".
                        if (!sdkInited.get() || !initialized.get()) {
                            if (code == 8005) {
                                desc = "init timeout";
                            }
                            resultCode = code;
                        } else {
                            desc = "init success";
                        }

                        // The init report always gets the raw preload code, even on success.
                        entity.setResult(code);
                        entity.finish();
                        entity.report(context);

                        if (callback != null) {
                            callback.onResult(resultCode, desc);
                        }
                    }
                });
            }
        });
    }

    /**
     * If a cached config loads, the callback reports success at once and the fetch refreshes in
     * the background with no one waiting on it. Otherwise the fetch starts and TaskWrapper waits
     * up to timeout ms for it.
     */
    private void waitForPreload(Context context, final int timeout, final ResultCallback<Boolean> callback) {
        FutureTask<Boolean> task = ConfigManager.getInstance().createFetchTask(context);
        if (ConfigManager.getInstance().loadCachedConfig()) {
            callback.onResult(8000, true);
            runOnThreadPool(task);
            changeWifiIfNeeded(context, ConfigManager.getInstance().getConfig().wifiSwitch);
        } else {
            runOnThreadPool(task);
            TaskWrapper taskWrapper = new TaskWrapper(timeout, context, task, callback);
            cachedThreadPool.execute(taskWrapper);
        }
    }

    /**
     * Blocks on the fetch future for up to timeout ms. A true result maps to 8000, a false result
     * or an exception to 8004, and a timeout to 8005; the timeout does not cancel the fetch. The
     * callback is called in every outcome when it is non-null.
     */
    class TaskWrapper implements Runnable {
        private Future<Boolean> task;
        private int timeout;
        private Context context;
        private ResultCallback<Boolean> callback;

        public TaskWrapper(int timeout, Context context, Future<Boolean> task, ResultCallback<Boolean> callback) {
            this.task = task;
            this.timeout = timeout;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            boolean preloadSuccess = false;
            int code = 8004;
            try {
                preloadSuccess = task.get(this.timeout, TimeUnit.MILLISECONDS);
                if (preloadSuccess) {
                    code = 8000;
                }
                ConfigData config = ConfigManager.getInstance().getConfig();
                // The config can be absent when the fetch failed. The Wi-Fi check runs only when
                // get returned a value, not after a timeout or an exception.
                if (config != null) {
                    changeWifiIfNeeded(context, config.wifiSwitch);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                Logger2.warn("JVerificationInterface", "[configPreload] TimeoutException.");
                code = 8005;
            }
            if (callback != null) {
                callback.onResult(code, preloadSuccess);
            }
        }
    }

    /**
     * Calls back synchronously only when the process name equals the package name, that is, in the
     * app's default process; otherwise it returns without calling back. Being synchronized, it
     * does not overlap with checkAppKeyChanged.
     */
    private synchronized void runInMainProcess(Context context, ResultCallback<Void> callback) {
        String processName = AppSigner.getProcessName(context);
        String packageName = context.getPackageName();
        if (processName == null || packageName == null || !context.getPackageName().equals(processName)) {
            Logger2.debug("JVerificationInterface", "need not do this in other process :" + processName);
            return;
        }
        callback.onResult(0, null);
    }

    /**
     * When the stored key is empty, is the literal "null", or differs from the current key
     * ignoring case, it stores the current key and clears LocalStore, so data kept under the old
     * key is dropped.
     */
    private synchronized void checkAppKeyChanged(Context context) {

        String storedAppKey = SdkTypeStore.getInstance().getStoredAppKey(context);
        String currentAppKey = JCoreInterface.getAppKey();

        if (Hasher.isEmpty(storedAppKey)
                || "null".equals(storedAppKey)
                || !storedAppKey.equalsIgnoreCase(currentAppKey)) {
            Logger2.info("JVerificationInterface", "We found the appKey is changed, will re-register");
            SdkTypeStore.getInstance().clearAppKey(context);
            SdkTypeStore.getInstance().saveAppKey(context, currentAppKey);
            LocalStore.clear(context);
        }
    }

    /**
     * Non-positive values and values above 30000 both become 10000; values from 1 to 30000 are
     * kept. For example, 0 gives 10000, 5000 stays 5000, and 45000 gives 10000.
     */
    protected int normalizeTimeout(int timeout) {
        if (timeout <= 0) {
            timeout = 10000;
        } else if (timeout > 30000) {
            return 10000;
        }
        return timeout;
    }

    public abstract void setTimeout(long timeout);

    public abstract void onLocalInit(Context context);

    public abstract void prepareLogin(final Context context, int timeout, final EventCallback callback);

    public void runOnThreadPool(Runnable runnable) {
        threadPool.execute(runnable);
    }

    /**
     * A core init failure or a ChannelUtil.init failure returns false with sdkInited still false,
     * so the next call repeats every step, including the main-process block.
     */
    public boolean localInit(final Context context) {
        if (!sdkInited.get()) {
            if (context == null) {
                return false;
            }
            Logger2.info("JVerificationInterface", "JVerificationInterface localInit...version:" + SdkInfo.version + " ,buildId:" + (SdkInfo.buildPrefix + SdkInfo.buildSuffix));

            final Context appCtx = context.getApplicationContext();
            appContext = appCtx;

            if (!JCoreInterface.init(appCtx, true)) {
                Logger2.warn("JVerificationInterface", "localInit failed, please check integration");
                return false;
            }

            SmsCodeManager.getInstance().init(appCtx);
            // Main process only: the startup task, then LocalStore.init before checkAppKeyChanged
            // (which may clear the store), then the subclass hook and a report.
            runInMainProcess(appCtx, new ResultCallback<Void>() {
                @Override
                public void onResult(int code, Void data) {
                    threadPool.execute(new TaskFactory().create());
                    LocalStore.init(appCtx);
                    checkAppKeyChanged(appCtx);
                    onLocalInit(appCtx);
                    SdkTypeReportEntity entity = new SdkTypeReportEntity(System.currentTimeMillis() / 1000, 0, 1);
                    entity.report(appCtx);
                }
            });

            boolean result = ChannelUtil.init(appCtx);
            if (!result) {
                Logger2.info("JVerificationInterface", "localInit sdk failed: aut localInit failed");
                return false;
            }
            Logger2.info("JVerificationInterface", "localInit sdk result:" + "aut=" + result);
            sdkInited.set(true);

            Logger2.info("JVerificationInterface", "localInit sdk done");
            JCoreInterface.register(appCtx);
        }

        return true;
    }

    /**
     * Answers the callback with 2002 when the context is null or the SDK is not inited, and with
     * 2003 when the network is unreachable. The report is finished and sent when both the context
     * and the report are present. localInit is reached only when sdkInited is already true, so it
     * returns true without re-running.
     */
    public boolean checkLoginPrerequisites(Context context, EventCallback callback, ReportSession currentReport) {
        boolean canProceed = true;
        int code = 2002;
        String desc = "";
        if (context == null || !sdkInited.get() || !localInit(context)) {
            canProceed = false;
            desc = "sdk init failed";
        } else if (!AppSigner.isNetworkReachable(context)) {
            canProceed = false;
            code = 2003;
            desc = "network not reachable";
        }

        if (!canProceed) {
            if (context != null && currentReport != null) {
                currentReport.code = code;
                currentReport.errorMessage = desc;
                currentReport.finish();
                currentReport.report(context);
            }
            if (callback != null) {
                callback.onResult(code, desc);
            }
        }
        return canProceed;
    }

    public abstract void checkCellularEnv(boolean wait, ResultCallback<String> callback);

    public abstract boolean performLogin(EventCallback callback, ReportSession currentReport);

    protected abstract void onAuthFinished(boolean timeout);

    protected abstract boolean isPreLoginPending();

    /**
     * Order: normalise the timeout, create a VerifyCall bound to LoginHandler, start its report,
     * check prerequisites and the performLogin hook, check mutual exclusion, and only then
     * schedule the timeout and start the task.
     */
    public void preLogin(final Context context, int timeout, final EventCallback listener) {
        try {
            timeout = normalizeTimeout(timeout);
            final int timeout1 = timeout;
            final VerifyCall thisCall = new VerifyCall(context, getHandler(), VerifyCall.CallType.PreLogin,
                    System.currentTimeMillis() / 1000,
                    timeout);
            thisCall.currentReport = new ReportSession(thisCall.callType, thisCall.sdkType, thisCall.startTime, thisCall.timeout);

            thisCall.currentReport.start();
            if (!checkLoginPrerequisites(context, listener, thisCall.currentReport)) {
                return;
            }
            if (!performLogin(listener, thisCall.currentReport)) {
                return;
            }

            // Refusals here call the listener's two-argument onResult directly and never reach
            // LoginHandler.
            if (loginRunning.get()) {
                thisCall.currentReport.code = 6004;
                thisCall.currentReport.errorMessage = "authorization requesting, please try again later";
                listener.onResult(thisCall.currentReport.code, thisCall.currentReport.errorMessage);
                thisCall.currentReport.report(context);
                return;
            }

            // getAndSet claims the flag atomically, so only one of two concurrent preLogins passes
            // and the other gets 7002. The flag is cleared in the listener set below, when the
            // call delivers its result.
            if (preLoginRunning.getAndSet(true)) {
                thisCall.currentReport.code = 7002;
                thisCall.currentReport.errorMessage = "preLogin requesting, please try again later";
                listener.onResult(thisCall.currentReport.code, thisCall.currentReport.errorMessage);
                thisCall.currentReport.report(context);
                return;
            }

            // Set before the task starts so that LoginHandler labels this call's results as
            // pre-login.
            sceneTag = "prelogin_info";
            thisCall.setListener(new ResultListener2() {
                @Override
                public void onResult(int code, String msg, String detail) {
                    Logger2.debug("JVerificationInterface", "preLogin verifyCall done:" + thisCall);
                    preLoginRunning.set(false);
                    listener.onResult(code, msg, detail, thisCall.key);
                }
            });

            Logger2.debug("JVerificationInterface", "preLogin verifyCall:" + thisCall);
            // If no result arrives within timeout1 ms, this message reaches LoginHandler and the
            // call is answered with 2005 "request timeout".
            thisCall.sendDelayed(2005, timeout1);
            // The outer runnable waits the same timeout for the single-thread task. On timeout it
            // interrupts the task with cancel(true) and leaves the answer to the 2005 message; any
            // other failure in get sends 7001. The Boolean the task returns is not read.
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // 在单线程池中执行预取号，超时后取消任务
                    FutureTask<Boolean> task = new FutureTask<Boolean>(new PreLoginTask(thisCall));
                    singleThreadExecutor.execute(task);
                    try {
                        task.get(timeout1, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException e) {
                        task.cancel(true);
                    } catch (Throwable t) {
                        thisCall.sendMessage(7001);
                    }
                }
            });
        } catch (Throwable e) {
            // Errors thrown before dispatch are only logged; the listener is not called.
            Logger2.error("JVerificationInterface", "preLogin unknown error :", e);
        }
    }

    /**
     * Mirrors preLogin but with the login flag and scene. It does not start the report here, and
     * it passes the page callback wrapped from params to the subclass before dispatch.
     */
    public void loginAuth(final Context context, LoginParams params, EventCallback listener) {
        try {
            int timeout = params.getTimeout();
            final boolean active = params.isActive();
            EventCallback listener1 = new EventCallback<>(params.getEventValue(), EventCallback.EventType.AUTHPAGEEVENTLISTENER);
            timeout = normalizeTimeout(timeout);
            final int timeout1 = timeout;
            final EventCallback listener2 = listener;
            final VerifyCall thisCall = new VerifyCall(context, getHandler(), VerifyCall.CallType.LoginAuth,
                    System.currentTimeMillis() / 1000,
                    timeout);
            thisCall.currentReport = new ReportSession(thisCall.callType, thisCall.sdkType, thisCall.startTime, thisCall.timeout);

            if (!checkLoginPrerequisites(context, listener, thisCall.currentReport)) {
                return;
            }
            if (!performLogin(listener, thisCall.currentReport)) {
                return;
            }

            // The mirror of the exclusion check in preLogin: an active pre-login blocks a login
            // with 7002.
            if (preLoginRunning.get()) {
                thisCall.currentReport.code = 7002;
                thisCall.currentReport.errorMessage = "preLogin requesting, please try again later";
                listener2.onResult(thisCall.currentReport.code, thisCall.currentReport.errorMessage);
                thisCall.currentReport.report(context);
                return;
            }

            if (loginRunning.getAndSet(true)) {
                thisCall.currentReport.code = 6004;
                thisCall.currentReport.errorMessage = "authorization requesting, please try again later";
                listener2.onResult(thisCall.currentReport.code, thisCall.currentReport.errorMessage);
                thisCall.currentReport.report(context);
                return;
            }

            sceneTag = "logintoken_info";
            thisCall.active = active;
            Logger2.debug("JVerificationInterface", "loginAuth verifyCall:" + thisCall);

            // The subclass receives the auth-page callback unwrapped from listener1 before the
            // call is dispatched.
            handleLoginAuthCallback((AuthCallback) listener1.get());

            thisCall.setListener(new ResultListener2() {
                @Override
                public void onResult(int code, String msg, String detail) {
                    // The subclass is told first; loginRunning is released only when the subclass
                    // reports no pending pre-login, and the user listener is called after that.
                    onAuthFinished(false);
                    Logger2.debug("JVerificationInterface", "loginAuth verifyCall done:" + thisCall);
                    if (!isPreLoginPending()) {
                        loginRunning.set(false);
                    }
                    listener2.onResult(code, msg, detail);
                }
            });
            thisCall.sendDelayed(2005, timeout1);

            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The carrier dispatch runs only when the subclass hook returns true, using
                    // whatever config the call holds at that point.
                    if (runLoginTask(thisCall)) {
                        loginByOperator(thisCall.config, thisCall);
                    }
                }
            });
        } catch (Throwable t) {
            Logger2.debug("JVerificationInterface", "loginAuth error:" + t);
        }
    }

    protected abstract void handleLoginAuthCallback(AuthCallback authCallback);

    /**
     * 检查当前网络环境是否支持认证
     */
    public boolean checkVerifyEnable(Context context, boolean reportEnv) {
        EnvReportEntity report = new EnvReportEntity(System.currentTimeMillis() / 1000);
        boolean verifyEnable = false;
        if (context == null) {
            Logger2.warnAlways("JVerificationInterface", "[checkVerifyEnable] - context is null!");
        } else {

            final boolean hasSimCard = AppSigner.hasSimCard(context);
            final boolean isAirplaneMode = AppSigner.isAirplaneModeOn(context);
            final boolean isMobileEnable = AppSigner.isMobileDataEnabled(context, false);
            final int networkType = AppSigner.getNetworkType(context);

            if (!hasSimCard || isAirplaneMode || !isMobileEnable) {
                Logger2.info("JVerificationInterface", "has sim card = " + hasSimCard + " air mode = " + isAirplaneMode + " mobile network enable " + isMobileEnable);
            } else {
                String operator = AppSigner.getNetOperator(context);
                if (operator == null || networkType == 0) {
                    verifyEnable = true;
                } else {
                    Logger2.debug("JVerificationInterface", "check netOperator is :" + operator + ",  network type :" + networkType);
                    if (operator.equals("CM") && networkType >= 2) {
                        verifyEnable = true;
                    } else if (operator.equals("CU") && networkType >= 3) {
                        verifyEnable = true;
                    } else if (operator.equals("CT") && networkType >= 4) {
                        verifyEnable = true;
                    }
                }
            }

            report.setMobileDataEnabled(isMobileEnable);
            report.setWifiConnected(AppSigner.isWifiConnected(context));
            report.addFlag(networkType);
            report.setVerifyEnabled(verifyEnable);
            if (reportEnv) {
                report.report(context);
            }
        }
        return verifyEnable;
    }

    /**
     * A missing config sends 2006; an unknown operator sends 7001; a known operator whose channel
     * instance is null sends 2018 with "Local unsupported". Channels answer through thisCall's
     * handler.
     */
    private void preLoginByOperator(String operator, final VerifyCall thisCall) {
        Logger2.debug("JVerificationInterface", "callPreLogin  ,operator is :" + operator);
        ConfigData config = thisCall.config;
        int ret;
        if (config == null) {
            ret = 2006;
        } else {
            if ("CT".equals(operator)) {
                TelecomChannel telecom = TelecomChannel.getInstance(thisCall.appContext);
                if (telecom != null) {
                    telecom.preLogin(appContext, config.operatorConfig.ctAppId, config.operatorConfig.ctAppKey, thisCall, null);
                    return;
                }
            } else if ("CM".equals(operator)) {
                MobileChannel mobile = MobileChannel.getInstance(appContext);
                if (mobile != null) {
                    mobile.preLogin(true, config.operatorConfig.cmAppId, config.operatorConfig.cmAppKey, thisCall, null);
                    return;
                }
            } else if ("CU".equals(operator)) {
                UnicomChannel unicom = UnicomChannel.getInstance(appContext);
                if (unicom != null) {
                    unicom.preLogin(null, thisCall, null);
                    return;
                }
            } else {
                ret = 7001;
                thisCall.sendMessage(ret);
                return;
            }
            thisCall.msg = "Local unsupported " + operator;
            ret = 2018;
        }
        thisCall.sendMessage(ret);
    }

    /**
     * Does nothing before init; otherwise it releases each of the three carrier channels that has
     * an instance.
     */
    public void releaseResources() {
        if (!sdkInited.get()) {
            return;
        }
        AuthChannel channel = MobileChannel.getInstance(appContext);
        if (channel != null) {
            channel.release();
        }

        channel = UnicomChannel.getInstance(appContext);
        if (channel != null) {
            channel.release();
        }

        TelecomChannel telecom = TelecomChannel.getInstance(appContext);
        if (telecom != null) {
            telecom.release();
        }
    }

    /**
     * Affects only the CM channel; ignored until localInit has set appContext.
     */
    public void setMobileDataSwitch(boolean enable) {
        if (appContext != null) {
            MobileChannel kit = MobileChannel.getInstance(appContext);
            if (kit != null) {
                kit.setDataSwitch(enable);
            }
        }
    }

    public void setControlWifiSwitch(boolean enable) {
        Logger2.debug("JVerificationInterface", "setControlWifiSwitch:" + enable);
        controlWifiSwitch = enable;
    }

    public boolean isReady() {
        return sdkInited.get() && initialized.get();
    }

    /**
     * Run on singleThreadExecutor. It requests config for the "logintoken_info" scene, then
     * dispatches through preLoginByOperator when the config supports that scene, or sends 4033
     * when it does not. It returns true only when the dispatch was reached without an exception.
     */
    private class PreLoginTask implements Callable<Boolean> {
        private VerifyCall loginTask;

        public PreLoginTask(VerifyCall task) {
            loginTask = task;
        }

        public Boolean runPreLogin() {
            boolean failed = false;
            try {
                if (!ConfigManager.getInstance().requestConfig(true, "logintoken_info", loginTask)) {
                    failed = true;
                    return false;
                }
                if (loginTask == null) {
                    failed = true;
                    return false;
                }

                // A scene the config does not support is answered here with 4033 rather than left
                // to the timeout.
                if (loginTask.config.supports("logintoken_info")) {

                    String operator = AppSigner.getNetOperator(loginTask.appContext);
                    Logger2.debug("JVerificationInterface", "android get net operator=" + operator);
                    preLoginByOperator(operator, loginTask);
                } else {
                    failed = true;
                    loginTask.msg = "appkey is not support login";
                    loginTask.sendMessage(4033);
                    return false;
                }
            } catch (Throwable t) {
                Logger2.info("JVerificationInterface", "run PreLoginTaskCallable error:", t);
                failed = true;
            }
            return !failed;
        }

        @Override
        public Boolean call() throws Exception {
            return runPreLogin();
        }
    }

    /**
     * Starts a new thread when none exists or the old one died, and builds a new handler whenever
     * the handler or a live thread was missing. getLooper returns null only for a thread that is
     * not alive, and in that case the main looper is used. Each VerifyCall keeps the handler it
     * was given at creation.
     */
    public Handler getHandler() {
        if ((handler == null) || (handlerThread == null) || !(handlerThread.isAlive())) {
            if (handlerThread == null || !(handlerThread.isAlive())) {
                handlerThread = new VerifyHandlerThread("VERIFY_HANDLE");
                handlerThread.start();
            }
            Looper looper = handlerThread.getLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            handler = new LoginHandler(looper);
        }
        return handler;
    }

    /**
     * Catches throwables from the message loop so a failure ends only this thread, with a log
     * line; getHandler then sees it dead and starts a new one.
     */
    public static class VerifyHandlerThread extends HandlerThread {
        public VerifyHandlerThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            try {
                super.run();
            } catch (Throwable t) {
                Logger2.error("JVerificationInterface", "handler thread run e:" + t);
            }
        }
    }

    /**
     * Written by preLogin and loginAuth and read by both handlers; a plain field with no volatile
     * or lock.
     */
    public String sceneTag;
    public HandlerThread handlerThread;
}
