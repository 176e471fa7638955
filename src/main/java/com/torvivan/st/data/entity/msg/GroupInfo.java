/*
 * Plain data holder for a group record, with one getter and one setter per field and no behaviour
 * of its own. Every field is a boxed or reference type, so any of them can be null until set, and
 * nothing here checks or stores the values.
 */
package com.torvivan.st.data.entity.msg;

public class GroupInfo {

    private Integer id;
    private Long group_id;
    private Integer user_id;
    private String user_nick;
    /**
     * Kept as an Integer rather than a boolean, so callers have to interpret its values
     * themselves.
     */
    private Integer is_manager;
    /**
     * join_date and mod_time are Long values, and this class states no unit for them.
     */
    private Long join_date;
    /**
     * Typed as Object, so whatever is stored comes back uncast and callers must check its type
     * before use.
     */
    private Object approve_by;
    private String mod_action;
    private Long mod_time;
    private String group_name;
    private String logo_url;
    private Long logo_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public Integer getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(Integer is_manager) {
        this.is_manager = is_manager;
    }

    public Long getJoin_date() {
        return join_date;
    }

    public void setJoin_date(Long join_date) {
        this.join_date = join_date;
    }

    public Object getApprove_by() {
        return approve_by;
    }

    public void setApprove_by(Object approve_by) {
        this.approve_by = approve_by;
    }

    public String getMod_action() {
        return mod_action;
    }

    public void setMod_action(String mod_action) {
        this.mod_action = mod_action;
    }

    public Long getMod_time() {
        return mod_time;
    }

    public void setMod_time(Long mod_time) {
        this.mod_time = mod_time;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public Long getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(Long logo_id) {
        this.logo_id = logo_id;
    }
}
