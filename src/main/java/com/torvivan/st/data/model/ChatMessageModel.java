/*
 * Local storage and server calls for chat messages. Rows in the ChatMessage table belong to an
 * owning user (U_ID), and each conversation is keyed by GROUPBY_ID. map2ChatMessageTable derives
 * that key when a server map is converted. The list screens group on it, and tagRead and
 * deleteByMsgType act on it. pageChatMsgByTimeAsc and pageConversationMsg build one DBFlow Where,
 * run it to count rows, then rerun the same Where with offset and limit, so the count and the page
 * share filters. Send and lookup calls use the MessageApiService built in the constructor and
 * return the client's Subscription.
 */
package com.torvivan.st.data.model;

import android.database.Cursor;

import com.torvivan.st.api.message.MessageApiService;
import com.torvivan.st.base.net.HttpPager;
import com.torvivan.st.base.net.HttpResult;
import com.torvivan.st.base.net.http.TorvivanHttpClient;
import com.torvivan.st.base.net.http.HttpCallBack;
import com.torvivan.st.data.db.AppDatabase;
import com.torvivan.st.data.entity.msg.ChatMessage;
import com.torvivan.st.data.entity.msg.ChatMessage_Table;
import com.torvivan.st.data.entity.msg.MsgSchInfoVo;
import com.torvivan.st.data.entity.msg.SnsMsgType;
import com.torvivan.st.utils.Logger;
import com.torvivan.st.utils.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

/**
 * 消息模型
 */
public class ChatMessageModel {

    private final String TAG = getClass().getSimpleName();
    private TorvivanHttpClient mClient;
    private MessageApiService mApi;
    /**
     * Filled lazily by getTableNameByClss and reused after that.
     */
    String tableName = "";

    /**
     * The API service is created once here and shared by msg2Friend, msg2Group and getMsgSchInfo.
     */
    public ChatMessageModel(TorvivanHttpClient Client) {
        mClient = Client;
        mApi = mClient.createApiService(MessageApiService.class);
    }


    /**
     * Asks FlowManager for the table name only while StringUtils.isNull reports tableName unset,
     * then keeps returning the cached value. If the lookup fails, the error is logged and the
     * current tableName is returned.
     */
    public String getTableNameByClss() {
        try {
            if (StringUtils.isNull(tableName)) {
                tableName = FlowManager.getTableName(ChatMessage.class);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }

        return tableName;
    }

    /**
     * 批量插入数据
     *
     * @param chatMessageList
     * @return
     */
    public boolean insertDataIntoDataBase(List<ChatMessage> chatMessageList) {
        boolean isSuccess = false;
        try {
            // Inserts the whole list inside one AppDatabase transaction, using the generated
            // ChatMessage adapter. Unlike insert, it makes no isExist check. Any exception is
            // logged and turned into false.
            FlowManager.getDatabase(AppDatabase.class)
                    .executeTransaction(FastStoreModelTransaction.insertBuilder(FlowManager.<ChatMessage>getModelAdapter(ChatMessage.class))
                    .addAll(chatMessageList).build());
            isSuccess = true;
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
        return isSuccess;
    }

    /**
     * 转换数据
     *
     * @param chatMessageList
     * @return
     */
    public boolean insertDataIntoDatabase(List<Map> chatMessageList) {
        boolean isSuccess = false;
        try {
            // Converts the maps, then stores them through the list overload. A failure at either
            // step gives false.
            List<ChatMessage> chatMessages = mapListConvertToTableList(chatMessageList);
            isSuccess = insertDataIntoDataBase(chatMessages);
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
        return isSuccess;
    }

    /**
     * ChatMsgList ---> ChatMessage List
     *
     * @param chatMsgList
     * @return
     */
    private List<ChatMessage> mapListConvertToTableList(List<Map> chatMsgList) {
        List<ChatMessage> chatMessages = new ArrayList<>();
        ChatMessage chatMessage;
        // Null or empty input gives an empty list. Each map is converted in order, and a map whose
        // conversion fails adds a null entry.
        if (chatMsgList != null && chatMsgList.size() > 0) {
            for (int i = 0; i < chatMsgList.size(); i++) {
                chatMessage = map2ChatMessageTable(chatMsgList.get(i));
                chatMessages.add(chatMessage);
            }
        }
        return chatMessages;
    }

    /**
     * 消息的map转成对象
     *
     * @param map
     * @return
     */
    public ChatMessage map2ChatMessageTable(Map map) {
        ChatMessage chatMessageTable = null;
        try {
            // Every field is read with toString, so a missing key throws; the catch below logs it
            // and the method returns null. A value that is present but can't be parsed becomes -1
            // through the toLong/toInt defaults.
            Long msgId = StringUtils.toLong(map.get("id").toString(), -1L);
            Integer msgType = StringUtils.toInt(map.get("msg_type").toString(), -1);
            Integer produceType = StringUtils.toInt(map.get("produce_type").toString(), -1);
            Long produceId = StringUtils.toLong(map.get("produce_id").toString(), -1L);
            Long receiveId = StringUtils.toLong(map.get("receiver_id").toString(), -1L);
            Long sendTime = StringUtils.toLong(map.get("send_time").toString(), -1L);
            Long groupById;
            // Friend and stranger messages are grouped by their sender, and every other type by
            // its receiver. Example: a friend message from 42 to 7 gets groupById 42. A message of
            // another type sent to receiver 900 gets 900.
            if (msgType == SnsMsgType.friendMsg.getId()) {
                groupById = produceId;
            } else if (msgType == SnsMsgType.strangerMsg.getId()) {
                groupById = produceId;
            } else {
                groupById = receiveId;
            }

            Boolean isRead = false;
            // The owner is the user logged in now, not a field of the map. The same server message
            // converted under two logins therefore becomes two rows. Every converted message
            // starts unread.
            chatMessageTable = new ChatMessage(
                    Long.valueOf(LoginInfoManager.getsInstance().getCurrentLoginUser().id),
                    msgId,
                    msgType,
                    StringUtils.object2String(map.get("produce_name")),
                    produceType,
                    produceId,
                    receiveId,
                    StringUtils.object2String(map.get("receiver_name")),
                    sendTime,
                    StringUtils.object2String(map.get("contents")),
                    groupById,
                    isRead,
                    1);

        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
        return chatMessageTable;
    }

    /**
     * 插入消息
     *
     * @param chatMessage
     */
    public void insert(ChatMessage chatMessage) {
        // Skips the insert when isExist finds the same user and message id. isExist ignores rows
        // whose produce type is 10, so such a row does not block a new insert.
        if (!isExist(chatMessage.getUserId(), chatMessage.getMsgId())) {
            chatMessage.insert();
        }
    }

    /**
     * 消息是否已经存在
     */
    public boolean isExist(Long userId, Long msgId) {
        boolean isExist = false;
        try {
            // querySingle returns null when nothing matches. Query errors are logged and count as
            // not existing, which lets insert go ahead.
            ChatMessage chatMessage = getselect().where(ChatMessage_Table.U_ID.eq(userId)).and(ChatMessage_Table.MSG_ID.eq(msgId))
                    .and(ChatMessage_Table.PRODUCE_TYPE.isNot(10))
                    .querySingle();
            if (chatMessage != null) {
                isExist = true;
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage(), ex);
        }
        return isExist;
    }

    /**
     * 消息模型
     *
     * @return
     */
    public From<ChatMessage> getselect() {
        // Returns a new unfiltered select on each call, so each caller can add its own where
        // clauses.
        return SQLite.select().from(ChatMessage.class);
    }

    /**
     * 查询与目标会话中最大的消息id
     */
    public long getMaxMsgId(Long studentId, Long targetId, Integer msgType) {
        Long MsgId = 0L;
        try {
            // Builds SELECT max(MSG_ID) for this user and type. Friend and stranger conversations
            // are narrowed by sender, group conversations by receiver, and any other type by
            // neither.
            Where<ChatMessage> chatMessageWhere = SQLite.select(Method.max(ChatMessage_Table.MSG_ID))
                    .from(ChatMessage.class)
                    .where(ChatMessage_Table.U_ID.eq(studentId))
                    .and(ChatMessage_Table.MSG_TYPE.eq(msgType));

            if (msgType == SnsMsgType.friendMsg.getId() || msgType == SnsMsgType.strangerMsg.getId()) {
                chatMessageWhere.and(ChatMessage_Table.PRODUCE_ID.eq(targetId));
            } else if (msgType == SnsMsgType.groupMsg.getId()) {
                chatMessageWhere.and(ChatMessage_Table.RECEIVER_ID.eq(targetId));
            }
            // The aggregate returns one row. With no matches max() is SQL NULL, which
            // Cursor.getLong reads as 0 on Android, so 0 means nothing is stored. Errors also
            // leave 0.
            Cursor msgMaxIdCur = chatMessageWhere.query();
            while (msgMaxIdCur.moveToNext()) {
                MsgId = msgMaxIdCur.getLong(0);
            }
            msgMaxIdCur.close();
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
        return MsgId;
    }


    /**
     * 分页查询消息
     *
     * @param httpPager
     * @return
     */
    public HttpPager<ChatMessage> pageChatMsgByTimeAsc(Long studentId, Long targetId, Integer msgType, HttpPager httpPager) {
        // A friend conversation matches messages the user sent to the target, plus any message the
        // target produced. DBFlow writes the group as (a AND b OR c), and AND binds tighter than
        // OR. Group conversations match by receiver. Other types, stranger included, get no target
        // filter.
        Where<ChatMessage> whereSQLite = getselect()
                .where(ChatMessage_Table.U_ID.eq(studentId))
                .and(ChatMessage_Table.MSG_TYPE.eq(msgType));
        if (msgType == SnsMsgType.friendMsg.getId()) {
            whereSQLite.and(ConditionGroup.clause().and(ChatMessage_Table.PRODUCE_ID.eq(studentId)).and(ChatMessage_Table.RECEIVER_ID.eq(targetId))
                    .or(ChatMessage_Table.PRODUCE_ID.eq(targetId)));
        } else if (msgType == SnsMsgType.groupMsg.getId()) {
            whereSQLite.and(ChatMessage_Table.RECEIVER_ID.eq(targetId));
        }
        // The total comes from loading every matching row and counting them; the same Where is
        // then rerun with offset and limit.
        List<ChatMessage> list = whereSQLite.queryList();
        int total = list.size();
        Logger.e(TAG, "" + total);
        httpPager.setTotalRow(total);

        // Pages count back from the end of the result, which is in SQLite's own order because no
        // orderBy is set. Example with total 45 and pageSize 20: page 1 gives start 25, limit 20
        // (rows 25–44). Page 3 gives start −15, so limit becomes 5 and start 0 (rows 0–4). Later
        // pages get limit 0.
        int start = total - httpPager.getCurrentpage() * httpPager.getPageSize();
        int limit = httpPager.getPageSize();
        if (start < 0) {
            limit = Math.max(limit + start, 0);
            start = 0;
        }
        List<ChatMessage> chatMessageList = whereSQLite.offset(start).limit(limit).queryList();
        httpPager.setList(chatMessageList);
        return httpPager;
    }


    /**
     * 获取最新消息列表
     */
    public HttpPager<ChatMessage> getNewChatMsgByTimeAsc(Long studentId, Long targetId, Integer msgType, Long msgId) {
        // Returns every message newer than msgId as one unpaged list. The list and count queries
        // carry the same filters, so totalRow equals the list size. Friend and stranger chats
        // filter by sender. Group chats filter by receiver and leave out the user's own messages.
        // For any other type the msgId bound is not applied.
        HttpPager<ChatMessage> httpPager = new HttpPager<>();

        Where<ChatMessage> chatMessageSelect = getselect().where(ChatMessage_Table.U_ID.eq(studentId))
                .and(ChatMessage_Table.MSG_TYPE.eq(msgType));
        Where<ChatMessage> countSelect = SQLite.select(Method.count())
                .from(ChatMessage.class)
                .where(ChatMessage_Table.U_ID.eq(studentId))
                .and(ChatMessage_Table.MSG_TYPE.eq(msgType));
        if (msgType == SnsMsgType.friendMsg.getId() || msgType == SnsMsgType.strangerMsg.getId()) {
            chatMessageSelect.and(ChatMessage_Table.PRODUCE_ID.eq(targetId))
                    .and(ChatMessage_Table.MSG_ID.greaterThan(msgId));
            countSelect.and(ChatMessage_Table.PRODUCE_ID.eq(targetId))
                    .and(ChatMessage_Table.MSG_ID.greaterThan(msgId));
        } else if (msgType == SnsMsgType.groupMsg.getId()) {
            chatMessageSelect.and(ChatMessage_Table.MSG_ID.greaterThan(msgId))
                    .and(ChatMessage_Table.RECEIVER_ID.eq(targetId))
                    .and(ChatMessage_Table.PRODUCE_ID.isNot(studentId));
            countSelect.and(ChatMessage_Table.MSG_ID.greaterThan(msgId))
                    .and(ChatMessage_Table.RECEIVER_ID.eq(targetId))
                    .and(ChatMessage_Table.PRODUCE_ID.isNot(studentId));
        }
        // Oldest first, with MSG_ID breaking ties between messages sent at the same time. The
        // ordering added to the count query does not change its result.
        chatMessageSelect.orderBy(ChatMessage_Table.SEND_TIME, true)
                .orderBy(ChatMessage_Table.MSG_ID, true);
        countSelect.orderBy(ChatMessage_Table.SEND_TIME, true)
                .orderBy(ChatMessage_Table.MSG_ID, true);

        int total = (int) countSelect.count();
        httpPager.setTotalRow(total);
        List<ChatMessage> chatMessageList = chatMessageSelect.queryList();
        httpPager.setList(chatMessageList);
        return httpPager;
    }


    /**
     * 分页的消息(消息列表专用)
     */
    public HttpPager<ChatMessage> pageMsgByGroupId(Long userId, List<Integer> msgTypes, HttpPager httpPager, Integer whichNoteType) {

        List<ChatMessage> chatMessagesTest = SQLite.select()
                .from(ChatMessage.class)
                .queryList();
        String testChat = chatMessagesTest.toString();
        httpPager.setList(null);

        List<Long> groupByIds = new ArrayList<>();
        List<ChatMessage> returnList = new ArrayList<>();
        List<Long> returnUserIds = new ArrayList<>();
        // Here currentpage starts at 1 and counts from the front: page 2 with pageSize 20 gives
        // offset 20.
        int start = (httpPager.getCurrentpage() - 1) * httpPager.getPageSize();
        // Returns one GROUPBY_ID per conversation, most recently active first. ISREAD ascending
        // puts unread first, but only among groups with the same latest send time.
        Where<ChatMessage> where = SQLite.select(ChatMessage_Table.GROUPBY_ID)
                .from(ChatMessage.class)
                .where(ChatMessage_Table.U_ID.eq(userId))
                .and(ChatMessage_Table.MSG_TYPE.in(msgTypes));

        // whichNoteType 1 keeps only messages produced by others. Any other non-null value keeps
        // only the user's own messages, and null applies no sender filter.
        if (whichNoteType != null) {
            if (whichNoteType == 1) {
                where.and(ChatMessage_Table.PRODUCE_ID.isNot(userId));
            } else {
                where.and(ChatMessage_Table.PRODUCE_ID.eq(userId));
            }
        }
        where.groupBy(ChatMessage_Table.GROUPBY_ID)
                .orderBy(Method.max(ChatMessage_Table.SEND_TIME), false)
                .orderBy(ChatMessage_Table.ISREAD, true)
                .offset(start)
                .limit(httpPager.getPageSize());
        List<ChatMessage> chatMessageByGroupIds = where.queryList();

        for (ChatMessage chatMessage : chatMessageByGroupIds) {
            groupByIds.add(chatMessage.getGroupById());
        }
        if (groupByIds != null && groupByIds.size() > 0) {
            for (Long groupById : groupByIds) {
                // Takes the latest message of each conversation, one per group entry, in the
                // group order above.
                ChatMessage chatMessage = getselect()
                        .where(ChatMessage_Table.GROUPBY_ID.eq(groupById))
                        .and(ChatMessage_Table.U_ID.eq(userId))
                        .orderBy(ChatMessage_Table.SEND_TIME, false)
                        .offset(0)
                        .limit(1)
                        .querySingle();
                returnList.add(chatMessage);
            }
        }
        httpPager.setList(returnList);

        // The total counts distinct conversations for this user and these types, without the
        // whichNoteType condition used for the page.
        Where<ChatMessage> whereComplement = SQLite.select(Method.count(ChatMessage_Table.GROUPBY_ID.distinct()))
                .from(ChatMessage.class)
                .where(ChatMessage_Table.U_ID.eq(userId))
                .and(ChatMessage_Table.MSG_TYPE.in(msgTypes));

        int total = (int) whereComplement.count();
        httpPager.setTotalRow(total);
        return httpPager;
    }

    /**
     * Pages single messages, not conversations: newest first, with unread first when send times
     * are equal. Any non-null whichNoteType keeps messages from others, and null keeps only the
     * user's own. The list is cleared first, so after a query error the pager comes back with a
     * null list. currentpage starts at 1.
     */
    public HttpPager pageLeastMsgByGroupId(Long userId, List<Integer> msgTypes, HttpPager httpPager, Integer whichNoteType) {
        try{
            httpPager.setList(null);

            List<Long> returnUserIds = new ArrayList<>();
            List<ChatMessage> chatMessageList = new ArrayList<>();

            int start = (httpPager.getCurrentpage() - 1) * httpPager.getPageSize();
            Where<ChatMessage> where = getselect().where(ChatMessage_Table.U_ID.eq(userId))
                    .and(ChatMessage_Table.MSG_TYPE.in(msgTypes));

            if (whichNoteType != null) {
                where.and(ChatMessage_Table.PRODUCE_ID.isNot(userId));
            }else{
                where.and(ChatMessage_Table.PRODUCE_ID.eq(userId));
            }


            where.orderBy(ChatMessage_Table.SEND_TIME, false)
                    .orderBy(ChatMessage_Table.ISREAD, true)
                    .offset(start)
                    .limit(httpPager.getPageSize());

            List<ChatMessage> chatMessages = where.queryList();

            httpPager.setList(chatMessages);
        }catch (Exception ex){
            Logger.e(TAG,ex.getMessage());
        }

        return httpPager;
    }

    /**
     * 更新成已读/未读
     *
     * @param groupById
     * @return
     */
    public boolean tagRead(boolean isRead, Long groupById) {
        boolean isSuccess = false;
        try {
            // Updates every row with this GROUPBY_ID, with no user or type condition, so all
            // stored rows of that conversation change together.
            SQLite.update(ChatMessage.class)
                    .set(ChatMessage_Table.ISREAD.eq(isRead))
                    .where(ChatMessage_Table.GROUPBY_ID.eq(groupById))
                    .execute();
            isSuccess = true;
        } catch (Exception ex) {
            Logger.e(TAG, "update>>>" + ex.getMessage(), ex);
        }
        return isSuccess;
    }

    /**
     * 通过类型查询
     *
     * @param studentId
     * @param msgTypes
     * @return
     */
    public List getMsgByType(Long studentId, List<Integer> msgTypes) {
        // Returns all matching rows, newest first, with no paging.
        return getselect().where(ChatMessage_Table.U_ID.eq(studentId))
                .and(ChatMessage_Table.MSG_TYPE.in(msgTypes))
                .orderBy(ChatMessage_Table.SEND_TIME, false)
                .queryList();
    }

    /**
     * 通过类型查询消息数量
     *
     * @param studentId
     * @param msgTypes
     * @return
     */
    public int getMsgCountByType(Long studentId, List<Integer> msgTypes, Boolean checkMark) {
        int count = 0;
        try {
            Where<ChatMessage> where = SQLite.select(Method.count())
                    .from(ChatMessage.class)
                    .where(ChatMessage_Table.U_ID.eq(studentId))
                    .and(ChatMessage_Table.MSG_TYPE.in(msgTypes));

            // null counts every message, true only read ones, false only unread ones. Any
            // exception leaves 0 and is not logged.
            if (checkMark != null) {
                if (checkMark) {
                    where.and(ChatMessage_Table.ISREAD.is(true));
                } else {
                    where.and(ChatMessage_Table.ISREAD.is(false));
                }
            }

            count = (int) where.count();
        } catch (Exception ex) {
        }
        return count;
    }

    /**
     * 删除不同类型的消息
     *
     * @param studentId
     * @param msgType
     * @return
     */
    public boolean deleteByMsgType(Long studentId, Integer msgType, Long groupById) {
        // Starts true and turns false only on an exception, so deleting zero rows still reports
        // success. The IN clause receives the single type.
        boolean isSuccess = true;
        try {
            SQLite.delete().from(ChatMessage.class)
                    .where(ChatMessage_Table.U_ID.eq(studentId))
                    .and(ChatMessage_Table.MSG_TYPE.in(msgType))
                    .and(ChatMessage_Table.GROUPBY_ID.eq(groupById))
                    .execute();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 根据发送时间更改消息id
     *
     * @return
     */
    public boolean updateMsgIdByClientTime(Class clz, Object[] args) {
        boolean isSuccess = false;
        try {
            // args holds, in order: new message id, new send time, produce type and send state,
            // which are written. Then owner id, old send time, message type and receiver id, which
            // find the row. A wrong element type or fewer than eight elements throws; it is logged
            // and gives false.
            SQLite.update(ChatMessage.class)
                    .set(ChatMessage_Table.MSG_ID.is((Long) args[0]),
                            ChatMessage_Table.SEND_TIME.is((Long) args[1]),
                            ChatMessage_Table.PRODUCE_TYPE.is((Integer) args[2]),
                            ChatMessage_Table.SEND_STATE.is((Integer) args[3]))
                    .where(ChatMessage_Table.U_ID.eq((Long) args[4]))
                    .and(ChatMessage_Table.SEND_TIME.eq((Long) args[5]))
                    .and(ChatMessage_Table.MSG_TYPE.eq((Integer) args[6]))
                    .and(ChatMessage_Table.RECEIVER_ID.eq((Long) args[7]))
                    .execute();
            isSuccess = true;
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
        return isSuccess;
    }


    /**
     * 发送给好友的消息
     *
     * @param params
     * @return
     */
    public Subscription msg2Friend(Map<String, Object> params, HttpCallBack<HttpResult<ChatMessage>> httpCallBack) {
        // Runs the request through the shared client. The returned Subscription lets the caller
        // cancel delivery to the callback.
        Observable<HttpResult<ChatMessage>> httpResultObservable = mApi.sendMsg2Friend(params);
        return mClient.execute(httpResultObservable, httpCallBack);
    }

    /**
     * 发送给班级的消息
     *
     * @param params
     * @return
     */
    public Subscription msg2Group(Map<String, Object> params, HttpCallBack<HttpResult<Map<String, Object>>> httpCallBack) {
        // Same path as msg2Friend, but the result arrives as a generic map.
        Observable<HttpResult<Map<String, Object>>> httpResultObserverable = mApi.sendMsg2Group(params);
        return mClient.execute(httpResultObserverable, httpCallBack);
    }

    /**
     * 分页查询会话消息
     */
    public HttpPager<ChatMessage> pageConversationMsg(Long studentId, Long targetId, Integer msgType, int currentPosion, HttpPager<ChatMessage> httpPager) {

        // Friend conversations match on GROUPBY_ID, which map2ChatMessageTable sets to the sender.
        // Group conversations match on receiver, and other types get no target filter. Sorted
        // oldest first.
        Where<ChatMessage> select = getselect().where(ChatMessage_Table.U_ID.eq(studentId))
                .and(ChatMessage_Table.MSG_TYPE.eq(msgType));

        if (msgType == SnsMsgType.friendMsg.getId()) {
            select.and(ChatMessage_Table.GROUPBY_ID.eq(targetId));
        } else if (msgType == SnsMsgType.groupMsg.getId()) {
            select.and(ChatMessage_Table.RECEIVER_ID.eq(targetId));
        }


        select.orderBy(ChatMessage_Table.SEND_TIME, true);

        int total = select.queryList().size();
        Logger.e(TAG, "" + total);
        httpPager.setTotalRow(total);
        // Pages count back from the newest message, like pageChatMsgByTimeAsc, shifted a further
        // currentPosion rows back. Example with total 45, pageSize 20 and currentPosion 3: page 1
        // gives start 22, limit 20 (rows 22–41). Page 3 gives start −18, so limit 2 and start 0.
        int start = total - httpPager.getCurrentpage() * httpPager.getPageSize() - currentPosion;
        int limit = httpPager.getPageSize();
        if (start < 0) {
            limit = Math.max(limit + start, 0);
            start = 0;
        }

        Logger.e(TAG, "总共" + total + "当前位置" + start + "多加多少条" + currentPosion);
        List<ChatMessage> chatMessageList = select.offset(start).limit(limit).queryList();
        httpPager.setList(chatMessageList);
        return httpPager;
    }

    /**
     * 获取消息列表
     *
     * @param userId
     * @param whichNoteType
     * @return
     */
    public HttpPager<ChatMessage> getMsgGroupByName(Long userId, List<Integer> msgType, HttpPager httpPager, Integer whichNoteType) {

        // Returns a new pager that holds only the list. No total row count is set.
        HttpPager<ChatMessage> chatMessageHttpPager = new HttpPager<>();
        // One row per conversation key across all message types, newest first. Ordering by the
        // max() aggregate makes SQLite take each row from that conversation's newest message.
        Where<ChatMessage> select = getselect()
                .where(ChatMessage_Table.U_ID.eq(userId))
                .groupBy(ChatMessage_Table.GROUPBY_ID)
                .orderBy(Method.max(ChatMessage_Table.SEND_TIME), false);
        chatMessageHttpPager.setList(select.queryList());
        return chatMessageHttpPager;
    }



    public void updateMsgCheck(Long msgId, boolean checked) {
        // Sets ISREAD on every row with this message id, for any user. Unlike most methods here,
        // exceptions reach the caller.
        SQLite.update(ChatMessage.class)
                .set(ChatMessage_Table.ISREAD.is(checked))
                .where(ChatMessage_Table.MSG_ID.eq(msgId))
                .execute();
    }

    /**
     * 获取消息关联的信息
     * @param dataId
     * @param httpCallBack
     * @return
     */
    public Subscription getMsgSchInfo(Long dataId, HttpCallBack<HttpResult<MsgSchInfoVo>> httpCallBack) {
        // Fetches the information linked to dataId through the shared client.
        Observable<HttpResult<MsgSchInfoVo>> httpResultObservable = mApi.getMsgSchInfo(dataId);
        return mClient.execute(httpResultObservable, httpCallBack);
    }

}
