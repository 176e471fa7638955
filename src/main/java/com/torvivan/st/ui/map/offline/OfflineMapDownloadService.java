/*
 * Runs offline map downloads in a Service that owns one MKOfflineMap, initialised with itself as
 * listener in onCreate. Each download update redraws a custom notification with the city's percent
 * and rebroadcasts ACTION_UPDATE_PROGRESS carrying the city id and ratio for screens to follow. A
 * receiver for ACTION_DOWNLOAD_ACTIVITY_START re-runs init with this service as listener; it is
 * registered in onCreate and unregistered in onDestroy. The service cannot be bound.
 */
package com.torvivan.st.ui.map.offline;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.torvivan.st.R;
import com.torvivan.st.utils.Logger;

/**
 * Service 离线地图下载服务
 **/

public class OfflineMapDownloadService extends Service implements MKOfflineMapListener {

    private static final String TAG = OfflineMapDownloadService.class.getSimpleName();
    //下载进度
    public final static String ACTION_UPDATE_PROGRESS = "action_update_progress";
    /**
     * Int extra with the download percent, 0 to 100, taken from the update's ratio.
     */
    public final static String EXTRA_CITY_PROGRESS = "extra_city_progress";
    /**
     * Int extra holding the updated city's id.
     */
    public final static String EXTRA_CITY_ID = "extra_city_id";

    public final static String ACTION_DOWNLOAD = "action_download";
    public final static String EXTRA_PAUSE = "extra_pause_download";
    public final static String EXTRA_DELETE = "extra_delete_download";
    public final static String EXTREA_START = "extra_start_download";

    public static final String ACTION_DOWNLOAD_ACTIVITY_START = "download_activity_start";//Activity启动

    /**
     * Every progress notify uses this id, so each update replaces the one notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 11;

    private MKOfflineMap mkOfflineMap;

    private ActivityStartReceiver mActStartReceiver;
    private DownloadActionReceiver mDownloadActReceiver;
    private RemoteViews mRemoteViews;
    /**
     * manager, notification and mRemoteViews are set in startNotification during onCreate and
     * reused by every progress update.
     */
    NotificationManager manager;
    Notification notification;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OfflineMapDownloadService.class);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mkOfflineMap = new MKOfflineMap();
        mkOfflineMap.init(this);
        registerBroadcast();
        startNotification();
    }

    private void startNotification() {
        //创建通知消息
        manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification opens OfflineMapActivity; FLAG_AUTO_CANCEL below removes the
        // notification on that tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, OfflineMapActivity.class), 0);
        notification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentIntent(pendingIntent)
                .setNumber(2).getNotification();
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.notification_download);
        mRemoteViews.setImageViewResource(R.id.iv_upload_icon, R.mipmap.ic_logo);
        // The custom layout replaces the builder's default content, so later edits to mRemoteViews
        // followed by notify change what is shown.
        notification.contentView = mRemoteViews;
        notification.flags |= Notification.FLAG_AUTO_CANCEL; //设置在点击通知消息后自动取消

    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                // For download updates, state is the city id used to fetch that city's
                // MKOLUpdateElement; a null result skips both the notification and the broadcast.
                MKOLUpdateElement update = mkOfflineMap.getUpdateInfo(state);
                //处理下载进度更新提示
                if (update != null) {
                    int current = update.ratio;
                    // The progress bar's maximum is 100, so the ratio maps directly: 37 fills 37
                    // percent of the bar.
                    mRemoteViews.setProgressBar(R.id.pg_upload, 100, current, false);
                    mRemoteViews.setTextViewText(R.id.tv_progress, "正在下载地图:" + update.cityName + " " + current + "%");
                    manager.notify(NOTIFICATION_ID, notification);

                    Intent intent = new Intent();
                    intent.setAction(ACTION_UPDATE_PROGRESS);
                    intent.putExtra(EXTRA_CITY_ID, update.cityID);//城市ID
                    intent.putExtra(EXTRA_CITY_PROGRESS, update.ratio);//城市的进度
                    sendBroadcast(intent);
                }
            }
            break;
            // For new offline packages, state is logged as the count of added maps.
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                //有新离线地图安装
                Logger.d(TAG, "add offlinemap num:" + state);
                break;
        }
    }

    private class DownloadActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    private class ActivityStartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-initialises the existing MKOfflineMap with this service as listener; nothing
            // happens before onCreate has created it.
            if (mkOfflineMap != null) {
                mkOfflineMap.init(OfflineMapDownloadService.this);
            }
        }
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {

        mActStartReceiver = new ActivityStartReceiver();
        IntentFilter intentFilter = new IntentFilter(ACTION_DOWNLOAD_ACTIVITY_START);
        registerReceiver(mActStartReceiver, intentFilter);


    }

    private void unRegisterBroadcast() {
        unregisterReceiver(mActStartReceiver);
    }


    @Override
    public void onDestroy() {
        // Unregistering here pairs with registerBroadcast in onCreate, so the receiver is not left
        // registered after the service is destroyed.
        unRegisterBroadcast();
        super.onDestroy();
    }
}
