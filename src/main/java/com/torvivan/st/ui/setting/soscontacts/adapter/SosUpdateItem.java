package com.torvivan.st.ui.setting.soscontacts.adapter;

/**
 * Update response body: the contact as stored after the change.
 */
public class SosUpdateItem {
    public Integer id;
    public String mobile;
    public String name;
    public Integer stu_id;
}
