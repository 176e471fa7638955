/*
 * Checks the server for a newer app version and, when one exists, offers either to install an APK
 * already complete on disk or to start DownloadService to fetch it. getServerVer sends the request
 * and hands the reply to readVersionInfo, which compares dotted versions, sets downFilePath,
 * appLength and mInfoVo, then calls showNoticeDialog. The confirm button reads those fields
 * through checkApkIsDownLoad, checkIsUseFullApp and installAPK, so readVersionInfo must run first.
 * A manual check also reports an up-to-date version or an empty answer, while an automatic one
 * stays silent then.
 */
package com.torvivan.st.base.net.downloader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvivan.st.api.update.DownloadApiService;
import com.torvivan.st.base.config.TorvivanConfig;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.base.net.http.LoadingHttpCallback;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.UpdateAppInfoVo;
import com.torvivan.st.ui.main.aboutme.setting.SettingActivity;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.update.SizeConverter;
import com.torvivan.st.widget.dialog.CommonAlertDialog;
import com.torvivan.st.widget.dialog.TorvivanToast;

import java.io.File;

/**
 * http请求方式下载apk
 *
 */

public class DownloadApk {
    /**
     * Full APK size in bytes from the server info; used both for the dialog size text and to judge
     * whether a file on disk is complete.
     */
    long appLength;
    String title;
    String sdcard= Environment.getExternalStorageDirectory()+"/";
    String downFilePath="";
    ProgressDialog progressDialog=null;
    private String TAG=getClass().getSimpleName();
    private String appName="";
    private boolean isShow=false;
    Integer downType=1;
    public boolean isShowNotification=false;

    private Notification downloadNofity;
    private NotificationManager notifyManager;
    private Dialog progressDialog2;
    private ProgressBar progressBar;
    private TextView progressText;
    private Context mContext;
    private UpdateAppInfoVo mInfoVo;
    private String PatchOrApK;
    OnShowDownloadDialog mShowDownloadDialog;
    private DownloadApiService mUpdateService;
    private TorvivanHttpClient mHttpClient;
    public  String newApkPath;



    /**
     * Takes its HTTP client from Injection and builds the DownloadApiService from it, so every
     * request here goes through that client.
     */
    public DownloadApk(Context context) {
        mContext = context;
        mHttpClient = Injection.provideHttpClient();
        mUpdateService = mHttpClient.createApiService(DownloadApiService.class);
    }

    //isShowNewest=false,表示自动更新，true表示手动更新
    public void getServerVer(boolean isShowNewest) {
        String verName=getVerName(mContext);
        appName= TorvivanConfig.AppName;
        Logger.e(TAG, "appName" + appName);
        HttpCallBack httpCallBack;
        // Manual checks use LoadingHttpCallback built with the context, and automatic checks use a
        // plain HttpCallBack; both pass the result to readVersionInfo with the same flag and toast
        // on failure.
        if (isShowNewest) {
           httpCallBack = new LoadingHttpCallback<HttpResult<UpdateAppInfoVo>>(mContext) {
                @Override
                public void onSucceed(HttpResult<UpdateAppInfoVo> data) {
                    readVersionInfo(data.result, isShowNewest);
                }

                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    TorvivanToast.showToast("请求失败！");
                }
            };
        } else {
            httpCallBack = new HttpCallBack<HttpResult<UpdateAppInfoVo>>() {
                @Override
                public void onSucceed(HttpResult<UpdateAppInfoVo> data) {
                    readVersionInfo(data.result, isShowNewest);
                }

                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    TorvivanToast.showToast("请求失败！");
                }
            };
        }
        // Sends the app name and the current version name; the callback chosen above receives the
        // reply.
        mHttpClient.execute(mUpdateService.getServerVer(appName, verName), httpCallBack);
    }
    /**
     * 获取versioncode
     */
    public  int getVerCode(Context context) {
        // Stays -1 if the package manager cannot find this package.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.e(TAG, e.getMessage());
        }
        return verCode;
    }

    /**
     * 获取VersionName
     */
    public  String getVerName(Context context) {
        // Stays empty when the package is not found.
        String verName = "";
        try{
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        }catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        return verName;
    }
    public void readVersionInfo(UpdateAppInfoVo infoVo, boolean isShowNewest) {
        if (infoVo != null) {
            String[] verParts = getVerName(mContext).split("\\.");
            mInfoVo=infoVo;
            appLength=infoVo.getFileSize();
            String[] newVerParts = infoVo.getVersionCode().trim().split("\\.");
            // Compared part by part up to the first that differs, a missing part as 0: 3.1 > 3.0.8
            int verCode = 0;
            int newVerCode = 0;
            // The loop runs only while the parts seen so far are equal, so it stops right after
            // the first differing part. Example: current 2.4 against server 2.4.1 compares 2=2,
            // then 4=4, then 0 against 1, so an update is offered. A part that is not a number
            // makes parseInt throw.
            for (int i = 0; newVerCode == verCode && i < Math.max(verParts.length, newVerParts.length); i++) {
                verCode = i < verParts.length ? Integer.parseInt(verParts[i]) : 0;
                newVerCode = i < newVerParts.length ? Integer.parseInt(newVerParts[i]) : 0;
            }
            if (newVerCode > verCode) {
                // The path is the storage root plus appName, the server version string and .apk,
                // e.g. appName.2.4.1.apk; checkApkIsDownLoad and checkIsUseFullApp later read this
                // same path.
                downFilePath=sdcard+appName+"."+infoVo.getVersionCode()+".apk";
                String verName = getVerName(mContext);
                // Handed to the dialog as the download URL, with the app name and the current
                // version name as query parameters.
                String patchOrApkUrl = TorvivanConfig.APP_URL+ TorvivanConfig.DownTotalNewApp_url+"?appName="+appName+"&currentCode="+verName;
                showNoticeDialog(infoVo.getVersionCode(), null, patchOrApkUrl);
            } else if (isShowNewest) {
                String verMsg = "当前版本：" + infoVo.getVersionCode() + ",已经是最新版本。";
                showIsNewestDialog(verMsg);
            }
        } else if (isShowNewest) {
            TorvivanToast.showToast("暂无新版本");
        }
    }

    private void showIsNewestDialog(String message) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton("我知道了", null)
                .show();
    }

    private void showNoticeDialog(String versionCode, String des, final String filePath) {
        // A non-null, non-zero patch size marks the update as PATCH and shows the patch size;
        // otherwise it is APK and shows appLength. The choice reaches DownloadService as
        // UpadteAppType.
        Long size=mInfoVo.getPatchSize();
        if (size!=null&&size!=0){
            PatchOrApK="PATCH";
             String patchSize=SizeConverter.BTrim.convert(size);
            title = "v" + versionCode + "版本更新"+"  大小" + patchSize;
        }else {
            PatchOrApK="APK";
            String totalSize=SizeConverter.BTrim.convert(appLength);
            title = "v" + versionCode + "版本更新"+"  大小" + totalSize;
        }
        String contents="更新日志" + "\n" + mInfoVo.getVersionDesc();
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(mContext)
                .setMessage(contents)
                .setTitle(title)
                .setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Installs directly only when a file exists at downFilePath and its length
                        // equals appLength; a missing or partial file starts DownloadService with
                        // the URL, the update info and the update type instead. The length check
                        // uses the full APK size even when the update is a PATCH.
                        File file = checkApkIsDownLoad();
                            if (file != null&&checkIsUseFullApp()) {
                                installAPK();
                            } else {
                            //开启一个Service，用来下载新版本
                            Intent intent = new Intent(mContext, DownloadService.class);
                            intent.putExtra("download_apk_url", filePath);
                            intent.putExtra("upateAppInfo", mInfoVo);
                            intent.putExtra("UpadteAppType", PatchOrApK);
                            mContext.startService(intent);
                        }

                        // A context whose class is exactly SettingActivity is finished after
                        // either branch; a subclass would not match equals.
                        if (mContext.getClass().equals(SettingActivity.class)) {
                            ((SettingActivity) mContext).finish();
                        }
                    }
                })
                .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    public void setOnShowDownloadDialog(OnShowDownloadDialog mShowDownloadDialog) {
        this.mShowDownloadDialog = mShowDownloadDialog;
    }

    public interface OnShowDownloadDialog {
        void showDownloadDialog(String  versionCode,UpdateAppInfoVo vo);
    }

    /**
     * 检查文件是 否存在
     */
    private File checkApkIsDownLoad() {
        // Returns null rather than a File when nothing exists at downFilePath, which callers test
        // for.
        File apkfile = new File(downFilePath);
        if (!apkfile.exists()) {
            apkfile = null;  // 不存在
        }
        return apkfile;
    }

    //检查更新下载的APK是否完整
    private boolean checkIsUseFullApp() {
        boolean fullApp = false;
        try{
            File apkfile = new File(downFilePath);
            if (apkfile.exists() ){
                Logger.e(TAG,"apkfile.lenght()="+apkfile.length());
                // Requires an exact byte match with the server size, so a shorter interrupted
                // download counts as incomplete.
                if (apkfile.length() == appLength){
                    fullApp = true;  //完整APP
                }
            }
        }catch(Exception e){
            Logger.e(TAG, e.getMessage(), e);
        }
        return fullApp;
    }

    //安装APK
    private void installAPK() {
        try {
            File apkFile = checkApkIsDownLoad();
            if(apkFile != null){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // mContext may not be an Activity, and starting an activity from such a context
                // needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(
                        Uri.parse("file://"+apkFile.toString()),
                        "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }
        }catch(Exception e){
            Logger.e(TAG, e.getMessage(), e);
        }
    }

}
