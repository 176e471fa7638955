/*
 * Downloads an app update for each intent on the IntentService worker thread. It reads the URL and
 * update info from the intent, shows a progress notification and hands the URL and the installed
 * APK's MD5 to the download client. The header callback marks the body as a patch or a full APK,
 * and that choice sets the file name and downType; the save callback writes the file and calls
 * downloadCompleted. A patch is merged with the installed APK off the main thread and falls back
 * to a full download on failure, while a full APK is size-checked; either file must match the
 * installed package name and signatures before install.
 */
package com.torvivan.st.base.net.downloader;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.cyletix.utils.PatchUtils;
import com.torvivan.st.R;
import com.torvivan.st.base.config.TorvivanConfig;
import com.torvivan.st.data.entity.UpdateAppInfoVo;
import com.torvivan.st.utils.AppPathUtils;
import com.torvivan.st.utils.FileUtils;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.StringUtils;
import com.torvivan.st.utils.update.ApkUtils;
import com.torvivan.st.utils.update.MD5Utils;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 下载apk的 使用IntentService
 */
public class DownloadService extends IntentService {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Update info parcelled into the intent; supplies the target version code for file names and
     * the expected full-APK size checked in checkIsUseFullApp.
     */
    private UpdateAppInfoVo app;

    public static final String UPDATE_APP_INFOVO = "upateAppInfo";

    public static final String UPDATE_APP_TYPE = "UpadteAppType";

    private NotificationCompat.Builder notificationBuilder;//通知栏里的notification

    private NotificationManager notificationManager;//通知管理器

    /**
     * Result codes of mergerPatch, dispatched in mergerResult: WHAT_FAIL means the patch tool
     * returned nonzero, WHAT_FAIL_UNKNOWN means no patch was attempted or an exception was caught.
     */
    private static final int WHAT_SUCCESS = 0X1;//成功

    private static final int WHAT_FAIL = -1;//失败

    private static final int WHAT_FAIL_UNKNOWN = -2;//失败

    /**
     * Replaced by the full-package URL when merging fails, so the next resertDown fetches a whole
     * APK instead of a patch.
     */
    private String mApkUrl; //下载路径

    public static final String DOWNLOAD_APK_URL = "download_apk_url"; //获取下载地址

    /**
     * Download directory with a trailing separator; every patch and APK path below is built by
     * appending a file name to it.
     */
    String sdcard = AppPathUtils.getInstance().getAPKDownloadDir() + File.separator;

    /**
     * Set only on the patch path; it is the output file that PatchUtils.patch writes and that
     * mergerResult installs.
     */
    private String newApkPath; //新APk保存路径

    private String downFilePath; //下载的增量包路径 或者直接下载的apk

    private String verName;

    /**
     * Each computed percent is compared with this value, and the notification is updated only when
     * the percent is greater.
     */
    private int mCurrentProgress = 0; //当前进度

    private Context mContext;

    /**
     * Set to "PATCH" or "APK" by the header callback and read in the save callback; a null value
     * there is handled like "APK".
     */
    private String PatchOrApk;

    private String Md5;

    /**
     * 1 for a full APK, 2 for a patch; chosen in the save callback and read by downloadCompleted
     * to pick merge or install.
     */
    private Integer downType;

    private String appName;


    public DownloadService() {
        super("DownloadService");
    }

    public DownloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // When intent is null these fields keep whatever values they already hold.
            mApkUrl = intent.getStringExtra(DOWNLOAD_APK_URL);
            Logger.e(TAG, "apkurl=" + mApkUrl);
            app = intent.getParcelableExtra(UPDATE_APP_INFOVO);
            Logger.e(TAG,"patchorapk"+PatchOrApk);

        }

        // mContext must be set before the log call below, because getInstalledApkMD5 and
        // getVerName both read it.
        mContext = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The same builder is reused for every update under notification id 0, so progress and
        // completion replace one entry.
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_login_logo)
                .setContentTitle("Download")
                .setContentText("Downloading File")
                .setAutoCancel(true);
        Logger.e(TAG,"Md5值："+getInstalledApkMD5()+" vesionCode"+getVerName(mContext));
        resertDown();
    }

    //重置下载
    private void resertDown() {
        notificationManager.notify(0, notificationBuilder.build());
        sendIntent(null, false);
        download();
    }


    /**
     * 启动APK更新的方法：
     * 1.增量更新
     * 2.增量更新失败,全量更新
     * 3.全量更新
     */
    private void download() {

        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean isDown) {
                Download download = new Download();
                download.setTotalFileSize(contentLength);
                download.setCurrentFileSize(bytesRead);
                // Multiplying before dividing keeps an integer percent, and long arithmetic holds
                // large sizes: 512000 bytes of 2048000 gives 51200000 / 2048000 = 25.
                int progress = (int) ((bytesRead * 100) / contentLength);

                if (mCurrentProgress < progress) {
                    download.setProgress(progress);
                    sendNotification(download);
                }
            }

            @Override
            public void getHeader(String headers) {

                Logger.e(TAG, "headers " + headers);
                // Any header text containing "patch" marks the body as a patch file; every other
                // header text means a full APK.
                if (headers.contains("patch")) {
                    PatchOrApk = "PATCH";
                } else {
                    PatchOrApk = "APK";

                }
            }

        };

        String baseUrl = StringUtils.getHostName(mApkUrl);
        // Completion work is done in the save callback, so only onError acts here, with a toast
        // and an error broadcast.
        Subscriber subscriber = new Subscriber() { //下载结束
            @Override
            public void onCompleted() {
                // downloadCompleted() already ran in the save callback, once the file was written
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                TorvivanToast.showToast("更新失败，请稍后再试！");
                sendIntent(null, true);
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        };


        DownloadHttpClient downloadClient = new DownloadHttpClient(baseUrl, listener);
        // The URL, the installed APK's MD5 and the subscriber go to the client; the Action1
        // receives the response body to write to disk.
        downloadClient.downloadPatch(mApkUrl, getInstalledApkMD5(), subscriber, new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody responseBody) {
                try {
                    // An empty body only shows a toast; no file is written and downloadCompleted
                    // is not reached.
                    if (responseBody.contentLength() == 0) {
                        TorvivanToast.showToast("下载内容为空");
                    } else {
                        appName = TorvivanConfig.AppName;
                        if (PatchOrApk != null && PatchOrApk.equals("PATCH")) {
                            downType = 2; //补丁更新

                            if (app != null) {
                                String ver = app.getVersionCode();
                                String appNowVerCode = getVerName(mContext);
                                // Patch name joins the current versionName and the target version
                                // code: with appName "A", versionName "1.0" and target "5", the
                                // patch is "A1.0-5.patch" and the merged output is "A.5.apk".
                                downFilePath = sdcard + appName + appNowVerCode + "-" + ver + ".patch";
                                Logger.e(TAG, "filePath " + downFilePath.toString());
                                newApkPath = sdcard + appName + "." + ver + ".apk";
                            }
                            Logger.i(TAG, "==>当前下载差分包,lenght" + responseBody.contentLength());
                        } else {
                            downType = 1;
                            // A full download is saved straight under the target name, so
                            // downFilePath itself is the APK to install.
                            downFilePath = sdcard + appName + "." + app.getVersionCode() + ".apk";// 用于下载整包
                        }
                        File ApkFile = new File(downFilePath);
                        // The file is fully written before downloadCompleted runs, since both
                        // happen in sequence on this callback's thread.
                        FileUtils.writeFile(responseBody.byteStream(), ApkFile);
                        downloadCompleted();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Action1.call cannot throw checked exceptions, so the IOException is wrapped
                    // in an unchecked one.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    //下载完毕
    private void downloadCompleted() {
        Download download = new Download();
        download.setProgress(100);
        sendIntent(download, false);

        // Cancelling and posting again with setProgress(0, 0, false) removes the progress bar from
        // notification 0.
        notificationManager.cancel(0);

        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("File Downloaded");

        notificationManager.notify(0, notificationBuilder.build());

        if (downType == 2) {     //补丁更新
            ApkUpdatePactchTask();
        } else {                           //全量更新

            if (checkIsUseFullApp()) {   //判断下载的全量包是否完成

                installAPK();

            } else {
                // The size check failed; the file is deleted with a toast if it exists, and
                // nothing at all happens if it is missing.
                File apkfile = new File(downFilePath);
                if (apkfile.exists()) {
                    apkfile.delete();
                    TorvivanToast.showToast("抱歉,下载文件出错");
                }
            }
        }

    }


    /**
     * Each progress step both broadcasts the Download and updates the notification with a bar and
     * a "current/total" size text.
     */
    private void sendNotification(Download download) {
        sendIntent(download, false);

        notificationBuilder.setProgress(100, download.getProgress(), false);
        notificationBuilder.setContentText(
                StringUtils.getDataSize(download.getCurrentFileSize()) + "/" +
                        StringUtils.getDataSize(download.getTotalFileSize()));
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * download may be null, as on reset and on error; receivers listen locally for the action
     * "message_progress".
     */
    private void sendIntent(Download download, boolean isError) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        intent.putExtra("isError", isError);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Removes notification 0 when the app's task is removed from recents.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        notificationManager.cancel(0);
    }


    /**
     * 获取当前程序的版本号
     */
    public int getVerCode(Context context) {
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.e(TAG, e.getMessage());
        }
        return verCode;
    }

    /**
     * 获取当前程序的版本名称
     */
    public String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * mergerPatch runs on a new thread and mergerResult on the main thread, so a retry through
     * resertDown also starts from the main thread.
     */
    public void ApkUpdatePactchTask() {

        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.onNext(mergerPatch());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer mergerResultFlag) {
                        mergerResult(mergerResultFlag);
                    }
                });
    }

    /**
     * 合并差分包
     */

    private Integer mergerPatch() {
        try {
            PackageInfo packageInfo = ApkUtils.getInstalledApkPackageInfo(mContext, mContext.getPackageName());
            if (packageInfo != null) {
                String oldApkSource = ApkUtils.getSourceApkPath(mContext, mContext.getPackageName());
                if (!StringUtils.isEmpty(downFilePath)) {

                    File patchFile = new File(downFilePath);
                    if (patchFile.isFile()) {
                        // Arguments are the installed APK's source path, the output path and the
                        // patch file, in that order.
                        int patchResult = PatchUtils.patch(oldApkSource, newApkPath, downFilePath);
                        return patchResult == 0 ? WHAT_SUCCESS : WHAT_FAIL;
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return WHAT_FAIL_UNKNOWN;
    }


    /**
     * 合并差分包的回调方法
     */
    private void mergerResult(int mergerResultFlag) {

        try {
            String text;
            switch (mergerResultFlag) {
                case WHAT_SUCCESS:
                    File patchFile = new File(downFilePath);
                    if (patchFile.exists()) {
                        patchFile.delete();
                    }

                    File apkfile = new File(newApkPath);
                    if (apkfile.isFile()) {
                        if (isSignedLikeInstalledApp(newApkPath)) {
                            ApkUtils.installApk(mContext, newApkPath);
                        } else {
                            apkfile.delete();
                            TorvivanToast.showToast("抱歉,下载文件出错");
                        }
                    }
                    break;
                // Both failure codes rebuild a full-package URL with appName as a query parameter
                // and start over through resertDown.
                case WHAT_FAIL://修复APK增量包失败，重新下载；
                    text = "下载增量包了错，正在重新下载整包...";
                    TorvivanToast.showToast(text);
                    mApkUrl = TorvivanConfig.APP_URL + TorvivanConfig.DownTotalNewApp_url + "?appName=" + appName;
                    resertDown();
                    break;
                case WHAT_FAIL_UNKNOWN:
                    text = "发生未知错误，正在重新下载包...";
                    TorvivanToast.showToast(text);
                    mApkUrl = TorvivanConfig.APP_URL + TorvivanConfig.DownTotalNewApp_url + "?appName=" + appName;
                    resertDown();
                    break;
            }

        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
    }


    /**
     * 验证已经下载完成的apk的大小是否合法
     */
    private boolean checkIsUseFullApp() {
        boolean isUseful = false;
        try {
            File apkfile = new File(downFilePath);
            if (apkfile.exists()) {
                Logger.e(TAG, "apkfile.lenght()=" + apkfile.length());
                if (apkfile.length() == app.getFileSize()) {
                    isUseful = true;
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return isUseful;
    }

    /**
     * 3.全量更新 安装apk
     */
    private void installAPK() {
        try {

            File apkFile = checkApkIsDownLoad();
            if (apkFile != null && !isSignedLikeInstalledApp(apkFile.getPath())) {
                apkFile.delete();
                TorvivanToast.showToast("抱歉,下载文件出错");
            } else if (apkFile != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                        "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 校验apk的包名和签名是否与当前安装的应用一致
     */
    private boolean isSignedLikeInstalledApp(String apkPath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo != null && installedInfo != null
                    && mContext.getPackageName().equals(archiveInfo.packageName)
                    && archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Returns the file at downFilePath, or null when it does not exist.
     */
    private File checkApkIsDownLoad() {
        File apkfile = new File(downFilePath);
        if (!apkfile.exists()) {
            apkfile = null;
        }
        return apkfile;
    }

    //获取已安装的APK的MD5值
    private String getInstalledApkMD5() {
        String veryInstalledApkMD5 = "";
        try {
            PackageInfo packageInfo = ApkUtils.getInstalledApkPackageInfo(mContext, mContext.getPackageName());
            if (packageInfo != null) {
                String oldApkSource = ApkUtils.getSourceApkPath(mContext, mContext.getPackageName());
                veryInstalledApkMD5 = MD5Utils.getMD5(oldApkSource);
            }
            Logger.e(TAG, "MD5:  " + veryInstalledApkMD5);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i(TAG, "获取当前安装APK的MD5值失败");
        }
        return veryInstalledApkMD5;
    }

}
