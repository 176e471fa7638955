/*
 * Copies a stream into a file in 8 KB chunks, creating the parent directories first and closing
 * both streams once the copy loop ends or fails.
 */
package com.torvivan.st.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 将输入流写入文件，写完后关闭两个流
     */
    public static void writeFile(InputStream in, File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing file, so the target ends up holding only the
        // stream's bytes.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }
}
