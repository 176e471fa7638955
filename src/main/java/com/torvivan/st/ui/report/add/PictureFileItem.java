/*
 * Read-only holder of an uploaded picture's id and network path; nothing in the class sets the
 * fields.
 */
package com.torvivan.st.ui.report.add;

/**
 * 图片上传的返回结果：图片id及其网络地址
 */
public class PictureFileItem {
    private Long id;
    private String netWorkPath;

    public Long getId() {
        return id;
    }

    public String getNetWorkPath() {
        return netWorkPath;
    }
}
