/*
 * Sets up the X5 web engine and stores two shared path settings. initX5Webkit first checks whether
 * the browser package named in the code is installed and exposes a core file; if so it only logs
 * the path and returns, skipping every QbSdk call. Otherwise it allows core download without
 * Wi-Fi, applies TBS settings, registers a logging listener and starts initX5Environment, whose
 * callbacks only log. The cache and database paths are static fields reached through the single
 * INSTANCE.
 */
package com.jalsavia.nxcellspda.x5Bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class X5WebViewManager {
    /**
     * Static, null until a setter runs, and shared by every caller through INSTANCE; initX5Webkit
     * does not read it.
     */
    private static String appCachePath;
    private static String dataBasePath;
    public static final X5WebViewManager INSTANCE = new X5WebViewManager();

    private X5WebViewManager() {
    }

    public static final void initX5Webkit(Context context) {
        
        // When a core file is found, no QbSdk setup runs at all, including the listener and
        // initX5Environment.
        if (INSTANCE.isQQBrowserInstalled(context)) {
            String qqBrowserCorePath = INSTANCE.getQQBrowserCorePath(context);
            if (qqBrowserCorePath != null) {
                Log.d("X5Init", "使用QQ浏览器共享内核: " + qqBrowserCorePath);
                return;
            }
        }


        // Lets the SDK download its core over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        Map params = new HashMap();

        params.put("use_speedy_classloader", true);
        params.put("use_dexloader_service", true);
        // Applied before initX5Environment below so the settings are in effect when it starts.
        QbSdk.initTbsSettings(params);

        QbSdk.setTbsListener(new TbsListener() {
            public void onDownloadFinish(int code) {
                Log.d("X5init", "onDownloadFinish : " + code);
            }

            public void onInstallFinish(int code) {
                Log.d("X5init", "onInstallFinish : " + code);
            }

            public void onDownloadProgress(int progress) {
                Log.d("X5init", "onDownloadProgress : " + progress);
            }
        });
        // Initialization completes through callbacks that only log, so nothing here waits for it
        // or reacts to isX5Core being false.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            public void onViewInitFinished(boolean isX5Core) {
                Log.d("X5init", "onViewInitFinished : " + isX5Core);
            }

            public void onCoreInitFinished() {
                Log.d("X5init", "X5内核: " + QbSdk.getTbsVersion(context));
                Log.d("X5init", "onCoreInitFinished");
            }
        });
        
    }

    private boolean isQQBrowserInstalled(Context context) {
        try {
            // Flags 0 request no extra info; a missing package throws NameNotFoundException, which
            // maps to false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mtt", 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Walks two levels up from the package's nativeLibraryDir and looks for files/x5.tbs there;
     * for example, /data/app/pkg/lib/arm64 gives /data/app/pkg/files/x5.tbs. Returns null if
     * either parent is missing or the file does not exist. Any exception is logged and also yields
     * null.
     */
    private String getQQBrowserCorePath(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo("com.tencent.mtt", 0);
            // 获取QQ浏览器的共享内核路径
            File coreDir = new File(appInfo.nativeLibraryDir).getParentFile();
            if (coreDir != null) {
                File tbsDir = coreDir.getParentFile();
                if (tbsDir != null) {
                    File tbsCore = new File(tbsDir, "files/x5.tbs");
                    return tbsCore.exists() ? tbsCore.getAbsolutePath() : null;
                }
            }
        } catch (Exception e) {
            Log.e("X5Init", "获取QQ浏览器内核路径失败", e);
        }
        return null;
    }

    public final String getAppCachePath() {
        return appCachePath;
    }

    public final void setAppCachePath(String appCachePath) {
        X5WebViewManager.appCachePath = appCachePath;
    }

    public final String getDataBasePath() {
        return dataBasePath;
    }

    public final void setDataBasePath(String dataBasePath) {
        X5WebViewManager.dataBasePath = dataBasePath;
    }
}
