/*
 * Row model for the contact list, filled from the search response or copied from an insert result
 * by the presenter.
 */
package com.torvivan.st.ui.setting.soscontacts.adapter;

public class SosSearchItem {

        public Integer id;
        public String mobile;
        public String name;
        public Integer stu_id;

    @Override
    public String toString() {
        return "SosSearchItem{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", stu_id=" + stu_id +

                '}';
    }
}
