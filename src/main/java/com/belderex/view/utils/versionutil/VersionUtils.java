/*
 * Checks a server-supplied JSON version description against the installed app and, when the
 * server's version is newer, shows an update dialog; on confirmation it downloads the APK in the
 * background with progress in a notification, then opens the system installer. checkAndUp parses
 * the JSON through getVerFormURL and compares dot-separated version-name segments, upVerson reads
 * the force flag and the network type, and updateApp builds the dialog and stores the delegate.
 * DownAPKTask writes the file to Constants.APKPATH and ends in onPostExecute and finishNotify.
 * Fields set earlier in this chain (delegate, isToFouse, the notification objects, mFilelenth) are
 * read by the later download callbacks.
 */
package com.belderex.view.utils.versionutil;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.constants.Constants;
import com.belderex.view.utils.ScreenUtil;
import com.belderex.view.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

/**
 *
 * 版本更新
 */
public class VersionUtils {

    /**
     * Created once in showNotify, which runs in onPreExecute; the progress, failure and finish
     * updates all reuse it and assume it is already set.
     */
    private NotificationManager mPm;
    /**
     * Every notify call uses this ID, so each update replaces the same single notification instead
     * of adding a new one.
     */
    private final static int NOTIFY_ID = 0X003;
    private Notification mNotification;
    /**
     * Content length of the HTTP response, set in doInBackground; it is both the progress-bar
     * maximum and the divisor for the percentage.
     */
    private int mFilelenth;
    //服务器是否强制更新版本
    private boolean isToFouse;
    //是不是有必要强制更新版本
    private boolean isMustToUpApp;
    /**
     * Assigned in updateApp; the download task later calls LoadFinish or getUpdateAppFalse on it.
     */
    private UpdateAppDelegate delegate;

    /**
     * 获取本地的版本号
     *
     * @param ctx 上下文
     * @return 本地版本号，获取失败为-1
     */
    private int getLocalVerCode(Context ctx) {
        // If the package lookup fails, -1 is returned, so in checkVerCode any server code of 0 or
        // more counts as newer.
        int verCode = -1;
        try {
            verCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
        return verCode;
    }

    /**
     * 获取本地的版本名称
     *
     * @param ctx 上下文
     * @return 本地版本名称，获取失败为空字符串
     */
    public String getLocalVerName(Context ctx) {
        // On lookup failure "" is returned; in checkAndUp it splits to one empty segment, parseInt
        // throws, and the check returns false.
        String verCode = "";
        try {
            verCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }
        return verCode;
    }

    /**
     * 获取json中的版本信息
     *
     * @param mContext 上下文
     * @param verUrl   服务器返回的json字符串
     * @return 服务器上的版本信息
     */
    private VersionMode getVerFormURL(Context mContext, String verUrl) {
        // Every getString runs before any setter, so if any key is missing or the text is not
        // JSON, the exception is logged and an object with no setter called is returned.
        VersionMode checkVerInfo = null;
        try {
            checkVerInfo = new VersionMode();
            JSONObject jsonversion = new JSONObject(verUrl);
            String appId = jsonversion.getString("appId");          //标识ID
            String appname = jsonversion.getString("appName");      //应用名称
            String appversion = jsonversion.getString("appVersion");//应用版本
            String describe = jsonversion.getString("describe");    //应用描述
            String force = jsonversion.getString("force");          //是否强制更新(1为是)
            String url = jsonversion.getString("url");              //应用下载地址

            checkVerInfo.setAppId(appId);
            checkVerInfo.setAppName(appname);
            checkVerInfo.setAppVersion(appversion);
            checkVerInfo.setDescribe(describe);
            checkVerInfo.setForce(force);
            checkVerInfo.setUrl(url);

        } catch (Exception e) {
            Log.e("getVerFormURL", e.getMessage());
        }
        return checkVerInfo;
    }

    /**
     * 根据json字符串中的版本号和apk中的版本号进行校验，
     *
     * @param context 上下文
     * @param verUrl  服务器的json文件
     * @return 是否需要更新版本
     */
    private boolean checkVerCode(Context context, String verUrl) {

        // Compares integer version codes. For example, local 5 and server "6" gives true, while a
        // dotted appVersion such as "1.2.0" makes parseInt throw NumberFormatException.
        int LocalVerCode = getLocalVerCode(context);
        Log.e("LocalVerCode", "LocalVerCode = " + LocalVerCode);
        VersionMode verInfo = getVerFormURL(context, verUrl);
        int VerFormURL = Integer.parseInt(verInfo.getAppVersion());
        Log.e("VerFormURL", "VerFormURL = " + VerFormURL);
        return VerFormURL > LocalVerCode ? true : false;

    }

    /**
     * 检查版本信息，并且更新版本
     *
     * @param context 上下文
     * @param verUrl  服务器json文件
     * @param delegat 监听器,所需要处理逻辑需实现该接口上的方法
     * @return 是否发现新版本
     */
    public boolean checkAndUp(Context context, String verUrl, UpdateAppDelegate delegat) {
        // Returned only on the upgrade path, even when upVerson later shows no dialog because
        // there is no network.
        boolean flag = true;
        String getLocalVerName = getLocalVerName(context);
        Log.e("getLocalVerName", "getLocalVerName = " + getLocalVerName);
        Log.e("jsonUrl", "jsonUrl = " + verUrl);
        VersionMode verInfo = getVerFormURL(context, verUrl);
        String vervion = verInfo.getAppVersion();
        // The dot is escaped because split takes a regular expression.
        String[] oldV = getLocalVerName.split("\\.");
        String[] newV = vervion == null ? null : vervion.split("\\.");
        if (newV != null && newV.length > 0) {
            try {
                int j = 0;
                // Walks the server segments, treating missing local segments as 0. Local "1.2" vs
                // server "1.2.1": segments 0 and 1 are equal, at j=2 the old value is 0 and the
                // new is 1, so it is newer. Local "1.2.3" vs server "1.2": all compared segments
                // are equal, the loop ends, and false is returned.
                while (j < newV.length) {
                    int oldInt = j < oldV.length ? Integer.parseInt(oldV[j]) : 0;
                    int newInt = Integer.parseInt(newV[j]);
                    if (newInt > oldInt) {
                        // A raise in the first or second segment (e.g. "1.2.3" to "1.3.0" at j=1)
                        // sets isMustToUpApp, which hides the cancel button whatever the server's
                        // force flag says.
                        if (j <= 1) {
                            isMustToUpApp = true;
                        }
                        upVerson(context, verInfo, delegat);
                        return flag;
                    } else if (newInt == oldInt) {
                        j++;
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                // A non-numeric segment on either side ends the check with no dialog.
                return false;
            }
        }
        Log.e("VerFormURL", "VerFormURL = " + vervion);
        return false;
    }

    /**
     * 更新版本
     *
     * @param context  上下文
     * @param verInfo  json信息
     * @param delegate 监听器
     */
    private void upVerson(final Context context, VersionMode verInfo, UpdateAppDelegate delegate) {
        // Force defaults to false when the value is missing or not a number; only exactly 1 forces
        // the update.
        boolean isFouse = false;
        try {
            isFouse = Integer.parseInt(verInfo.getForce()) == 1 ? true : false;
        } catch (Exception e) {
        }
        // Kept in a field so the download callbacks can pass the force flag to the delegate later.
        isToFouse = isFouse;
        Log.e("isFouse", "isFouse = " + isFouse);
        //判断网络状态
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE); // 获取系统的连接服务
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); // 获取网络的连接情况
        // With no active network, only a toast is shown and no dialog appears.
        if (activeNetInfo == null) {
            ToastUtil.showToast("网络没连接！");
            return;
        } else {
            // Both branches show the same dialog; only the prompt text differs, warning when the
            // connection is not Wi-Fi.
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) { // 判断WIFI网
                updateApp(context, verInfo, delegate, "发现新版本，确定更新？", isFouse);
            } else {
                updateApp(context, verInfo, delegate, "当前网络不是WIFI！确定更新？", isFouse);
            }
        }
    }

    /**
     * 通知刷新
     *
     * @param pos 已下载的字节数
     */
    private void updateNotifyprogress(Integer pos) {
        // Example: mFilelenth 5,000,000 and pos 1,750,000 give 35%. The 100L keeps the
        // multiplication in long, since an int overflows once pos passes about 21,474,836 bytes.
        mNotification.contentView.setProgressBar(R.id.pb_notify, mFilelenth, pos, false);
        mNotification.contentView.setTextViewText(R.id.tv_title_notify, "已下载:"
                + pos * 100L / mFilelenth+"%");
        mPm.notify(NOTIFY_ID, mNotification);
    }

    /**
     * 显示里自定义布局的通知
     */
    private void showNotify(Context ctx) {

        // Built only on the first call for this instance; later downloads reuse the same
        // notification, and mPm is only assigned here.
        if (mNotification == null) {

            mPm = (NotificationManager) ctx.getSystemService(ctx.NOTIFICATION_SERVICE);

            mNotification = new Notification(R.mipmap.logo, "开始更新！", System.currentTimeMillis());
            // The custom layout holds pb_notify and tv_title_notify, which all later updates
            // target.
            mNotification.contentView = new RemoteViews(ctx.getPackageName(), R.layout.custom_notify);
            // An empty intent serves as the click target, so tapping the notification opens
            // nothing specific.
            Intent notificationIntent = new Intent(); // 此处可以为其添加跳转意图
            PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
                    notificationIntent, 0);
            mNotification.contentIntent = contentIntent;
        }
        mPm.notify(NOTIFY_ID, mNotification);
    }

    /**
     * 完成通知
     */
    private void finishNotify(Context ctx) {

        // The delegate is told before the installer is launched.
        delegate.LoadFinish(isToFouse);
        ToastUtil.showToast("下载完成了!");
        mNotification.contentView.setViewVisibility(R.id.pb_notify, View.INVISIBLE);
        mNotification.contentView.setTextViewText(R.id.tv_title_notify, "已下载完成!");

        // 安装APK
        Intent installIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that is
        // not an Activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction(Intent.ACTION_VIEW);
        // Points the installer at the file DownAPKTask wrote, typed as an APK.
        installIntent.setDataAndType(Uri.fromFile(new File(Constants.APKPATH)),
                "application/vnd.android.package-archive");
        ctx.startActivity(installIntent);

    }

    /**
     * 显示更新APP的对话框
     *
     * @param context  上下文
     * @param verInfo  json信息
     * @param delegate 监听器
     * @param msg      提示信息
     * @param isFouse  是否强制更新
     */
    private void updateApp(final Context context, VersionMode verInfo, final UpdateAppDelegate delegate, String msg,
                           final boolean isFouse) {
        // Stored so DownAPKTask can report finish or failure after this method returns.
        this.delegate = delegate;
        final String versionUrl = verInfo.getUrl();
        Log.e("versionUrl", "versionUrl = " + versionUrl);
        String describe = verInfo.getDescribe();
        Log.e("describe", "describe = " + describe);
        View inflate = LayoutInflater.from(context).inflate(R.layout.updateapp, null);
        View lin = inflate.findViewById(R.id.layout_lin);
        TextView megText = (TextView) inflate.findViewById(R.id.linear_msg);
        if (!TextUtils.isEmpty(msg)) {
            megText.setText(msg);
        }
        TextView tvDetailInfo = (TextView) inflate.findViewById(R.id.tv_DetailInfo);
        if (!TextUtils.isEmpty(describe)) {
            // The description is shown only when non-empty; otherwise the view keeps its layout
            // default.
            tvDetailInfo.setText("" + describe);
            tvDetailInfo.setVisibility(View.VISIBLE);
        }
        RelativeLayout update_app_true = (RelativeLayout) inflate
                .findViewById(R.id.update_app_true);
        RelativeLayout update_app_false = (RelativeLayout) inflate
                .findViewById(R.id.update_app_false);

        // Back and outside taps cannot close the dialog, so the user must press one of its
        // buttons.
        final Dialog dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lin.getLayoutParams();
        // 80% of the screen width with integer division first: 1080 gives 108 * 8 = 864, and 1085
        // also gives 864.
        layoutParams.width = ScreenUtil.getScreenWidth(context) / 10 * 8;
        lin.setLayoutParams(layoutParams);
        Log.e("isMustToUpApp", "isMustToUpApp = " + isMustToUpApp);
        // Either a major/minor raise or the server's force flag leaves only the confirm button.
        if (isMustToUpApp) {
            update_app_false.setVisibility(View.GONE);
        } else if (isFouse) {
            update_app_false.setVisibility(View.GONE);
        }
        dialog.setContentView(inflate);
        update_app_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts before the delegate is told and the dialog closes; the task
                // carries the context for its notification and install steps.
                new DownAPKTask(context).execute(versionUrl);
                delegate.getUpdateAppTrue(isFouse);
                ToastUtil.showToast("开始下载新版本，请勿重复点击！");
                dialog.cancel();
            }
        });
        update_app_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog and passing the force flag lets the caller decide what a
                // refusal means.
                dialog.cancel();
                delegate.getUpdateAppFalse(isFouse);
            }
        });
        dialog.show();
    }

    /**
     * An inner class, so it reads and writes the outer fields directly. By AsyncTask's contract,
     * onPreExecute, onProgressUpdate and onPostExecute run on the main thread, and doInBackground
     * runs on a worker thread.
     */
    class DownAPKTask extends AsyncTask<String, Integer, String> {
        private Context context;

        public DownAPKTask(Context ctx) {
            context = ctx;
        }

        @Override
        protected void onPreExecute() {
            showNotify(context);
        }

        @Override
        protected String doInBackground(String... params) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                // Without mounted external storage, null is returned and onPostExecute takes the
                // failure path.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                    File outPutFile = new File(Constants.APKPATH);
                    // Only the parent directories are created here; FileOutputStream then creates
                    // or truncates the file itself.
                    if (!outPutFile.exists())
                        outPutFile.getParentFile().mkdirs();
                    fos = new FileOutputStream(Constants.APKPATH);
                    URL url = new URL(params[0]);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    // Timeouts of 15 seconds; when one expires, an IOException is caught and null
                    // is returned.
                    conn.setConnectTimeout(15 * 1000);
                    conn.setReadTimeout(15 * 1000);

                    int resCode = conn.getResponseCode();
                    // Any status other than 200 falls through to return null; the output file
                    // opened above is closed in finally.
                    if (resCode == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        byte[] buff = new byte[1024];
                        mFilelenth = conn.getContentLength();
                        int len = 0;
                        int count = 0;
                        int rate = 1;
                        // rate starts at 1, and progress is published when the integer percent
                        // exceeds 7*rate. With 10,000,000 bytes, the first update comes at 800,000
                        // (8%), the next at 15%. Only one step is taken per chunk.
                        while ((len = is.read(buff)) != -1) {
                            count += len;
                            fos.write(buff, 0, len);
                            // 每多下载约7%刷新一次通知
                            if (count * 100L / mFilelenth > rate * 7) {
                                rate++;
                                publishProgress(count);
                            }
                        }
                        // The path is returned only after the whole stream is written;
                        // onPostExecute treats a non-null result as success.
                        fos.flush();
                        return Constants.APKPATH;
                    }
                } else {
                    ToastUtil.showToast("SD卡出错！");
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed on every path, including after exceptions.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread, so the notification is changed there.
            updateNotifyprogress(values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // result is null when the download failed: nothing is installed.
            if (result == null) {
                // On failure, the progress bar is left as it was, and the delegate gets the cancel
                // callback with the stored force flag.
                mNotification.contentView.setTextViewText(R.id.tv_title_notify, "下载失败");
                mPm.notify(NOTIFY_ID, mNotification);
                ToastUtil.showToast("下载失败");
                delegate.getUpdateAppFalse(isToFouse);
                return;
            }
            // The bar is set to full directly, since the last published value can lag behind the
            // end of the download.
            mNotification.contentView.setProgressBar(R.id.pb_notify, mFilelenth, mFilelenth, false);
            mNotification.contentView.setTextViewText(R.id.tv_title_notify, "下载完成");
            mPm.notify(NOTIFY_ID, mNotification);
            // Hides the bar, notifies the delegate and launches the installer.
            finishNotify(context);
        }
    }

}
