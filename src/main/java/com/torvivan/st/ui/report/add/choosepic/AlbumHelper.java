/*
 * Queries the external image store newest first and groups the rows into ImageBucket objects by
 * album name, counting the images in each album. The results are cached in one map.
 * getImageBucketList rebuilds the map on first use or when refresh is true, then returns a new
 * list of its buckets, while getBucketList hands out the map itself.
 */
package com.torvivan.st.ui.report.add.choosepic;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从系统媒体库读取图片，按相册（bucket）分组
 */
public class AlbumHelper {
    private ContentResolver mContentResolver;
    /**
     * Keyed by album name, newest album first. The same map instance is refilled on refresh, so a
     * map handed out by getBucketList sees later loads.
     */
    private final HashMap<String, ImageBucket> mBucketList = new LinkedHashMap<>();
    /**
     * Set after the first build even when the query returned no cursor, so an empty result is not
     * queried again unless refresh is requested.
     */
    private boolean mHasBuilt = false;

    public AlbumHelper(FragmentActivity activity) {
        mContentResolver = activity.getContentResolver();
    }

    public HashMap<String, ImageBucket> getBucketList() {
        return mBucketList;
    }

    /**
     * @param refresh true 重新查询媒体库，false 已查询过时使用上次的结果
     */
    public synchronized List<ImageBucket> getImageBucketList(boolean refresh) {
        // synchronized keeps one caller's rebuild from interleaving with another caller's clear
        // and refill of the shared map.
        if (refresh || !mHasBuilt) {
            buildImageBuckets();
        }
        // Returns a copy of the values in insertion order, so callers can change the list; the
        // buckets inside are the same objects the map holds.
        return new ArrayList<>(mBucketList.values());
    }

    private void buildImageBuckets() {
        // Cleared first so that a refresh does not append images to the buckets from the previous
        // load.
        mBucketList.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Because rows are sorted by DATE_ADDED descending, albums enter the LinkedHashMap in the
        // order of their newest image, and each album's list is newest first.
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column indexes follow the columns array: 0 id, 1 data path, 2 display name,
                    // 3 bucket name.
                    String bucketName = cursor.getString(3);
                    ImageBucket bucket = mBucketList.get(bucketName);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = bucketName;
                        bucket.imageList = new ArrayList<>();
                        mBucketList.put(bucketName, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.setImageId(cursor.getLong(0));
                    item.setImagePath(cursor.getString(1));
                    item.setImageName(cursor.getString(2));
                    bucket.imageList.add(item);
                    // count is incremented once per image, in step with the additions to
                    // imageList.
                    bucket.count++;
                }
            } finally {
                cursor.close();
            }
        }
        mHasBuilt = true;
    }
}
