/*
 * DBFlow row that stores, for one user, the id of the last social-platform message. Its Long
 * fields are boxed, so null means not set, which is distinct from an id of 0.
 */
package com.torvivan.st.data.entity.msg;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 社交平台最后一个消息id, one row per user; the server answers getLastMsgId with the same keys.
 */
public class SnsMsgReadTable extends BaseModel {

    private Long id;

    private Long userId;

    private Long lastMessageId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(Long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }
}
