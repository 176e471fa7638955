/*
 * Prepares photos for upload. comp decodes a source image at a power-of-two reduction so that its
 * long side is about 1280 pixels or less, then writes it as JPEG into the image cache directory
 * from AppPathUtils, lowering the quality until the file fits 200 KB or the quality reaches its
 * floor. PICTURECACHE is read once when the class loads, so AppPathUtils.initAppDirPath must run
 * before BitmapUtils is first used; otherwise the path is null.
 */
package com.torvivan.st.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩，上传前的图片放在PICTURECACHE中
 */
public class BitmapUtils {

    /**
     * 拍照保存目录
     */
    public static final String CAMERAPATH = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator + "Camera";
    /**
     * 压缩后图片目录
     */
    public static final String PICTURECACHE = AppPathUtils.getInstance().getAppImgCache();

    /**
     * 长边超过此值时按2的幂缩小
     */
    private static final int MAX_SIDE = 1280;
    /**
     * 压缩后的目标大小
     */
    private static final int MAX_BYTES = 200 * 1024;

    static {
        // Runs once when the class loads and creates the camera folder on external storage.
        new File(CAMERAPATH).mkdirs();
    }

    /**
     * 压缩srcPath的图片，存为PICTURECACHE下的fileName
     */
    public static File comp(String srcPath, String fileName) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the bounds into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Example: for a 4000x3000 image the long side divides to 4000, then 2000, then 1000,
        // which is at most 1280, so sampleSize ends at 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // A null bitmap means the file could not be decoded; it is reported as
        // FileNotFoundException, which fits the method's IOException clause.
        if (bitmap == null) {
            throw new FileNotFoundException("无法读取图片：" + srcPath);
        }

        File file = new File(PICTURECACHE, fileName);
        file.getParentFile().mkdirs();
        int quality = 90;
        // Each pass rewrites the whole file at quality 90, 80, 70 and so on. The loop stops once
        // the file is 200 KB or less, or after the pass at 30, so there are at most seven writes
        // and the last file can still exceed the target.
        do {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            } finally {
                fos.close();
            }
            quality -= 10;
        } while (file.length() > MAX_BYTES && quality >= 30);
        // recycle frees the pixel memory right away, so the bitmap must not be used after this
        // call.
        bitmap.recycle();
        return file;
    }

    /**
     * uri对应的文件路径，无法得到时返回null
     */
    public static String getPath(Context context, Uri uri) {
        // A file uri carries the path directly.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks the provider for its DATA column; an empty cursor or an exception from the
                // query ends in a null result, and the exception is logged.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                Logger.e(BitmapUtils.class.getSimpleName(), "查询图片路径失败", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 删除压缩后的图片
     */
    public static void ClearCache() {
        // listFiles returns null when the directory is missing, which counts as nothing to delete;
        // delete removes a subdirectory only if it is empty.
        File[] files = new File(PICTURECACHE).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
