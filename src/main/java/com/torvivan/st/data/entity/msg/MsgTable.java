/*
 * DBFlow model of one stored message of a user: the message id, its type, text, send time, a url
 * and a data id, plus a read flag. Saving, updating and deleting come from BaseModel; the getters
 * and setters only move values in and out.
 */
package com.torvivan.st.data.entity.msg;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 消息表, one row per message of a user. id is null until the row is stored.
 */
public class MsgTable extends BaseModel {

    private Long id;

    private Long msgId;

    private Long userId;

    /**
     * The type is an Integer, so an unknown type stays null instead of reading as 0.
     */
    private Integer messageTypeId;

    private String content;

    private Long sendTime;

    private String url;

    private String dataId;

    /**
     * The flag is a primitive, so a new row counts as unread (false) until setRead(true) is
     * called.
     */
    private boolean isRead;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(Integer messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
