/*
 * Data access for the message table, where a row is identified by message id plus user id. Reads
 * start from getSelect and narrow by user id, message type and read flag; counts come from loading
 * the matching rows and measuring the list. Apart from insert and getSelect, each method catches
 * exceptions, logs them and returns a default such as false, 0 or null.
 */
package com.torvivan.st.data.model;

import com.torvivan.st.data.entity.msg.MsgTable;
import com.torvivan.st.data.entity.msg.MsgTable_Table;
import com.torvivan.st.utils.Logger;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

/**
 * 消息数据访问类
 */
public class MsgTableDao {
    private String TAG = getClass().getSimpleName();

    /**
     * 插入一条信息数据
     */
    public void insert(MsgTable msg) throws Exception {

        // Skips the insert when a row with the same message id and user id already exists, so
        // inserting one message twice keeps a single row; if the existence check itself fails it
        // reports false and the insert is attempted.
        if (!isExist(msg.getMsgId(), msg.getUserId())) {
            msg.insert();
        }
    }

    /**
     * 判断该条消息是否已读
     */
    public boolean queryIsRead(Long msgId, Integer msgTypeId, Long userId) {
        boolean isRead = false;
        try {
            List<MsgTable> list = this.getSelect().where(MsgTable_Table.MSGID.eq(msgId))
                    .and(MsgTable_Table.MESSAGE_TYPE_ID.eq(msgTypeId))
                    .and(MsgTable_Table.USER_ID.eq(userId))
                    .queryList();
            // Only the first matching row is read; no match and a query failure both mean unread.
            if (list != null && list.size() > 0) {
                MsgTable msgTable = list.get(0);
                isRead = msgTable.isRead();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            isRead = false;
        }
        return isRead;
    }

    /**
     * 获取所有信息数量
     */
    public int getAllMsg(List messageTypeIds, Long userId) {
        int total = 0;
        try {
            // The count is the size of the fully loaded result list, and any failure gives 0.
            total = getSelect().where(MsgTable_Table.USER_ID.eq(userId))
                    .and(MsgTable_Table.MESSAGE_TYPE_ID.in(messageTypeIds))
                    .queryList().size();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return total;
    }

    /**
     * 更新该条消息的状态
     *
     * @param isRead 消息状态
     * @return 是否已更新
     */
    public boolean updateRead(boolean isRead, Long msgId, Long userId) {
        boolean flag = false;
        try {
            // The update runs only for an existing row, so the result tells a missing message
            // (false) from a performed update (true); it does not filter by message type.
            if (isExist(msgId, userId)) {

                SQLite.update(MsgTable.class)
                        .set(MsgTable_Table.ISREAD.is(isRead))
                        .where(MsgTable_Table.MSGID.eq(msgId))
                        .and(MsgTable_Table.USER_ID.eq(userId))
                        .execute();
                flag = true;
            }
        } catch (Exception e) {
            Logger.e(TAG, "update>>>" + e.getMessage(), e);
        }
        return flag;
    }

    /**
     * 全部标记为已读
     */
    public boolean tagRead(boolean isRead, Integer messageTypeId, Long userId) {
        boolean flag = false;
        try {
            SQLite.update(MsgTable.class)
                    .set(MsgTable_Table.ISREAD.is(isRead))
                    .where(MsgTable_Table.MESSAGE_TYPE_ID.eq(messageTypeId))
                    .and(MsgTable_Table.USER_ID.eq(userId))
                    .execute();
            // True here only means no exception was thrown; it is also true when no row matched
            // the type and user.
            flag = true;
        } catch (Exception e) {
            Logger.e(TAG, "update>>>" + e.getMessage(), e);
        }
        return flag;
    }


    /**
     * 判断该消息是否已存在消息表
     */
    private boolean isExist(long msgId, Long userId) {
        boolean exists = false;
        try {
            MsgTable msgTable = getSelect().
                    where(MsgTable_Table.MSGID.eq(msgId))
                    .and(MsgTable_Table.USER_ID.eq(userId))
                    .querySingle();
            if (msgTable != null) exists = true;
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            exists = false;
        }
        return exists;
    }

    /**
     * Base query over the whole message table that each read in this class extends with where
     * clauses.
     */
    public From<MsgTable> getSelect() {
        return SQLite.select().from(MsgTable.class);
    }

    /**
     * 分页查询消息
     *
     * @param page      page 页码 从1开始
     * @param pageSize  pageSize  每页的条数
     * @param USER_ID   USER_ID 用户id
     */
    public List getMsgPage(Integer page, Integer pageSize, Long USER_ID, List<Integer> messageTypeIds) {
        List<MsgTable> list = null;
        try {

            // Converts a 1-based page to a row offset: page 3 with pageSize 20 gives start 40,
            // returning rows 41 to 60. A null page or pageSize fails unboxing here and the catch
            // returns null.
            int start = (page - 1) * pageSize;
            int count = pageSize;

            list = getSelect().where(MsgTable_Table.USER_ID.eq(USER_ID))
                    .and(MsgTable_Table.MESSAGE_TYPE_ID.in(messageTypeIds))
                    .orderBy(MsgTable_Table.ISREAD, true)
                    .orderBy(MsgTable_Table.SEND_TIME, false)
                    .offset(start)
                    .limit(count).queryList();

        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());

        }
        return list;
    }

    /**
     * 查询不同消息类型的数量
     * @param messageTypeIds 消息类型
     * @param userId 用户id
     * @return 个数
     */
    public int getTotalByMsgTypeIds(List<Integer> messageTypeIds, Long userId, Integer isRead){
        int total = 0;
        try {
            Where<MsgTable> where = getSelect().where(MsgTable_Table.USER_ID.eq(userId))
                    .and(MsgTable_Table.MESSAGE_TYPE_ID.in(messageTypeIds));
            // isRead is tri-state: 1 counts read rows, 0 counts unread rows, and null or any other
            // value counts both.
            if(null != isRead){
                // The return value of and() is not reassigned, so this relies on and() adding the
                // condition to the same Where object.
                if(1 == isRead){
                    where.and(MsgTable_Table.ISREAD.eq(true));
                }else if(0 == isRead){
                    where.and(MsgTable_Table.ISREAD.eq(false));
                }
            }

            total = where.queryList().size();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return total;
    }

    /**
     * 根据消息类型获取消息数量
     * @param msgTypeId 消息类型
     * @return 个数
     */
    public int getCountByMsgTypeId(Integer msgTypeId, Long userId, boolean isRead) {
        int total = 0;
        try {
            Where<MsgTable> where = getSelect().where(MsgTable_Table.USER_ID.eq(userId));
            // A null msgTypeId drops the type filter, counting the user's rows with the given read
            // flag across all message types.
            if(null != msgTypeId){
                where.and(MsgTable_Table.MESSAGE_TYPE_ID.eq(msgTypeId));
            }
            total = where.and(MsgTable_Table.ISREAD.eq(isRead))
                    .queryList().size();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return total;
    }
}
