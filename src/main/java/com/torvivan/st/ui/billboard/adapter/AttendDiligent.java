/*
 * Holds a list of entries, each pairing a student name and class name with an integer count that
 * toString prints alongside them.
 */
package com.torvivan.st.ui.billboard.adapter;

import java.util.List;

/**
 *  包含勤奋榜的封装类
 */
public class AttendDiligent {

    /**
     * Public and never initialized here, so it stays null until something assigns it.
     */
    public List<Diligent> mDiligentList;

    public static class Diligent{
        public String class_name;
        public Integer count;
        public String stu_name;

        @Override

        public String toString() {
            return "Diligent{" +
                    "class_name='" + class_name + '\'' +
                    ", count=" + count +
                    ", stu_name='" + stu_name + '\'' +
                    '}';

        }
    }
}
