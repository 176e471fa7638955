/*
 * Runs in the foreground during an SOS, tracking the device's position and uploading points of a
 * path record to the server. onCreate settles the record id and starts two timers. One posts the
 * current point every 60 seconds; the other checks every 3 seconds and posts at once when the
 * device is more than 200 m from its last baseline. onStartCommand takes the record id and a first
 * position from the intent, shows the ongoing notification and starts the location client. The
 * client's listener keeps overwriting the shared latitude, longitude and address that both timers
 * read. onDestroy stops the client and both timers.
 */
package com.torvivan.st.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.torvivan.st.R;
import com.torvivan.st.api.sos.SosApiService;
import com.torvivan.st.base.config.AppConstants;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.model.AppStateManager;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.ResourceUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SosService extends Service {

    private static final String TAG = SosService.class.getSimpleName();
    /**
     * Keys of the extras that onStartCommand reads; callers must put their values under these same
     * constants.
     */
    public static final String RECORD_ID = "rcordId";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String ADDR = "addr";
    public static final int REQUEST_CODE = 0x101;
    /**
     * One notification id is shared by notify, startForeground and the listener's updates, so each
     * of them replaces the same notification.
     */
    private static final int NOTIFICATION_FLAG = 0x02;
    /**
     * Seconds between timed uploads.
     */
    private static final int TIME_SPACER = 60;
    private static final int FURTHEST_DISTENCEN = 200;//米
    /**
     * Seconds between distance checks.
     */
    private static final int COMPUTE_DISTENCE_SPACE = 3;

    private Notification.Builder mNtfBuilder;
    private NotificationManager mNtfManager;

    private LocationClient mLocationClient = null;
    private BDLocationListener mBDListener;
    /**
     * Current fix, null until the intent or the listener supplies it; both timers skip while any
     * of the three is null or the latitude or longitude is 0.
     */
    private Double mCurrentLat;
    private Double mCurrentLng;
    private String mCurrentAddr;
    /**
     * Static, so the id outlives one service instance within the process; onCreate loads it from
     * AppStateManager only when it is still null.
     */
    private static Long mRecordId = null;

    private Subscription mPathWayRecordSb;
    private Subscription mDistanceRecoredSb;
    /**
     * Baseline the distance timer measures from; it moves only when a point is uploaded by that
     * timer.
     */
    private LatLng mLastLatlng;
    private long mLastLoacteTime;

    private TorvivanHttpClient mHttpClient;
    private SosApiService mSosApi;

    /**
     * Builds an explicit intent for this service; the caller adds the extras it needs.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SosService.class);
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
        mHttpClient = Injection.provideHttpClient();
        mSosApi = mHttpClient.createApiService(SosApiService.class);
        // Started here so that the timers run before the first onStartCommand; they filter ticks
        // away until a fix exists.
        recordPathWay();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart passes no intent: the record id from onCreate and the next fix are kept.
        if (intent != null) {
            // getLongExtra yields 0 when RECORD_ID is absent, which replaces the id loaded in
            // onCreate.
            mRecordId = intent.getLongExtra(RECORD_ID, 0);
        }
        // The intent's position is used only while no fix is held, so a later start cannot
        // overwrite a fresher position from the listener.
        if (intent != null && (mCurrentLat == null || mCurrentLng == null)) {
            mCurrentLat = intent.getDoubleExtra(LAT, 0);
            mCurrentLng = intent.getDoubleExtra(LNG, 0);
            mCurrentAddr = intent.getStringExtra(ADDR);
        }
        startNotification();

        startLocationListener();
        // The default return asks for a sticky restart, which is the case the null-intent checks
        // above cover.
        return super.onStartCommand(intent, flags, startId);
    }

    private void recordPathWay() {
        if (mRecordId == null) {
            mRecordId = AppStateManager.getInstance().getLastSosRecordId();
        }

        // The zero initial delay makes the first upload happen on the first tick that passes the
        // filter.
        mPathWayRecordSb = Observable.interval(0, TIME_SPACER, TimeUnit.SECONDS)//
                .repeat()//
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // The 0 that getDoubleExtra gives for a missing LAT or LNG keeps uploads
                        // off until the listener reports a real fix.
                        return !(mCurrentLat == null ||//
                                mCurrentLng == null ||//
                                mCurrentAddr == null ||//
                                mCurrentLat == 0 ||//
                                mCurrentLng == 0); //
                    }
                })//
                .flatMap(new Func1<Long, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> call(Long aLong) {
                        // A failed point is skipped, so that it does not end the minute points.
                        return mSosApi.addPathWay(mRecordId, mCurrentLat, mCurrentLng, mCurrentAddr)
                                .onErrorResumeNext(Observable.<HttpResult>empty());
                    }
                })//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.i(TAG, "记录一次轨迹结束");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i(TAG, "记录一次轨迹异常");
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        Logger.i(TAG, "成功记录一次轨迹");
                    }
                });

        mDistanceRecoredSb = Observable.interval(0, COMPUTE_DISTENCE_SPACE, TimeUnit.SECONDS)//
                .repeat()//
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return !(mCurrentLat == null ||//
                                mCurrentLng == null ||//
                                mCurrentAddr == null ||//
                                mCurrentLat == 0 ||//
                                mCurrentLng == 0); //
                    }
                })//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        LatLng currentLatLng = new LatLng(mCurrentLat, mCurrentLng);
                        // The first check after start only sets the baseline, and nothing is
                        // uploaded.
                        if (mLastLatlng == null) {
                            mLastLatlng = currentLatLng;
                        } else {
                            // Distance is in meters. For example, a 250 m move uploads and resets
                            // the baseline, while 150 m does nothing and keeps the baseline, so
                            // small steps add up until they pass 200 m.
                            if (DistanceUtil.getDistance(currentLatLng, mLastLatlng) > FURTHEST_DISTENCEN) {
                                // The next point is due 200 m from this one.
                                mLastLatlng = currentLatLng;
                                // This request is not kept in any field, so onDestroy does not
                                // cancel one still in flight.
                                mSosApi.addPathWay(mRecordId, mCurrentLat, mCurrentLng, mCurrentAddr)
                                        .subscribeOn(Schedulers.io())//
                                        .observeOn(AndroidSchedulers.mainThread())//
                                        .subscribe(new Subscriber<HttpResult>() {
                                            @Override
                                            public void onCompleted() {
                                                Logger.i(TAG, "记录一次轨迹结束");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Logger.i(TAG, "记录一次轨迹异常");
                                            }

                                            @Override
                                            public void onNext(HttpResult httpResult) {
                                                Logger.i(TAG, "成功记录一次轨迹");
                                            }
                                        });
                            }
                        }
                    }
                });

    }

    private void startLocationListener() {
        // A later start (an SOS resumed) keeps the running client; onDestroy stops only that one.
        if (mLocationClient != null) {
            return;
        }
        // The same listener is passed to the provider and registered, and onDestroy unregisters
        // that same instance.
        mBDListener = new BDLocationListener1();
        mLocationClient = Injection.provideBDLocationClient(AppConstants.getApplication(),
                mBDListener);
        mLocationClient.registerNotifyLocationListener(mBDListener);
        mLocationClient.start();
    }

    private void startNotification() {
        // The builder is kept in a field so that the listener can change the text on later fixes.
        mNtfManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, REQUEST_CODE, new Intent(this,
                MainActivity.class),
                0);
        mNtfBuilder = new Notification.Builder(this)//
                .setSmallIcon(R.mipmap.ic_logo)//
                .setTicker("守护状态")//
                .setContentTitle(ResourceUtils.getString(R.string.app_name))//
                .setContentText("正在求助")//
                .setContentIntent(pendingIntent);

        Notification ntf = mNtfBuilder.getNotification();
        // FLAG_AUTO_CANCEL removes the notification when it is tapped; the tap opens MainActivity.
        ntf.flags |= Notification.FLAG_AUTO_CANCEL;

        mNtfManager.notify(NOTIFICATION_FLAG, ntf);
        // Same id as the notify above, so there is only one notification, and it keeps the service
        // in the foreground.
        startForeground(NOTIFICATION_FLAG, ntf);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.e(TAG, "it is destroy!");
        // The listener is unregistered before the client stops, so no callback reaches it after
        // the fields below are cleared.
        mLocationClient.unRegisterLocationListener(mBDListener);
        mLocationClient.stop();
        mLocationClient = null;
        mBDListener = null;
        mNtfManager = null;
        mNtfBuilder = null;

        // Each timer is unsubscribed only while it is still active.
        if (mPathWayRecordSb != null && !mPathWayRecordSb.isUnsubscribed()) {
            mPathWayRecordSb.unsubscribe();
        }

        if (mDistanceRecoredSb != null && !mDistanceRecoredSb.isUnsubscribed()) {
            mDistanceRecoredSb.unsubscribe();
        }

        super.onDestroy();
    }


    /**
     * Each fix updates the notification text and overwrites the three shared fields that both
     * timers read.
     */
    private class BDLocationListener1 implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // mNtfBuilder is set by startNotification, which onStartCommand runs before starting
            // the client, so it exists when the first fix arrives.
            mNtfBuilder.setContentText("正在防护...");
            mNtfManager.notify(NOTIFICATION_FLAG, mNtfBuilder.getNotification());

            mCurrentLat = bdLocation.getLatitude();
            mCurrentLng = bdLocation.getLongitude();
            // If the description is null, both timers skip uploads until a fix with a description
            // arrives.
            mCurrentAddr = bdLocation.getLocationDescribe();
        }
    }
}
