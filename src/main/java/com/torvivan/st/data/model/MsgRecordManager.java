/*
 * Tracks per-user read markers for two message feeds: the last update time of school messages and
 * the last seen social message id, each in its own DBFlow table keyed by user id. Every call first
 * resolves the logged-in user id through LoginInfoManager; with no user, setters do nothing and
 * getters return their defaults. Setters upsert: they load the user's row, insert a new one if
 * none exists, and otherwise update it in place.
 */
package com.torvivan.st.data.model;

import com.torvivan.st.data.entity.msg.SchMsgReadTable;
import com.torvivan.st.data.entity.msg.SchMsgReadTable_Table;
import com.torvivan.st.data.entity.msg.SnsMsgReadTable;
import com.torvivan.st.data.entity.msg.SnsMsgReadTable_Table;
import com.torvivan.st.utils.Logger;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * 校讯 信息记录 管理类
 */

public class MsgRecordManager {
    private static MsgRecordManager sInstance;

    private MsgRecordManager() {
    }

    public static MsgRecordManager getsInstance() {
        if (sInstance == null)
            sInstance = new MsgRecordManager();
        return sInstance;
    }

    /**
     * 设置校讯最后更新时间
     *
     * @param lastUpdateTime 校讯最后更新时间
     */
    public void setSchLastReadTime(Long lastUpdateTime) {
        // A null id means no logged-in user, and in that case the marker is not stored at all.
        Long userId = getLoginUserId();
        if (userId != null) {
            // querySingle returns one row or null; null sends control to the insert branch, which
            // creates the user's first row.
            SchMsgReadTable msgRead = SQLite.select().from(SchMsgReadTable.class)
                    .where(SchMsgReadTable_Table.userId.eq(userId)).querySingle();
            if (msgRead == null) {
                SchMsgReadTable msgReadNew = new SchMsgReadTable();
                msgReadNew.setUserId(userId);
                msgReadNew.setLastUpdateTime(lastUpdateTime);
                msgReadNew.save();
            } else {
                msgRead.setLastUpdateTime(lastUpdateTime);
                msgRead.update();
            }
        }
    }

    /**
     * 获取校讯最后更新时间
     *
     * @return 校讯最后更新时间
     */
    public Long getSchLastReadTime() {
        Long userId = getLoginUserId();
        if (userId == null) {
            // No logged-in user reads as time 0, the same value a user with no stored row gets.
            return 0L;
        } else {
            // Only the lastUpdateTime column is fetched, since the result is used solely for that
            // value.
            SchMsgReadTable schMsgRead = SQLite.select(SchMsgReadTable_Table.lastUpdateTime)
                    .from(SchMsgReadTable.class)
                    .where(SchMsgReadTable_Table.userId.eq(userId))
                    .querySingle();
            return schMsgRead != null ? schMsgRead.getLastUpdateTime() : Long.valueOf(0L);
        }
    }

    /**
     * 设置社交平台最后一个消息id
     *
     * @param lastSnsMsgId 社交平台最后一个消息id
     */
    public void setSnsMsgLastId(Long lastSnsMsgId) {
        Long userId = getLoginUserId();
        if (userId != null) {
            SnsMsgReadTable single = SQLite.select().from(SnsMsgReadTable.class)
                    .where(SnsMsgReadTable_Table.userId.eq(userId)).querySingle();
            if (single == null) {
                SnsMsgReadTable msgReadTable = new SnsMsgReadTable();
                msgReadTable.setUserId(userId);
                msgReadTable.setLastMessageId(lastSnsMsgId);
                msgReadTable.save();
            } else {
                single.setLastMessageId(lastSnsMsgId);
                single.update();
            }
        }
    }

    /**
     * 获取社交平台最后的一个消息id
     *
     * @return 社交平台最后的一个消息id
     */
    public Long getSnsMsgLastId() {
        // Unlike getSchLastReadTime, this returns null rather than 0 when there is no user or no
        // stored row, so callers must handle null.
        Long lastMessageId = null;
        Long userId = getLoginUserId();
        if (userId != null) {
            SnsMsgReadTable snsMsgReadTable = SQLite.select(SnsMsgReadTable_Table.lastMessageId).from(SnsMsgReadTable.class)
                    .where(SnsMsgReadTable_Table.userId.eq(userId))
                    .querySingle();
            if (snsMsgReadTable != null) {
                lastMessageId = snsMsgReadTable.getLastMessageId();
            }
        }
        return lastMessageId;
    }

    /**
     * 获取当前登录用户的id
     *
     * @return 当前登录用户的id或 null
     */
    private Long getLoginUserId() {
        Long userId = null;
        try {
            // If getCurrentLoginUser returns null, reading .id throws the NullPointerException
            // caught below, so the method logs it and returns null instead of failing.
            userId = LoginInfoManager.getsInstance().getCurrentLoginUser().id;
        } catch (NullPointerException e) {
            Logger.e(TAG, e.getMessage());
        }
        return userId;
    }

    private static final String TAG = "MsgRecordManager";
}
