/*
 * DBFlow row that holds one user's last update time for school messages. The boxed fields stay
 * null until set, so a missing time reads as null rather than 0.
 */
package com.torvivan.st.data.entity.msg;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 校讯最后更新时间, one row per user.
 */
public class SchMsgReadTable extends BaseModel {

    private Long id;

    private Long userId;

    private Long lastUpdateTime;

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

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
