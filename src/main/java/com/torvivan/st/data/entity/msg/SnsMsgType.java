/*
 * Lists the social message categories, each with a numeric code and a display name, and converts a
 * stored code back into a constant.
 */
package com.torvivan.st.data.entity.msg;

/**
* 社交专用消息类型
* <pre>
* 好友=100
* 陌生人=101
* 群组=200
*/
public enum SnsMsgType  {
    sysMsg(0,"系统消息 "),
    friendMsg(100,"好友消息"),
    strangerMsg(101,"陌生人小纸条消息"),
    strangerApplyFriendsMsg(102,"陌生人加好友消息"),
    groupMsg(200,"群消息"),
    userApplyGroupMsg(201,"群消息");
    private int id;
    private String dtName;

    SnsMsgType(int id, String dtName){
        this.id = id;
        this.dtName = dtName;
    }

    public int getId(){
        return id;
    }
    /**
     * Returns the same field as getDtName.
     */
    public String getName(){
        return this.dtName;
    }
    public String getDtName(){
        return this.dtName;
    }

    /**
     * Only codes 0, 100, 101 and 200 map to their own constants; null, 102, 201 and every other
     * code fall back to strangerMsg.
     */
    public static SnsMsgType valueOfId(Integer msgType){
        if(msgType==null) return SnsMsgType.strangerMsg;
        if(msgType == 0) return SnsMsgType.sysMsg;
        if(msgType == 100) return SnsMsgType.friendMsg;
        if(msgType == 101) return SnsMsgType.strangerMsg;
        if(msgType == 200) return SnsMsgType.groupMsg;
        return SnsMsgType.strangerMsg;
    }
}
