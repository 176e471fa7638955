/*
 * Request body that streams one image file to the server in chunks and reports upload progress
 * after each chunk. The position given at construction is passed back on every callback, so the
 * listener can tell which picture of a list the progress belongs to.
 */
package com.torvivan.st.base.net.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传图片的请求体，写出时把进度回调给UploadProgressListener，并带上图片在列表中的位置
 */
public class PictureUpLoadRequestBody extends RequestBody {

    /**
     * The chunk size is in bytes; a smaller value gives more frequent progress callbacks.
     */
    private static final int SEGMENT_SIZE = 8192;

    private final MediaType mContentType;
    private final File mFile;
    private final UploadProgressListener mListener;
    private final int mPosition;

    public PictureUpLoadRequestBody(MediaType contentType, File file, UploadProgressListener listener, int position) {
        mContentType = contentType;
        mFile = file;
        mListener = listener;
        mPosition = position;
    }

    @Override
    public MediaType contentType() {
        return mContentType;
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once up front. For example, a 20000-byte file read in full chunks
        // reports 8192, 16384 and then 20000 written against a total of 20000.
        long total = contentLength();
        long written = 0;
        Source source = Okio.source(mFile);
        try {
            Buffer buffer = new Buffer();
            long read;
            while ((read = source.read(buffer, SEGMENT_SIZE)) != -1) {
                sink.write(buffer, read);
                // Each chunk is flushed before the callback, so the progress tracks bytes handed
                // on rather than bytes still buffered.
                sink.flush();
                written += read;
                // 唯一的实现 BaseWithUploadPresenter.update 按 (总大小, 已写入, 位置) 读取参数
                mListener.update(total, written, mPosition);
            }
        } finally {
            // The file source is closed in finally, so it is released even if writing fails
            // midway.
            source.close();
        }
    }
}
