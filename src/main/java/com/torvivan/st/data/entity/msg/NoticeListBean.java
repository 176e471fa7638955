package com.torvivan.st.data.entity.msg;

import java.io.Serializable;

/**
 * 学校通知 of the notice list; passed to the detail page in an Intent.
 */
public class NoticeListBean implements Serializable {

    private Integer id;

    private String title;

    /**
     * HTML text.
     */
    private String summary;

    private long create_time;

    /**
     * 0 unread, 1 read.
     */
    private int hadRead;

    private String url;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getHadRead() {
        return hadRead;
    }

    public void setHadRead(int hadRead) {
        this.hadRead = hadRead;
    }

    public String getUrl() {
        return url;
    }
}
