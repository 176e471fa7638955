/*
 * Retrofit declarations for messaging: contacts and a snapshot-based contact list, school notices,
 * friend and group sends, offline unread messages, the user's groups, notices with read marking,
 * and the last-read message id. Methods differ in how they carry parameters: some use query
 * strings, some form fields, and the two send calls pass a whole map as query parameters. Most
 * responses are HttpResult wrappers around typed entities.
 */
package com.torvivan.st.api.message;

import com.torvivan.st.base.net.HttpPager;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.entity.msg.FriendTable;
import com.torvivan.st.data.entity.msg.GroupInfo;
import com.torvivan.st.data.entity.msg.MsgSchForm;
import com.torvivan.st.data.entity.msg.MsgSchInfoVo;
import com.torvivan.st.data.entity.msg.NoticeListBean;
import com.torvivan.st.data.entity.msg.SnsMsgReadTable;
import com.torvivan.st.data.entity.msg.UnReadInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface MessageApiService {
    //联系人
    @POST("snsFriendsContactsJson/getContacts")
    Observable<HttpResult<List<FriendTable>>> getContacts();

    /**
     * The result is a list of untyped maps. Gson decodes JSON numbers in a Map of Object as
     * Double, so an id of 10001 comes back as 10001.0 and needs converting before use as a Long.
     */
    @POST("msg/getNewMessage")
    Observable<HttpResult<List<Map<String,Object>>>> getNewMessage(@Field("userId") Long userId);

    /**
     * A null dataId leaves the parameter out of the query.
     */
    @POST("msgJson/getMsgSchInfo")
    Observable<HttpResult<MsgSchInfoVo>> getMsgSchInfo(@Query("dataId") Long dataId);
    /**
     * Sends snapTime unchanged as a string query value and returns the same FriendTable list type
     * as getContacts.
     */
    @POST("snsFriendsContactsJson/getContactsCdc")
    Observable<HttpResult<List<FriendTable>>> getContactsCdc(@Query("snapTime") String snapTime);
    //学校通知分页查询
    @FormUrlEncoded
    @POST("msgJson/pageMsgSchInfo")
    Observable<HttpResult<MsgSchForm>> getSchoolNotice(@Field("lastUpdateTime") Long date);
    //发送好友互动消息
    @POST("snsMsgProduceRecordJson/msg2Friend")
    Observable<HttpResult<ChatMessage>> sendMsg2Friend(@QueryMap Map<String,Object> tipMap);
    //发送群互动消息
    @POST("snsMsgProduceRecordJson/msg2Group")
    Observable<HttpResult<Map<String,Object>>> sendMsg2Group(@QueryMap Map<String,Object> tipMap);
    //获取离线好友消息
    @FormUrlEncoded
    @POST("snsContactChatJson/getUnReadMsgList")
    Observable<HttpResult<UnReadInfo>> getUnReadMsgList(@Field("curLastMsgId") Long curLastMsgId);
    /**
     * 获取自己所在班级,自己所有的 群
     */
    @POST("snsFriendsUserGroupJson/getMyGrps")
    Observable<HttpResult<List<GroupInfo>>> getMyGrps();
    /**
     * 读取最后一条数据
     */
    @POST("snsMsgConsumerRecordJson/getLastMsgId")
    Observable<HttpResult<SnsMsgReadTable>> getLastMsgId();
    /**
     * 查询公告
     */
    @POST("snsNoticeJson/getNoticeList")
    Observable<HttpResult<HttpPager<NoticeListBean>>> getNoticeList(@Query("currentpage") Integer currentpage, @Query("pageSize") Integer pageSize);
    /**
     * 设置公告已读
     */
    @POST("snsNoticeJson/readNotice")
    Observable<HttpResult> readNotice(@Query("noticeId") Integer noticeId);
    /**
     * 更新消息记录表
     */
    @POST("snsMsgConsumerRecordJson/updLastMsgId")
    Observable<HttpResult> updatelastMsgId(@Field("preLastMsgId") Long lastMsgId,@Field("lastMsgId") Long newLastMsgId);


}
