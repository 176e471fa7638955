/*
 * Record returned by the insert call, with upper-case field names; the presenter copies it into a
 * search item for the list.
 */
package com.torvivan.st.ui.setting.soscontacts.adapter;

public class SosInsertItem {
    public String MOBILE;
    public String NAME;
    public Integer STU_ID;
    public Integer id;

    @Override
    public String toString() {
        return "SosInsertItem{" +
                "MOBILE='" + MOBILE + '\'' +
                ", NAME='" + NAME + '\'' +
                ", STU_ID=" + STU_ID +
                ", id=" + id +
                '}';
    }
}
