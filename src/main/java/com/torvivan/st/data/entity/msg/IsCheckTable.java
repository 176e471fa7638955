/*
 * Database entity holding a user id and one boolean flag. IsCheckTable_Adapter reads and writes it
 * in the is_check table, and Serializable lets an instance go wherever Java serialization is
 * required.
 */
package com.torvivan.st.data.entity.msg;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 緩存是否查看和 查看是否有通知過 的
 */
public class IsCheckTable extends BaseModel implements Serializable{

    /**
     * Stays 0 until the row is inserted and the adapter writes the generated key back. The adapter
     * treats 0 or below as not yet saved.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private Long userId;      //用戶id
    /*
        是否讓用戶查看到了索要通知
     */
    private boolean isCheckNotification;

    public void setIsCheckNotification(boolean isCheckNotification) {
        this.isCheckNotification = isCheckNotification;
    }

    /**
     * newInstance in the adapter uses this constructor before loadFromCursor fills the fields.
     */
    public IsCheckTable() {
    }

    public IsCheckTable( Long userId, boolean isCheckSee, boolean
                        isCheckNotification) {
        this.userId = userId;
        this.isCheckNotification = isCheckNotification;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public boolean isCheckNotification() {
        return isCheckNotification;
    }

    public void setCheckNotification(boolean checkNotification) {
        isCheckNotification = checkNotification;
    }

}
