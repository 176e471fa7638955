package com.torvivan.st.ui.setting.soscontacts.adapter;

/**
 * Update response body: the contact as stored after the change.
 */
public class SosUpdateItem {
    public Integer id;
    public String mobile;
    public String name;
    public Integer stu_id;

    @Override
    public String toString() {
        return "SosUpdateItem{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", stu_id=" + stu_id +
                '}';
    }
}
