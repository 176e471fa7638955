package com.torvivan.st.base.net.upload;

/**
 * 文件上传进度监听器
 */
public interface UploadProgressListener {

    /**
     * Passes the raw byte counts alongside progress, which arrives already computed as an int.
     */
    void update(long bytesWritten, long contentLength, int progress);
}
