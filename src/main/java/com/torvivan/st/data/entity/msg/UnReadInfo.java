/*
 * Holds one response about unread messages: the total unread count, the id of the last message,
 * the message list itself, and two polling settings, the loop interval and the most messages
 * returned per call. Every field is a nullable wrapper or reference, set and read through plain
 * accessors with no checks.
 */
package com.torvivan.st.data.entity.msg;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, the object serializes only when the ChatMessage elements and the list
 * holding them can be serialized too.
 */
public class UnReadInfo implements Serializable {
    /**
     * 间隔时间（应对APP切换时随时调取一次的情况）
     */
    private Integer msg_loop_interval;
    /**
     * 总未读消息数
     */
    private Integer msgSize;
    /**
     * 最后一条消息的消息ID
     */
    private Long curLastMsgId;
    /**
     * 消息列表
     */
    private List<ChatMessage> msgList;

    /**
     * 每次返回消息的最大数量
     */
    private Integer msg_max_count_everytime;

    public Integer getMsg_max_count_everytime() {
        return msg_max_count_everytime;
    }

    public void setMsg_max_count_everytime(Integer msg_max_count_everytime) {
        this.msg_max_count_everytime = msg_max_count_everytime;
    }

    /**
     * Stays null until set, since no default is assigned.
     */
    public Long getCurLastMsgId() {
        return curLastMsgId;
    }

    public void setCurLastMsgId(Long curLastMsgId) {
        this.curLastMsgId = curLastMsgId;
    }

    public Integer getMsg_loop_interval() {
        return msg_loop_interval;
    }

    public void setMsg_loop_interval(Integer msg_loop_interval) {
        this.msg_loop_interval = msg_loop_interval;
    }

    public Integer getMsgSize() {
        return msgSize;
    }

    public void setMsgSize(Integer msgSize) {
        this.msgSize = msgSize;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen through this
     * object.
     */
    public List<ChatMessage> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<ChatMessage> msgList) {
        this.msgList = msgList;
    }
}
