/*
 * Wraps an OkHttp response body so that each read of its bytes reports the running total to a
 * listener. The content type and length pass straight through to the wrapped body. source() builds
 * one buffered, counting source on first use and returns that same source on later calls, so the
 * count carries across reads.
 */
package com.torvivan.st.base.net.downloader;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 读取响应体时把已读字节数回调给DownloadProgressListener
 */
public class DownloadProgressResponseBody extends ResponseBody {

    private final ResponseBody mResponseBody;
    private final DownloadProgressListener mListener;
    private BufferedSource mBufferedSource;

    public DownloadProgressResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
        mResponseBody = responseBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is built once so every caller shares one counter; a second wrapper would
        // restart the total at 0.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(new ForwardingSource(mResponseBody.source()) {
                long mTotalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // At the end of the stream read returns -1, which must not be added. For
                    // example, reads of 8192, 8192 and then -1 report 8192, 16384, and 16384 again
                    // with done set to true.
                    mTotalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // The total is whatever the wrapped body reports, which OkHttp gives as -1
                    // when the length is unknown.
                    mListener.update(mTotalBytesRead, mResponseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            });
        }
        return mBufferedSource;
    }
}
