/*
 * Holds one friend entry for a user, with most fields filled from JSON by Gson. Gson reads each
 * field from the key in its SerializedName annotation, such as f_id or mod_time. The class extends
 * DBFlow's BaseModel and implements Serializable, so instances can also go through Java
 * serialization.
 */
package com.torvivan.st.data.entity.msg;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class FriendTable extends BaseModel implements Serializable {

  /**
   * Has no SerializedName, so Gson reads it from a JSON key named id. The field-setting
   * constructor leaves it at 0.
   */
  private int id;

  @SerializedName("f_id")
  private Long friendId;

  @SerializedName("u_id")
  private Long userId;

  @SerializedName("f_name")
  private String name;

  @SerializedName("memo_name")
  private String memoName;

  @SerializedName("f_pic_id")
  private Long picId;

  /**
   * Also has no SerializedName, so Gson reads it from a JSON key named firstChar.
   */
  private String firstChar;//首字母

  @SerializedName("mod_time")
  private Long modTime;

  @SerializedName("mod_action")
  private String modAction;

  /**
   * Leaves every field at its default: id is 0 and every wrapper field is null.
   */
  public FriendTable(){

  }

  /**
   * Sets every field except id, which stays 0. The fName and fPicId parameters are stored in name
   * and picId.
   */
  public FriendTable(Long friendId, Long userId, String fName, String memoName, Long fPicId, String firstChar, Long modTime, String modAction) {

    this.friendId = friendId;
    this.userId = userId;
    this.name = fName;
    this.memoName = memoName;
    this.picId = fPicId;
    this.firstChar = firstChar;
    this.modTime = modTime;
    this.modAction = modAction;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getModAction() {
    return modAction;
  }

  public void setModAction(String modAction) {
    this.modAction = modAction;
  }

  public Long getModTime() {
    return modTime;
  }

  public void setModTime(Long modTime) {
    this.modTime = modTime;
  }

  public Long getFriendId() {
    return friendId;
  }

  public void setFriendId(Long friendId) {
    this.friendId = friendId;
  }

  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public String getMemoName() {
    return memoName;
  }

  public void setMemoName(String memoName) {
    this.memoName = memoName;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Long getPicId() {
    return picId;
  }

  public void setPicId(Long picId) {
    this.picId = picId;
  }

  public String getFirstChar() {
    return firstChar;
  }

  public void setFirstChar(String firstChar) {
    this.firstChar = firstChar;
  }
}
