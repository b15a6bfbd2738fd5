/*
 * Wraps the ad, analytics, game-platform login and store helpers behind one shared instance that
 * the constructor publishes in mSdk. The constructor reads the package version and channel, starts
 * a 40-second timer that enables banners, and initialises analytics and the ad SDK fully only once
 * privacy consent is stored; otherwise it only pre-initialises analytics. It then splits the id
 * array and starts platform init. init(Activity, container) must run next, because most later
 * calls use mActivity; it builds the banner view and starts login. initAd then starts the banner,
 * interstitial and reward loads, handing this instance to each callback, while a background fetch
 * in initSdk may overwrite adOpen.
 */
package com.jallerel.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.jallerel.xiaomi.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class XiaomiAds {
    /**
     * Holds whichever instance was constructed last; getInstance returns null before any
     * construction.
     */
    public static XiaomiAds mSdk;
    public static String PACKAGE_NAME;
    public static int SPLASH_TYPE;
    public static String splashId;
    public static String TARGET_ACTIVITY = "";
    public static MiAppInfo appInfo;
    /**
     * Set from the UMENG_CHANNEL manifest meta-data in the constructor and stays empty when the
     * app has no meta-data bundle; it picks the store in rateDirect and is part of the remote
     * switch key.
     */
    public String channel = "";
    /**
     * Stays -1 when the package lookup fails, and that -1 then becomes part of the remote key
     * built in initSdk.
     */
    int versionCode = -1;
    String versionName = "";
    /**
     * Defaults to true; the background fetch in initSdk may replace it. It gates interstitials
     * here and banners through isBannerOpen.
     */
    boolean adOpen = true;
    /**
     * Becomes true only when the constructor's 40-second timer fires; it is written from the timer
     * thread.
     */
    boolean bannerOpen = false;
    /**
     * While true, changeBannerPosition leaves the container untouched; RemoveBannerTask sets it
     * back to false.
     */
    boolean removeBanner = false;
    /**
     * Set only by initAd, so esc does nothing before the ads are initialised.
     */
    boolean canShowDialog = false;
    /**
     * Stored in initCallBack; the two-argument constructor passes null for it.
     */
    public interface InitCallBack {
        public void onSdkInit();
    }
    final String TAG = "xiaomiAds";
    Activity mActivity;
    RelativeLayout mBannerContainer;
    float density;
    /**
     * Chooses the first placement in init; changeBannerPosition updates it even when it does not
     * re-lay the banner.
     */
    boolean isBannerBottom = true;
    RewardVideoAd mRewardVideoAd;
    InterstitialAd mInterstitialAd;
    boolean isInterAdReady = false;
    boolean isInterAdLoadFail = false;
    boolean isVideoAdReady = false;
    boolean isVideoAdLoadFail = false;
    VideoCallBack videoCallBack;
    InitCallBack initCallBack;
    /**
     * Both fields point at the same "xiaomiAds" preferences file, which holds the privacy,
     * personalisation and last-interstitial values.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Application application;
    String bannerId;
    String interId;
    String rewardId;
    String pryUrl;
    String usrUrl;


    /**
     * Expects at least six ids in this order: app id, app key, splash, banner, interstitial,
     * reward. A shorter array throws only after analytics setup has already run. mSdk and the
     * preferences are set first because getPrivacy, called below, reads sharedPreferences.
     */
    public XiaomiAds(Application mApplication,String[] appId_appKey_ids, InitCallBack callBack) {
        application = mApplication;
        initCallBack = callBack;
        PACKAGE_NAME = application.getPackageName();
        mSdk = this;
        sharedPreferences = mApplication.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Runs once after 40*1000 = 40000 ms on the timer's own thread; cancel inside the task
        // ends that thread afterwards.
        Timer releaseTimer = new Timer();
        releaseTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                bannerOpen = true;
                Log.e(TAG, "banner Open");
                releaseTimer.cancel();
            }
        }, 40*1000);
        PackageManager packageManager = mApplication.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(PACKAGE_NAME, 0);
            this.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            ApplicationInfo appInfo = mApplication.getPackageManager().getApplicationInfo(mApplication.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                channel=appInfo.metaData.getString("UMENG_CHANNEL");
            }
            Log.e(TAG, "channel:"+channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Until show_privacy is stored as true, analytics is only pre-initialised, and neither the
        // ad SDK nor the remote switch fetch starts; initSdk is public and can be called later.
        if (!getPrivacy()) {
            UMConfigure.preInit(mApplication, null, null);
        }else {
            initSdk();
        }
        // Overwrites the static appInfo on every construction.
        appInfo = new MiAppInfo();
        appInfo.setAppId(appId_appKey_ids[0]);
        appInfo.setAppKey(appId_appKey_ids[1]);
        splashId=appId_appKey_ids[2];
        bannerId=appId_appKey_ids[3];
        interId=appId_appKey_ids[4];
        rewardId=appId_appKey_ids[5];
        MiCommplatform.Init(mApplication, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int status) {
                Log.i(TAG, "Init success");
            }

            @Override
            public void onMiSplashEnd() {
                // Written from the platform callback; getSplashEnd reports it to callers that poll
                // for the end of the splash.
                mSplashEnd = true;
            }
        });
    }
    public void setVideoCallback(VideoCallBack callback){
        videoCallBack=callback;
    }
    public XiaomiAds(Application mApplication,String[] appId_appKey_ids) {
        this(mApplication,appId_appKey_ids,null);
    }
    boolean mSplashEnd = false;
    public boolean getSplashEnd() {
        return mSplashEnd;
    }
    /**
     * Opens the store app that matches the channel and falls back to rate for any other value. The
     * "xiaomi" branch addresses a fixed store activity and, unlike the other branches, catches no
     * exception.
     */
    public void rateDirect() {
        if (channel.equals("vivo")) {
            RateToOther(PACKAGE_NAME,"com.bbk.appstore");
        }else if (channel.equals("oppo")) {
            RateToOther(PACKAGE_NAME,"com.oppo.market");
        }else if (channel.equals("xiaomi")) {
            Intent localIntent = new Intent();
            localIntent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse("market://details?id=" + PACKAGE_NAME);
            localIntent.setData(uri);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setClassName("com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity");
            mActivity.startActivity(localIntent);
        }else if (channel.equals("qq")) {
            RateToOther(PACKAGE_NAME,"com.tencent.android.qqdownloader");
        }else{
            rate();
        }
    }
    /**
     * Lets the system choose any handler for the market URI. It does nothing while mActivity is
     * null and shows a toast when no app can handle the URI.
     */
    public void rate() {
        Uri uri = Uri.parse("market://details?id=" + PACKAGE_NAME);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (mActivity != null) {
                mActivity.startActivity(intent);
            }
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(mActivity, "无法启动应用市场 !", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * setPackage limits resolution to the given store package, so when that store is missing the
     * start fails and the catch shows an install hint.
     */
    void RateToOther(String packageName,String appPackageName) {

        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(appPackageName);
        if (mActivity != null) {
            try {
                mActivity.startActivity(intent);
            }catch (Exception e){
                Toast.makeText(mActivity, "请先安装应用商店 !", Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void setPryUrl(String url) {this.pryUrl = url;}
    public void setUsrUrl(String url) {this.usrUrl = url;}
    public String getPryUrl() {return this.pryUrl;}
    public String getUsrUrl() {return this.usrUrl;}
    /**
     * True only after a login result with code 0 in init.
     */
    public boolean isLoginIn(){
        return isLoginIn;
    }

    /**
     * Starts analytics with a one-minute session continuation and the ad SDK, then fetches
     * JSON_URL on a new thread. The body is read line by line and joined without line breaks
     * before it is parsed. A network or parse failure only prints a stack trace and leaves adOpen
     * as it was.
     */
    public void initSdk() {
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setSessionContinueMillis(1000*60);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        MimoSdk.init(application);
        new Thread(() -> {
            try {
                URL url = new URL(JSON_URL);
                BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                String inputLine;
                StringBuffer buffer = new StringBuffer("");
                while ((inputLine = in.readLine()) != null) {
                    buffer.append(inputLine);
                }
                in.close();
                JSONObject object = new JSONObject(buffer.toString());
                try {
                    // The key joins the package, version code and channel. For example, package
                    // com.example.game, version 12 and channel oppo give
                    // "com.example.game12_oppo". Ads stay on only when the value is exactly "1"; a
                    // missing key throws into the empty catch and leaves adOpen unchanged.
                    adOpen = object.getString(PACKAGE_NAME + versionCode + "_" + channel).equals("1");
                } catch (Exception e) {
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }).start();
    }
    public static XiaomiAds getInstance() {
        return mSdk;
    }
    /**
     * Defaults to true when nothing has been stored yet.
     */
    public boolean getPersonal() {
        return sharedPreferences.getBoolean("personal", true);
    }
    public void setPersonal(boolean personal) {
        editor.putBoolean("personal", personal).commit();
    }
    boolean isLoginIn = false;
    /**
     * Must run before the ad, event, toast or rating methods, which all use mActivity. The
     * container starts invisible, and the banner slot is 80 dp high and 6.4 times as wide; for
     * example, density 2.0 gives 160 by 1024 pixels. The slot is centred and pinned to the bottom
     * or top according to isBannerBottom. Login starts at the end.
     */
    public void init(Activity activity, RelativeLayout bannerContainer) {
        mActivity = activity;
        this.mBannerContainer = bannerContainer;
        mBannerContainer.setVisibility(View.INVISIBLE);
        bannerView = new RelativeLayout(mActivity);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final Point size = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(size);
        density = dm.density;
        int adHeight = (int) (80 * density);
        int adWidth = (int) (adHeight * 6.4f);
        bannerParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (isBannerBottom) {
            bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        } else {
            bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        }
        mBannerContainer.addView(bannerView, bannerParams);
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Only code 0 marks the user as logged in. Every other code, including unknown
                // ones, goes through showToast, which also exits the game.
                switch (code) {
                    case 0://登录成功
                        isLoginIn = true;
                        Log.e("guojs", "登录成功！");
                        break;
                    case -12:
                        showToast("登录取消，请重新登录！");
                        Log.e("guojs", "MI_XIAOMI_PAYMENT_ERROR_CANCEL");
                        break;
                    case -102:
                        showToast("登录失败，请重新登录！");
                        Log.e("guojs", "MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL");
                        break;
                    case -18006:
                        showToast("登录失败，请重新登录！");
                        Log.e("guojs", "MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED");
                        break;
                    default:
                        showToast("登录失败，请重新登录！");
                        Log.e("guojs", "other");
                        break;
                }
            }
        });
    }
    /**
     * The toast is posted to the UI thread, but exitGame runs right away on the calling thread
     * without waiting for it.
     */
    void showToast(String message) {
        mActivity.runOnUiThread(() -> {
            Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        });
        exitGame();
    }
    /**
     * False until setPrivacy stores true; nothing in this class sets it back to false.
     */
    public boolean getPrivacy() {
        return sharedPreferences.getBoolean("show_privacy", false);
    }
    public void setPrivacy() {
        editor.putBoolean("show_privacy", true).commit();
    }
    public boolean isAdOpen() {
        return adOpen;
    }
    /**
     * Banners count as open only when both the remote switch and the 40-second delay allow them.
     */
    public boolean isBannerOpen() {
        return adOpen && bannerOpen;
    }
    /**
     * Type 0 opens the user agreement and type 1 the privacy policy; any other value shows the
     * dialog without choosing a page.
     */
    public void showPrivacy(int type) {
        mActivity.runOnUiThread(() -> {
            PrivacyDialog dialog = new PrivacyDialog(mActivity);
            dialog.show();
            if (type == 0) {
                dialog.showUserAgree();
            } else if (type == 1) {
                dialog.showPrivacyAgree();
            }
        });
    }
    public void showFeedback() {
        mActivity.runOnUiThread(() -> {
            CommonDialog dialog = new CommonDialog(mActivity);
            dialog.showFeedBack();
        });
    }
    /**
     * Needs init first, because all three loads post to mActivity's UI thread.
     */
    public void initAd() {
        canShowDialog = true;
        initBanner();
        loadInter();
        loadRewardVideo();
    }
    /**
     * Uses mActivity as the context, so these calls need init first.
     */
    public void onEvent(String keyName) {
        MobclickAgent.onEvent(mActivity, keyName);
    }
    public void onEvent(String keyName, String value) {
        MobclickAgent.onEvent(mActivity, keyName, value);
    }
    public void onResume() {
        MobclickAgent.onResume(mActivity);
    }
    public void onPause() {
        MobclickAgent.onPause(mActivity);
    }
    BannerAd mBannerAd;
    RelativeLayout bannerView;
    RelativeLayout.LayoutParams bannerParams;
    /**
     * Creates a fresh BannerAd on every call, and the load callback receives this instance to
     * report back to.
     */
    void initBanner() {
        mActivity.runOnUiThread(() -> {
            mBannerAd = new BannerAd();
            mBannerAd.loadAd(bannerId, new BannerLoadCallback(this));
        });
    }
    /**
     * Moves the same bannerView by swapping the top and bottom rules and pulling it 15 dp past the
     * edge; for example, density 3.0 gives a margin of -45 px. Nothing moves before a banner
     * exists or while removeBanner is set, but the preference is still recorded.
     */
    public void changeBannerPosition(boolean bottom) {
        mActivity.runOnUiThread(() -> {
            if (mBannerAd != null && !removeBanner) {
                mBannerContainer.removeAllViews();
                if (bottom) {
                    bannerParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                    bannerParams.bottomMargin = (int) (-15 * density);
                } else {
                    bannerParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                    bannerParams.topMargin = (int) (-15 * density);
                }
                mBannerContainer.addView(bannerView, bannerParams);
            }
            isBannerBottom = bottom;
        });
    }
    /**
     * Replaces any earlier interstitial object with a new one that loads the interstitial id.
     */
    void loadInter() {
        mActivity.runOnUiThread(() -> {
            mInterstitialAd = new InterstitialAd();
            mInterstitialAd.loadAd(interId, new InterLoadCallback(this));
        });
    }
    /**
     * apply writes asynchronously; the value is in epoch milliseconds, which showInterAd compares
     * with the current time.
     */
    void setInterLastTime(long lastTime) {
        editor.putLong("INTER_AD_SHOWTIME", lastTime).apply();
    }
    long getInterLastTime() {
        return sharedPreferences.getLong("INTER_AD_SHOWTIME", 0);
    }
    /**
     * Refuses while ads are off or within 60000 ms of the stored last show. For example, last show
     * at 100000 and now 150000 gives 50000, which is under 60000, so it returns false. Otherwise
     * it returns isInterAdReady as read on the calling thread before the posted task runs, and it
     * reloads only after a failed load. This method never writes the last-show time.
     */
    public boolean showInterAd() {
        if (!isAdOpen()) return false;
        if (System.currentTimeMillis() - getInterLastTime() < 60000) return false;
        mActivity.runOnUiThread(() -> {
            if (isInterAdReady) {
                mInterstitialAd.show(mActivity, new InterInteractionCallback(this));
            } else {
                if (isInterAdLoadFail) {
                    loadInter();
                }
            }
        });
        return isInterAdReady;
    }
    void loadRewardVideo() {
        mActivity.runOnUiThread(() -> {
            mRewardVideoAd = new RewardVideoAd();
            mRewardVideoAd.loadAd(rewardId, new RewardVideoLoadCallback(this));
        });
    }
    /**
     * isReady is captured before posting so the return value matches what the task does. The flags
     * are cleared before showing, so a second call cannot show the same ad again. When not ready,
     * it reloads only after a failed load and always shows a "not loaded yet" toast.
     */
    public boolean showRewardAd() {
        boolean isReady = mRewardVideoAd != null && isVideoAdReady;
        mActivity.runOnUiThread(() -> {
            if (isReady) {
                isVideoAdReady = false;
                isVideoAdLoadFail = false;
                mRewardVideoAd.showAd(mActivity, new RewardVideoInteractionCallback(this));
            } else {
                if (isVideoAdLoadFail) {
                    isVideoAdLoadFail = false;
                    loadRewardVideo();
                }
                Toast.makeText(mActivity, "视频还没加载好，请稍后再试!", Toast.LENGTH_SHORT).show();
            }
        });
        return isReady;
    }
    /**
     * Shows the platform exit dialog; only result code 10001 ends the game, and any other code
     * leaves it running.
     */
    public void esc() {
        if (!canShowDialog) return;
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    exitGame();
                }
            }
        });
    }
    /**
     * Reports the kill to analytics before the processes are terminated.
     */
    void exitGame() {
        MobclickAgent.onKillProcess(mActivity);
        exitGameProcess(mActivity);
    }
    /**
     * Finishes the activity if it is not already finishing, kills every process named exactly as
     * the package, and then calls System.exit. Any exception on the way is ignored.
     */
    public static void exitGameProcess(Context context) {
        try {
            List<Integer> pidList = getGameProcessId(context);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            for (int pid : pidList) {
                if (pid != 0) {
                    android.os.Process.killProcess(pid);
                }
            }
            System.exit(0);
        } catch (Exception e) {
        }
    }
    /**
     * Matches process names exactly, so processes named with a ":" suffix are not collected; it
     * returns an empty list when no process info is available.
     */
    private static List<Integer> getGameProcessId(Context context) {
        List<Integer> pidList = new ArrayList<>();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningAppProcessInfos(context);
        if (iterator != null) {
            String packageName = context.getPackageName();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = iterator.next();
                String pn = appProcessInfo.processName;
                if (pn.equals(packageName)) {
                    pidList.add(appProcessInfo.pid);
                }
            }
        }
        return pidList;
    }
    /**
     * Returns null instead of an empty iterator when the list is null or empty; getGameProcessId
     * checks for that.
     */
    private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos != null && !processInfos.isEmpty()) {
            return processInfos.iterator();
        }
        return null;
    }
    final void log(String content) {
        Log.d(TAG, content);
    }
    /**
     * Each colour variant passes white text and a colour resource from the library; that colour
     * becomes the tint of the toast frame.
     */
    public void showRedToast(String mes) {
        getToast(mActivity, mes, Toast.LENGTH_SHORT, Color.WHITE, mActivity.getResources().getColor(R.color.red_light)).show();
    }
    public void showBlueToast(String mes) {
        getToast(mActivity, mes, Toast.LENGTH_SHORT, Color.WHITE, mActivity.getResources().getColor(R.color.blue_light)).show();
    }
    public void showYellowToast(String mes) {
        getToast(mActivity, mes, Toast.LENGTH_SHORT, Color.WHITE, mActivity.getResources().getColor(R.color.yellow_light)).show();
    }
    public void showGreenToast(String mes) {
        getToast(mActivity, mes, Toast.LENGTH_SHORT, Color.WHITE, mActivity.getResources().getColor(R.color.green_light)).show();
    }
    /**
     * The icon is always hidden. An iconColor equal to Color.WHITE keeps the frame untinted, and
     * any other colour tints it through getToastDraw.
     */
    public Toast getToast(Context context, String mes, int duration, int messageTextColor, int iconColor) {
        Toast toast = Toast.makeText(context, "", duration);
        View layout = View.inflate(context, R.layout.toast_layout, null);
        ImageView toast_icon = layout.findViewById(R.id.toast_icon);
        TextView toastText = layout.findViewById(R.id.toast_text);
        if (iconColor != Color.WHITE) layout.setBackground(getToastDraw(context, iconColor));
        else layout.setBackground(getToastDraw(context));
        toast_icon.setVisibility(View.GONE);
        toastText.setText(mes);
        toastText.setTextColor(messageTextColor);
        toast.setView(layout);
        return toast;
    }
    /**
     * SRC_IN keeps the frame's shape and alpha but paints every visible pixel in the given colour.
     */
    static NinePatchDrawable getToastDraw(Context mContext, int color) {
        NinePatchDrawable draw = getToastDraw(mContext);
        draw.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return draw;
    }
    static NinePatchDrawable getToastDraw(Context mContext) {
        return (NinePatchDrawable) ContextCompat.getDrawable(mContext, R.drawable.toast_frame);
    }
    /**
     * The dialog's action opens the permission settings for the same context.
     */
    static public void showPermissionDialog(Context context, String msg) {
        KingExitDialog mDialog = new KingExitDialog(context, msg, () -> {
            XiaomiAds.showPermissionSetting(context);
        });
        mDialog.show();
    }
    /**
     * Picks one of three vendor permission screens by a substring of the lower-cased Build.BRAND.
     * A null brand, any other brand, or any exception while starting one of those screens falls
     * back to the standard app-details page.
     */
    public static void showPermissionSetting(Context context) {
        String brand = Build.BRAND;
        if (brand == null) {
            XiaomiAds.gotoPackageDetailSetting(context);
            return;
        }
        try {
            Intent intent = new Intent();
            if (brand.toLowerCase().contains("redmi") || brand.toLowerCase().contains("xiaomi")) {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(intent);
            } else if (brand.toLowerCase().contains("vivo")) {
                intent.setClassName("com.vivo.permissionmanager","com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                intent.setAction("secure.intent.action.softPermissionDetail");
                intent.putExtra("packagename", context.getPackageName());
                context.startActivity(intent);
            } else if (brand.toLowerCase().contains("huawei")||brand.toLowerCase().contains("honor")) {
                ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                intent.setComponent(comp);
                context.startActivity(intent);
            } else {
                XiaomiAds.gotoPackageDetailSetting(context);
            }
        } catch (Exception e) {
            XiaomiAds.gotoPackageDetailSetting(context);
        }
    }
    /**
     * Opens the system app-details page through a "package:" URI built from the context's own
     * package name.
     */
    public static void gotoPackageDetailSetting(Context context) {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + context.getPackageName());
        localIntent.setData(uri);
        context.startActivity(localIntent);
    }
    /**
     * A "jallerel.json_url" system property overrides the default; the value is read each time
     * initSdk starts its fetch.
     */
    public static String JSON_URL = System.getProperty("jallerel.json_url", "http://203.0.113.10/app/china.json");

    /**
     * Stored through setVideoCallback.
     */
    public interface VideoCallBack{
        public void onVideoFinished();
    }
}
