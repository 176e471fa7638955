// Stand-in for the cyletix apkpatch library: applies a bsdiff patch through io.sigpipe:jbsdiff.
package com.cyletix.utils;

import io.sigpipe.jbsdiff.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class PatchUtils {

    /**
     * Writes newApk from oldApk and patch. Returns 0 on success, -1 on any failure.
     */
    public static int patch(String oldApk, String newApk, String patch) {
        try {
            byte[] oldBytes = Files.readAllBytes(new File(oldApk).toPath());
            byte[] patchBytes = Files.readAllBytes(new File(patch).toPath());
            try (OutputStream out = new FileOutputStream(newApk)) {
                Patch.patch(oldBytes, patchBytes, out);
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
