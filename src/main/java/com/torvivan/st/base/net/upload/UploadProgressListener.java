package com.torvivan.st.base.net.upload;

/**
 * 文件上传进度监听器
 */
public interface UploadProgressListener {

    /**
     * Passes the raw byte counts along with the list position of the picture being uploaded.
     */
    void update(long contentLength, long bytesWritten, int position);
}
