/*
 * Polls the server in the background for unread chat messages, every five seconds while the
 * network is available. onCreate gets the HTTP client, the message API and the record and login
 * singletons, then starts the poll. Each tick asks for messages after the last id kept in
 * MsgRecordManager. dealMsgList stores the new last id, keeps only the group and one-to-one
 * messages that concern the logged-in user, inserts them and sends a "newChatMessage" local
 * broadcast. Every subscription goes into one CompositeSubscription, which onDestroy unsubscribes.
 */
package com.torvivan.st.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.torvivan.st.api.message.MessageApiService;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.HttpResultCode;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.broadcast.CommonBroadcastReceiver;
import com.torvivan.st.data.Injection;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.entity.msg.SnsMsgType;
import com.torvivan.st.data.entity.msg.UnReadInfo;
import com.torvivan.st.data.model.ChatMessageModel;
import com.torvivan.st.data.model.IsCheckTableModel;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.data.model.MsgRecordManager;
import com.torvivan.st.utils.ListUtils;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Func : 获取未读消息的Service
 */
public class GetMsgCoutService extends Service {

    private static final String TAG = GetMsgCoutService.class.getSimpleName();

    /**
     * Holds the poll and any follow-up fetch, so that onDestroy can stop them all with one call.
     */
    protected CompositeSubscription mSbComposite;
    TorvivanHttpClient mHttpClient;
    MessageApiService mApi;
    MsgRecordManager mMsgRecordManager;
    private Subscription mSbPolling4Msg;
    LoginInfoManager mLoginModel;
    private Subscriber<HttpResult<UnReadInfo>> mMsgSubscriber;
    /**
     * Seconds between polls; the first tick fires at once because the interval starts with a zero
     * delay.
     */
    private long mMsgInterval = 5L;
    ChatMessageModel chatMsgTableDao;
    IsCheckTableModel isCheckTableDao;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (mSbComposite == null) {
            mSbComposite = new CompositeSubscription();
        }

        mHttpClient = Injection.provideHttpClient();
        mApi = mHttpClient.createApiService(MessageApiService.class);
        mMsgRecordManager = MsgRecordManager.getsInstance();
        mLoginModel = LoginInfoManager.getsInstance();
        chatMsgTableDao = new ChatMessageModel(mHttpClient);
        Logger.d(TAG, "开始轮寻");
        // Runs last, because the first tick fires immediately and uses mMsgRecordManager, mApi and
        // mHttpClient, which must already be set.
        startPolling4Msg();

    }

    private void startPolling4Msg() {
        mSbPolling4Msg = Observable.interval(0, mMsgInterval, TimeUnit.SECONDS)
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        // Ticks while offline are dropped, so no request is made and the stored
                        // last id stays as it was.
                        return NetworkUtils.isNetworkAvailable();
                    }
                })
                .repeat()
                .subscribe(new Action1<Long>() {
                               @Override
                               public void call(Long aLong) {

                                   Long lastMsgId = mMsgRecordManager.getSnsMsgLastId();
                                   Observable<HttpResult<UnReadInfo>> ob;
                                   // With no id stored yet, 0 is sent in its place.
                                   if (lastMsgId == null) {
                                       ob = mApi.getUnReadMsgList(0L);
                                   } else {
                                       ob = mApi.getUnReadMsgList(lastMsgId);
                                   }
                                   Logger.d(TAG, "每5秒一次的轮询");
                                   // A failed request only logs, and the last id is updated only
                                   // on success, so the next tick asks again from the same id.
                                   mHttpClient.execute(ob, new HttpCallBack<HttpResult<UnReadInfo>>() {
                                       @Override
                                       public void onSucceed(HttpResult<UnReadInfo> data) {
                                           dealMsgList(data);
                                           Logger.d(TAG, "5秒一次的消息获取正常");
                                       }

                                       @Override
                                       public void onFailed(Throwable e) {
                                           super.onFailed(e);
                                           Logger.d(TAG, "5秒一次的消息获取失败");
                                       }
                                   });
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // An error here ends the polling stream, since Rx delivers no
                                   // further ticks after onError.
                                   Logger.d(TAG, "消息轮询报了个异常");
                               }
                           }
                );

        mSbComposite.add(mSbPolling4Msg);
    }

    /**
     * Acts only when the code equals SUCCESS_CODE and the success flag is also set. Any exception
     * while handling the body is logged and swallowed, so one bad response does not reach the
     * poll.
     */
    private void dealMsgList(HttpResult<UnReadInfo> httpResult) {

        if (httpResult.code == HttpResultCode.SUCCESS_CODE && httpResult.success) {
            try {
                UnReadInfo unReadInfo = httpResult.result;
                // 先缓存最后一条消息信息
                mMsgRecordManager.setSnsMsgLastId(unReadInfo.getCurLastMsgId());
                int msg_loop_interval = unReadInfo.getMsg_loop_interval();
                Logger.e(TAG,httpResult.result.toString());
                List<ChatMessage> list = unReadInfo.getMsgList();
                List<ChatMessage> resultList = new ArrayList<>();
                // A missing login user or a null id field throws here, and the catch below ends
                // the handling of this response.
                Long userId = mLoginModel.getCurrentLoginUser().id;

                for (int i = 0; i < list.size(); i++) {
                    // Group messages are kept only when someone else produced them. They are
                    // grouped by receiveId, the group they were sent to; the user's own group
                    // messages are dropped.
                    if (list.get(i).getMsgType() == SnsMsgType.groupMsg.getId() && !list.get(i).getProduceId().equals(userId)) {
                        list.get(i).setUserId(userId);
                        list.get(i).setSendState(1);
                        list.get(i).setRead(false);
                        list.get(i).setGroupById(list.get(i).getReceiveId());
                        resultList.add(list.get(i));// 群消息添加到集合
                    } else if (list.get(i).getMsgType() == SnsMsgType.friendMsg.getId() && (list.get(i).getProduceId().equals(userId) || list.get(i).getReceiveId().equals(userId))) {
                        list.get(i).setUserId(userId);
                        list.get(i).setSendState(1);
                        list.get(i).setRead(false);
                        if (list.get(i).getProduceId().equals(userId)){
                            list.get(i).setGroupById(list.get(i).getReceiveId());
                        }else {
                            list.get(i).setGroupById(list.get(i).getProduceId());
                        }
                        resultList.add(list.get(i));// 点对点消息添加到集合
                    }
                }


                // Nothing is written for an empty result, and the broadcast goes out only when the
                // insert reports success.
                if (!ListUtils.isEmpty(resultList)) {
                    boolean flag = chatMsgTableDao.insertDataIntoDataBase(resultList);
                    if (flag) {
                        CommonBroadcastReceiver.sendLocalBroadcast(this, "newChatMessage");
                    }
                }

                int mobMsgSize = unReadInfo.getMsgSize();
                int msgMaxCountEveryTime = unReadInfo.getMsg_max_count_everytime();
                // A non-zero count equal to the per-request maximum is taken as a full page. For
                // example, with a maximum of 20 and 20 received, one more request goes out at once
                // from the id just stored instead of waiting for the next tick.
                if (0 != mobMsgSize && mobMsgSize == msgMaxCountEveryTime) {

                    Long lastMsgId = mMsgRecordManager.getSnsMsgLastId();
                    Subscription subscription = mApi.getUnReadMsgList(lastMsgId)//
                            .subscribeOn(Schedulers.io())//
                            .observeOn(AndroidSchedulers.mainThread())//
                            .subscribe(mMsgSubscriber);

                    // Added to the composite so that onDestroy also cancels this extra fetch.
                    mSbComposite.add(subscription);

                }

            } catch (Exception e) {
                Logger.e(TAG, "报错", e);
            }

        } else {
            Logger.e(TAG, "获取消息通知失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSbComposite != null) {
            // After this the composite cancels anything added later, so it cannot be reused for a
            // new poll.
            mSbComposite.unsubscribe();
        }
    }
}
