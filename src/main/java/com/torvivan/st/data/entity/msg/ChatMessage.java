/*
 * Chat message that is both a Gson model and a DBFlow table row through BaseModel. Gson fills the
 * server fields from their annotated keys, and the no-argument constructor lets the object be
 * created before its fields are filled. The full constructor builds a message locally with every
 * field given. Serializable lets a message be serialized as a whole.
 */
package com.torvivan.st.data.entity.msg;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 聊天消息. Read from the server JSON through the SerializedName keys and stored in the
 * chat_message table; userId, groupById, isRead and sendState are set locally.
 */
public class ChatMessage extends BaseModel implements Serializable {

    /**
     * Auto-increment key of the local row; 0 until the row is stored.
     */
    public int ID;

    private Long userId;        //当前登录用户id

    /**
     * This is the server's message id, read from the JSON key id; it is separate from ID, the
     * local row key.
     */
    @SerializedName("id")
    private Long msgId;

    /**
     * The type is an Integer, so a missing msg_type key stays null rather than reading as 0; the
     * other boxed fields follow the same rule.
     */
    @SerializedName("msg_type")
    private Integer msgType;

    @SerializedName("produce_name")
    private String produceName;

    @SerializedName("produce_type")
    private Integer produceType;

    @SerializedName("produce_id")
    private Long produceId;

    @SerializedName("receiver_id")
    private Long receiveId;

    @SerializedName("receiver_name")
    private String receiveName;

    @SerializedName("send_time")
    private Long sendTime;

    /**
     * This field has no SerializedName, so Gson maps the JSON key named contents by the field
     * name.
     */
    private String contents;

    /**
     * The flag is a primitive, so a newly parsed message starts as false until it is set locally.
     */
    private boolean isRead;

    private Long groupById;     //会话的分组id

    private Integer sendState;  //发送状态

    public ChatMessage() {
    }

    /**
     * The arguments follow the field order except that groupById comes before isRead. Mixing up
     * the many Long parameters still compiles, so argument order must be checked by hand.
     */
    public ChatMessage(Long userId, Long msgId, Integer msgType, String produceName, Integer produceType,
                       Long produceId, Long receiveId, String receiveName, Long sendTime, String contents,
                       Long groupById, boolean isRead, Integer sendState) {
        this.userId = userId;
        this.msgId = msgId;
        this.msgType = msgType;
        this.produceName = produceName;
        this.produceType = produceType;
        this.produceId = produceId;
        this.receiveId = receiveId;
        this.receiveName = receiveName;
        this.sendTime = sendTime;
        this.contents = contents;
        this.groupById = groupById;
        this.isRead = isRead;
        this.sendState = sendState;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getProduceName() {
        return produceName;
    }

    public void setProduceName(String produceName) {
        this.produceName = produceName;
    }

    public Integer getProduceType() {
        return produceType;
    }

    public void setProduceType(Integer produceType) {
        this.produceType = produceType;
    }

    public Long getProduceId() {
        return produceId;
    }

    public void setProduceId(Long produceId) {
        this.produceId = produceId;
    }

    public Long getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(Long receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public Long getGroupById() {
        return groupById;
    }

    public void setGroupById(Long groupById) {
        this.groupById = groupById;
    }

    public Integer getSendState() {
        return sendState;
    }

    public void setSendState(Integer sendState) {
        this.sendState = sendState;
    }
}
