package cn.jpush.android.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.util.Md5Util;
import cn.jpush.android.helper.ActionReporter;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.install.InstallStore;

import java.io.File;
import java.lang.reflect.Method;

public class InAppInstallApkUtils {

    /**
     * Returns true only when an installer activity was started; O is tested first because an O
     * device also satisfies the N test.
     */
    public static boolean startInstall(Context context, String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return startInstallO(context, filePath);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return startInstallN(context, filePath);
        } else {
            // 7.0之前 直接安装
            return startInstallLegacy(context, filePath);
        }
    }

    /**
     * 修改权限 设置Uri
     */
    private static Uri getApkUri(File file) {
        try {
            if (file != null) {
                final String args[] = {"chmod", "644", file.toString()};
                ProcessBuilder builder = new ProcessBuilder(args);
                Process process = builder.start();
                try {
                    // Blocks until chmod exits; its exit code is not checked, so a Uri is returned
                    // even if chmod failed, and destroy in finally frees the process even when
                    // waiting throws.
                    process.waitFor();
                } finally {
                    process.destroy();
                }
                return Uri.fromFile(file);
            }
        } catch (Throwable t) {
            Logger.w("InAppInstallApkUtils", "get apk uri error: " + t.getMessage());
        }
        return null;
    }

    /**
     * 针对版本7.0以下的安装操作
     *
     * @return 是否开启安装页面成功
     */
    private static boolean startInstallLegacy(Context context, String filePath) {
        try {
            // A null Uri (chmod could not start) or a null context makes this return false; the
            // intent data itself is built from the raw path below.
            Uri uri = getApkUri(new File(filePath));
            if (uri != null && context != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
                // NEW_TASK is needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Throwable t) {
            Logger.w("InAppInstallApkUtils", "[startInstall] error, " + t.getMessage());
        }
        return false;
    }

    /**
     * 适配7.0及以上版本的安装操作（通过FileProvider）
     */
    private static boolean startInstallN(Context context, String filePath) {
        boolean isSuccess = false;
        if (context != null) {
            try {
                // A null or empty path returns false before any reflection is attempted.
                if (TextUtils.isEmpty(filePath)) {
                    return false;
                }
                ProviderInfo providerInfo = Md5Util.getFileProviderInfo(context);
                if (providerInfo == null) {
                    return false;
                }
                // The static getUriForFile(Context, String, File) is looked up on the provider
                // class named in the ProviderInfo, so a missing class or method throws and ends in
                // the catch, returning false.
                Method method = Class.forName(providerInfo.name).getMethod("getUriForFile", new Class[]{Context.class, String.class, File.class});
                String authority = providerInfo.authority;
                Uri contentUri = (Uri) method.invoke(null, new Object[]{context, authority, new File(filePath)});
                Intent install = new Intent("android.intent.action.VIEW");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Grants the installer temporary read access to the content URI, which it could
                // not open otherwise.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(install);
                // Set only after startActivity returns without throwing.
                isSuccess = true;
                Logger.d("InAppInstallApkUtils", "[startInstallN] method: " + method.getName() + ", authority: " + authority + ", className: " + providerInfo.name);
            } catch (Throwable t) {
                Logger.w("InAppInstallApkUtils", "[startInstallN] FileProvider start install failed, error: " + t.getMessage());
            }
        }
        return isSuccess;
    }

    /**
     * 适配8.0版本的安装操作
     */
    private static boolean startInstallO(Context context, String filePath) {
        boolean isSuccess = false;
        try {
            if (context != null) {
                boolean isAllowInstall = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    isAllowInstall = context.getPackageManager().canRequestPackageInstalls();
                }
                // A missing unknown-source permission is only logged; the install attempt still
                // goes ahead.
                if (!isAllowInstall) {
                    Logger.w("InAppInstallApkUtils", "need grand permission");
                }
                isSuccess = startInstallN(context, filePath);
            }
        } catch (Throwable t) {

        }
        return isSuccess;
    }

    public static void installByWeb(Context context, String filePath, String mMsgId, String mMsgParam) {
        // Starts true; only a null context, an empty path, or a failure of the fallback intent
        // clears it.
        boolean isSuccess = true;
        try {
            if (context != null && !TextUtils.isEmpty(filePath)) {
                if (Md5Util.isPackageInstalled(context, "com.android.browser")) {   //存在com.android.browser就用默认的com.android.browser
                    Intent intent1 = new Intent();
                    intent1.setAction("android.intent.action.VIEW");
                    intent1.setData(Uri.parse(filePath));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    intent1.putExtra("infoProvider", "JPush");
                    context.startActivity(intent1);
                } else {
                    Logger.dd("InAppInstallApkUtils", "install apk not found com.android.browser,user will choose other browser");
                    // Throwing sends control into the catch fallback, the same path taken when
                    // launching the browser fails.
                    throw new Throwable("not found com.android.browser,user will choose other browser");
                }
            } else {
                isSuccess = false;
            }
        } catch (Throwable e) {   //不存在com.android.browser，由用户点击。
            try {
                // Clearing component and selector and adding BROWSABLE keeps a parsed intent URI
                // from naming a specific component, so the system resolves it only to browsable
                // activities.
                Intent intent = Intent.parseUri(filePath, 0);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("infoProvider", "JPush");
                context.startActivity(intent);
            } catch (Throwable throwable) {
                Logger.w("InAppInstallApkUtils", "[installByWeb] start install apk fail by web error:" + throwable.getMessage());
                isSuccess = false;
            }
        }

        // The report code is 1275 when isSuccess is true and 1274 otherwise, so it is sent on
        // every path, including the null-context one.
        ActionReporter.report(mMsgId, isSuccess ? 1275 : 1274, context);

        if (isSuccess) {
            String data = mMsgId + "," + System.currentTimeMillis() + "," + mMsgParam;
            // Install info is recorded only after a successful launch.
            InstallStore.saveInstallInfo(context, mMsgId, mMsgParam);
        }
    }

    /**
     * 检查应用内安装权限，返回对应的状态码；7.0以下返回0
     */
    public static int checkInstallPermission(Context context) {
        // Stays 0 below API 24, and also on API 24–25 when requestInstallSupported is true, since
        // the runtime branch needs API 26.
        int code = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Example: API 29, flag true, permission granted gives 1286; API 29, flag false,
            // permission not held gives 1281.
            if (InstallStore.requestInstallSupported) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Remains false if the context is null or the query throws, which yields 1285.
                    boolean can = false;
                    if (context != null) {
                        try {
                            can = context.getPackageManager().canRequestPackageInstalls();
                            if (!can) {
                                Logger.w("InAppInstallApkUtils", "user not grant the permission of installing app from unknown source");
                            } else {
                                Logger.d("InAppInstallApkUtils", "user grant the permission of installing app from unknown source");
                            }
                        } catch (Throwable t) {
                            Logger.w("InAppInstallApkUtils", "get can request package install failed, sdk version: " + Build.VERSION.SDK_INT
                                    + ", error: " + t.getMessage());
                        }
                    }
                    if (can) {
                        code = 1286;
                    } else {
                        code = 1285;
                    }
                }
            } else {
                if (!Md5Util.hasPermission(context, "android.permission.REQUEST_INSTALL_PACKAGES")) {
                    code = 1281;
                } else {
                    code = 1280;
                }
            }
        }
        return code;
    }

}
