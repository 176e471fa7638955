/*
 * Callback interface that receives response header text as one string.
 */
package com.torvivan.st.base.net.downloader;

public interface GetHeaders {
    void getheaders(String headers);
}
