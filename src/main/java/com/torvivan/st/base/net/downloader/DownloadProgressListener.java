package com.torvivan.st.base.net.downloader;

/**
 * 下载进度监听器
 *
 */

public interface DownloadProgressListener {

    void getHeader(String headers);
    /**
     * 更新进度
     *
     * @param bytesRead     已读字节数
     * @param contentLength 全部字节数
     * @param done          是否完成
     */
    void update(long bytesRead, long contentLength, boolean done);
}
