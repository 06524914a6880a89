/*
 * Sets up the app's libraries once per process and keeps lists of open activities. onCreate stores
 * the static instance first, so getI and getInstance work during the rest of startup. It then
 * creates storage folders and configures layout scaling, the shared HTTP client, WeChat, the image
 * picker, sharing, crash reporting, chat, push and the image loader. The three activity lists let
 * callers close groups of screens, and cleanAndToChat and cleanPay announce the result on the
 * default EventBus.
 */
package com.belderex.view.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.imnjh.imagepicker.PickerConfig;
import com.imnjh.imagepicker.SImagePicker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belderex.view.R;
import com.belderex.view.api.MOKHttp;
import com.belderex.view.constants.Constants;
import com.belderex.view.easemob.DemoHelper;
import com.belderex.view.eventbus.ChatInfo;
import com.belderex.view.eventbus.ColumnEvent;
import com.belderex.view.utils.ActivityUtils;
import com.belderex.view.utils.glide.GlideManager;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {
    /**
     * Activities registered through addActivity, all closed together by exit.
     */
    private List<Activity> allActivities = new ArrayList<Activity>();
    /**
     * The chat and pay groups are independent lists, so one activity may be registered in more
     * than one of them.
     */
    private List<Activity> chatActivities = new ArrayList<Activity>();
    private List<Activity> payActivities = new ArrayList<>();
    private IWXAPI wxapi;
    private static MyApplication instance;
    /**
     * The application itself, passed wherever the libraries ask for a Context.
     */
    private Context context = this;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        makeAppFolder();
        initAutoLayout();
        // Configured before any screen can start a request, so MOKHttp's get and post use this
        // client's timeouts.
        initOkHttpUtil();
        initWXAPI();
        initImagePicker();
        MOKHttp.init();
        ShareSDK.initSDK(this);//shareSDK
        setBugly();//Bugly
        easeUI();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        initImageLoader();
    }

    private void initImagePicker() {
        SImagePicker.init(new PickerConfig.Builder().setAppContext(this)
                .setImageLoader(new GlideManager())
                .setToolbaseColor(getResources().getColor(R.color.black))
                .build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the extra dex files are loaded before any
        // startup code needs their classes.
        MultiDex.install(this);
    }

    private void initImageLoader() {
        // Decoded images in memory are capped at 480x800, the memory cache at 2 MB (2 * 1024 *
        // 1024 = 2,097,152 bytes) and the disk cache at 50 MB. Three threads load images at
        // priority NORM_PRIORITY - 2 = 3, and LIFO order serves the most recent request first. The
        // downloader stops connecting after 5,000 ms and stops reading after 30,000 ms.
        @SuppressWarnings("deprecation")
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // You can pass your own
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(
                        new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs() //显示日志
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void setBugly() {
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports upload only from the main process, whose name equals the package name. A
        // null name also allows upload. Example: a process named package + ":remote" gets false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(getApplicationContext(), strategy);
    }

    /**
     * Reads /proc/<pid>/cmdline, whose first line holds the process name. trim also strips
     * trailing NUL characters, because it removes every character up to space. Returns null on any
     * Throwable, and the reader is closed in finally either way.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    private void initWXAPI() {
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
    }

    public void initAutoLayout() {
        AutoLayoutConifg.getInstance().useDeviceSize();
    }

    private void initOkHttpUtil() {
        // The 10,000 ms connect and read timeouts apply to every OkHttpUtils request unless a call
        // overrides them, as MOKHttp's connTimeout variant does for connecting.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).readTimeout(10000L, TimeUnit.MILLISECONDS).build();
        OkHttpUtils.initClient(client);
    }

    public static MyApplication getI() {
        return instance;
    }

    /**
     * Runs only when external storage is mounted. mkdirs also creates missing parent folders, and
     * existing directories are left as they are.
     */
    private void makeAppFolder() {
        if (ExistSDCard()) {
            String appDir = Constants.APPDIR;
            File file = new File(appDir);
            if (!file.isDirectory()) {
                file.mkdirs();
            }

            String imageCacheForder = Constants.DIR_IMAGE_CACHE;
            file = new File(imageCacheForder);
            if (!file.isDirectory()) {
                file.mkdirs();
            }

            String apkPathDir = Constants.APKPATHDIR;
            file = new File(apkPathDir);
            if (!file.isDirectory()) {
                file.mkdirs();
            }

        }
    }

    private boolean ExistSDCard() {

        // Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null and duplicate activities are ignored, so registering twice is harmless; addChatActivity
     * and addPayActivity follow the same rule.
     */
    public void addActivity(Activity activity) {
        if (activity != null && !allActivities.contains(activity))
            allActivities.add(activity);
    }

    public void addChatActivity(Activity activity) {
        if (activity != null && !chatActivities.contains(activity))
            chatActivities.add(activity);
    }

    public void addPayActivity(Activity activity) {
        if (activity != null && !payActivities.contains(activity))
            payActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            allActivities.remove(activity);
        }
    }

    public void removeChatActivity(Activity activity) {
        if (activity != null)
            chatActivities.remove(activity);
    }


    /**
     * Finishes every registered activity not already finishing, then empties the list.
     */
    public void exit() {
        for (Activity activity : allActivities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        allActivities.clear();
    }

    /**
     * Finishes the tracked chat screens first, then posts ChatInfo(type) so subscribers react once
     * those screens are closing.
     */
    public void cleanAndToChat(int type) {
        //finish掉聊天界面
        for (Activity activity : chatActivities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        chatActivities.clear();
        EventBus.getDefault().post(new ChatInfo(type));
    }

    /**
     * Same pattern for the pay screens, followed by a ColumnEvent with left set to true.
     */
    public void cleanPay() {
        //finish掉充值界面
        for (Activity activity : payActivities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        payActivities.clear();
        ColumnEvent info = new ColumnEvent();
        info.setLeft(true);
        EventBus.getDefault().post(info);
    }


    private void easeUI() {
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        // 初始化
        if (EaseUI.getInstance().init(this, options)) {
            //debug mode, you'd better set it to false, if you want release your App officially.
            EMClient.getInstance().setDebugMode(true);

        }
        // Runs whether or not EaseUI init returned true.
        DemoHelper.getInstance().init(this);
    }

    /**
     * Same static as getI: null before onCreate runs and after exitApplication.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 关闭所有Activity并结束进程
     */
    public void exitApplication() {
        ActivityUtils.getInstance().finishAllActivity();
        instance = null;
        // killProcess ends this process immediately, so no code after exitApplication runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
