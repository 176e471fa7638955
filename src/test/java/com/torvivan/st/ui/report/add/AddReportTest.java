/*
 * Tests adding a work report with pictures: the week-report form, picking album pictures through
 * ChoosePicActivity, taking a photo with the camera cell, the nine-picture limit, uploading each
 * picture, and saving the report to the test server. MediaStoreProvider plays the device media
 * store, and addPicture writes real JPEG files and enters them with rising DATE_ADDED values, so
 * the newest picture lists first. Nothing starts activities for the tests: helpers read the
 * started intent, build the next activity from a parceled copy, and hand results back with
 * returnResult, which needs the sending activity to be finishing already. A saved report is read
 * back with newestReport.
 */
package com.torvivan.st.ui.report.add;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.api.report.Report;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.report.add.choosepic.ChoosePicActivity;
import com.torvivan.st.ui.report.add.choosepic.ChoosePicFragment;
import com.torvivan.st.ui.report.add.choosepic.ImageItem;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

import static com.torvivan.st.ui.main.report.ReportListTest.openReports;
import static com.torvivan.st.ui.main.report.ReportListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddReportTest extends AppTestCase {

    /** The device's media store: the rows inserted through the ContentResolver, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<ContentValues> ROWS = new ArrayList<>();
        /**
         * Holds the thread of the last query so a test can check where the album scan ran;
         * volatile because the scanning thread writes it and the test thread reads it.
         */
        static volatile Thread sQueryThread;

        @Override
        public boolean onCreate() {
            ROWS.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            sQueryThread = Thread.currentThread();
            MatrixCursor cursor = new MatrixCursor(projection);
            // Sorting a copy leaves ROWS in insertion order, where a row's index plus one is its
            // _ID.
            List<ContentValues> rows = new ArrayList<>(ROWS);
            rows.sort((a, b) -> Long.compare(b.getAsLong(MediaStore.Images.Media.DATE_ADDED),
                    a.getAsLong(MediaStore.Images.Media.DATE_ADDED)));
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is assigned before the add, and the Uri uses the size after it, so both
            // match: on an empty store the row gets _ID 1 and the Uri ends in /1.
            values.put(MediaStore.Images.Media._ID, (long) ROWS.size() + 1);
            ROWS.add(values);
            return ContentUris.withAppendedId(uri, ROWS.size());
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUpMediaStore() {
        // Registering under the media store's authority makes the app's media queries and inserts
        // reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    static void writePicture(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        // An 80 by 60 picture of one colour, stored as a quality-90 JPEG; mkdirs creates any
        // missing folders first.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A picture file in the app's storage, entered in the media store as the newest one. */
    static File addPicture(String name, String album) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), name);
        // The red channel comes from the name's hash, so pictures with different names usually
        // differ in colour.
        writePicture(file, Color.rgb(name.hashCode() & 0xff, 80, 160));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        // Each new row's date is one more than the row count, so the third picture entered gets 3
        // and lists before the first two.
        values.put(MediaStore.Images.Media.DATE_ADDED, MediaStoreProvider.ROWS.size() + 1L);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    static AddReportActivity openAdd(MainActivity main) {
        openReports(main);
        // The reports screen's add menu item starts the add screen, which follow returns.
        shadowOf(main).clickMenuItem(R.id.action_add);
        return follow(AddReportActivity.class);
    }

    static AddReportFragment form(AddReportActivity add) {
        return (AddReportFragment) add.getFragment();
    }

    /** Taps the grid's add cell and waits for the album grid of the picture chooser. */
    static ChoosePicActivity openChooser(AddReportActivity add, int pictures) {
        GridView grid = (GridView) add.findViewById(R.id.add_pic_grid);
        // The add cell is the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.add_pic_item_img).performClick();
        Intent intent = shadowOf(add).getNextStartedActivity();
        assertEquals(ChoosePicActivity.class.getName(), intent.getComponent().getClassName());
        // Building from a parceled copy matches how the chooser would receive the intent from the
        // system.
        ChoosePicActivity chooser = Robolectric.buildActivity(ChoosePicActivity.class, parceled(intent)).setup().get();
        GridView albums = (GridView) chooser.findViewById(R.id.pic_Grid);
        // The album grid has one cell more than the pictures: cell 0 is the camera, and pictures
        // start at cell 1.
        await("album pictures", () -> albums.getChildCount() == pictures + 1);
        return chooser;
    }

    static void pick(ChoosePicActivity chooser, int... cells) {
        GridView albums = (GridView) chooser.findViewById(R.id.pic_Grid);
        for (int cell : cells) {
            albums.getChildAt(cell).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void returnResult(Activity from, Activity to) {
        // Only a finishing activity has delivered its result; the result is parceled as it would
        // be between processes.
        assertTrue(from.isFinishing());
        Intent result = shadowOf(from).getResultIntent();
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
                result == null ? null : parceled(result));
    }

    /** Intents between activities travel as parcels: the receiver gets copies of the lists. */
    static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            // Writing then rewinding to position 0 lets the same parcel be read back; recycling in
            // finally returns it to the pool even if reading fails.
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    static boolean uploadsDone(AddReportActivity add) {
        for (ImageItem item : form(add).mImageList) {
            // Finished means that every item has ended as a success or an error; any other
            // progress value is still uploading.
            if (item.getProgress() != AddPicAdapter.ISSUCCESS && item.getProgress() != AddPicAdapter.ISERROR) {
                return false;
            }
        }
        return true;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a button of the app's own dialog, once it shows the given title. */
    static void answer(String title, int button) {
        // Waits until the latest dialog is showing and carries the given title, then clicks the
        // button and runs the looper so the click's work completes.
        await(title, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    Store.Report newestReport() {
        synchronized (mServer.store()) {
            Store.Report newest = null;
            for (Store.Report r : mServer.store().reports) {
                // The strictly greater test keeps the first of equal create_time values; with no
                // reports the result is null.
                if (newest == null || r.create_time > newest.create_time) newest = r;
            }
            return newest;
        }
    }

    @Test
    public void addWeekReportWithAlbumAndCameraPictures() throws Exception {
        addPicture("older.jpg", "相机");
        addPicture("newer.jpg", "微信");
        MainActivity main = loginAs("student1", "123456");
        AddReportActivity add = openAdd(main);
        // The week-report menu item switches the form's first label.
        shadowOf(add).clickMenuItem(R.id.action_week_report);
        assertEquals("本周完成的工作:", text(add, R.id.tv_work_content));
        type(add, R.id.et_work_content, "完成了登录模块");
        type(add, R.id.et_work_gotten, "熟悉了接口规范");

        ChoosePicActivity chooser = openChooser(add, 2);
        // The album scan runs off the main thread.
        assertNotEquals(Looper.getMainLooper().getThread(), MediaStoreProvider.sQueryThread);
        // Cell 1 is newer.jpg because the newest picture lists first.
        pick(chooser, 1);
        assertEquals("完成(1/9)", text(chooser, R.id.ok_button));
        // The camera cell: the camera writes its photo where it is asked to.
        GridView albums = (GridView) chooser.findViewById(R.id.pic_Grid);
        albums.getChildAt(0).findViewById(R.id.iv_show).performClick();
        Intent capture = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written where the capture intent asked, and the OK result carries no data.
        writePicture(new File(output.getPath()), Color.GREEN);
        shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, null);

        returnResult(chooser, add);
        // One album picture plus the photo make two of nine.
        assertEquals("2/9", text(add, R.id.add_piccount));
        // No upload has been answered yet: saving is refused.
        click(add, R.id.btn_save);
        assertEquals("图片未上传完成！", ShadowToast.getTextOfLatestToast());
        // The refused save has left the newest report unchanged.
        assertEquals("今天参与了接口联调。", newestReport().content);
        await("uploads", () -> uploadsDone(add));
        List<Long> ids = new ArrayList<>();
        for (ImageItem item : form(add).mImageList) {
            // Delta 0 demands the exact success value.
            assertEquals(AddPicAdapter.ISSUCCESS, item.getProgress(), 0);
            ids.add(item.getUploadId());
        }

        click(add, R.id.btn_save);
        // The negative answer finishes the add screen, which returnResult below depends on.
        answer("添加成功", R.id.tv_dialog_negative);
        Store.Report saved = newestReport();
        assertEquals("完成了登录模块", saved.content);
        // The kind saved by the week-report form.
        assertEquals(1, saved.kind);
        List<Long> savedIds = new ArrayList<>();
        for (Store.Picture pic : saved.pic) {
            assertTrue(pic.data.length > 0);
            savedIds.add(pic.id);
        }
        // The server keeps the pictures in the same order as the form's items.
        assertEquals(ids, savedIds);

        returnResult(add, main);
        ListView list = (ListView) main.findViewById(R.id.lv_report);
        // The returned result makes the reports list reload, and the new report comes first.
        await("reloaded list", () -> rows(list) == 3);
        assertEquals("完成了登录模块", ((Report) list.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void aPhotoOutlivesTheChooserBeingRebuiltAndStaysPickedInItsAlbum() throws Exception {
        MainActivity main = loginAs("student1", "123456");
        AddReportActivity add = openAdd(main);
        // With an empty store, the grid holds only the camera cell.
        ChoosePicActivity chooser = openChooser(add, 0);
        ((GridView) chooser.findViewById(R.id.pic_Grid)).getChildAt(0).findViewById(R.id.iv_show).performClick();
        // The for-result record gives the request code that the rebuilt chooser must recognise.
        ShadowActivity.IntentForResult capture = shadowOf(chooser).getNextStartedActivityForResult();
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePicture(photo, Color.GREEN);
        // The system rebuilds the chooser from its saved state (rotation, process death) before the camera answers.
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(chooser, state);
        // The rebuilt chooser gets the saved state and the result, so the photo must come from the
        // saved state, not from the old instance.
        chooser = Robolectric.buildActivity(ChoosePicActivity.class, chooser.getIntent()).setup(state).get();
        shadowOf(chooser).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        returnResult(chooser, add);
        // The photo is the only picture in the form.
        assertEquals("1/9", text(add, R.id.add_piccount));
        await("upload", () -> uploadsDone(add));

        // The photo, scanned into the "Camera" album below the first screen; a newer picture is gone.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        // A date of 0 makes the photo the oldest row, and the twelve pictures added next push it
        // below the first screen of the all-pictures grid.
        values.put(MediaStore.Images.Media.DATE_ADDED, 0L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        for (int i = 0; i < 12; i++) {
            addPicture("p" + i + ".jpg", "相机");
        }
        // gone.jpg becomes the newest row while its file no longer exists.
        assertTrue(addPicture("gone.jpg", "相机").delete());
        GridView grid = (GridView) add.findViewById(R.id.add_pic_grid);
        // The photo sits at child 0, so child 1 is the add cell.
        grid.getChildAt(1).findViewById(R.id.add_pic_item_img).performClick();
        chooser = Robolectric.buildActivity(ChoosePicActivity.class, parceled(shadowOf(add).getNextStartedActivity())).setup().get();
        GridView albums = (GridView) chooser.findViewById(R.id.pic_Grid);
        // Cell 1 shows the newest row, gone.jpg, and a FALSE tag on its chosen marker shows that
        // it is treated as missing.
        await("missing picture", () -> Boolean.FALSE.equals(albums.getChildAt(1).findViewById(R.id.view_chose).getTag()));
        // Choosing the "Camera" album (所有图片, 相机, Camera) shows the photo in the missing picture's cell.
        ((ChoosePicFragment) chooser.getFragment()).OnItemclick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) albums.getChildAt(1).findViewById(R.id.cb_chose)).isChecked());
        assertEquals("完成(1/9)", text(chooser, R.id.ok_button));
    }

    /**
     * The taller screen lays out all eleven chooser cells, which openChooser counts as children.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void atMostNinePicturesAndContinueAddingStartsAnew() throws Exception {
        for (int i = 0; i < 10; i++) {
            addPicture("p" + i + ".jpg", "相机");
        }
        MainActivity main = loginAs("student1", "123456");
        AddReportActivity add = openAdd(main);
        ChoosePicActivity chooser = openChooser(add, 10);
        // Ten picks: the tenth is refused with a toast, and the count stays at nine.
        pick(chooser, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        assertEquals("数量不能超过9张", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9/9)", text(chooser, R.id.ok_button));
        // The OK button finishes the chooser, so returnResult can deliver its result.
        click(chooser, R.id.ok_button);
        returnResult(chooser, add);
        await("uploads", () -> uploadsDone(add));
        GridView grid = (GridView) add.findViewById(R.id.add_pic_grid);
        // A full grid has no add cell.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("9/9", text(add, R.id.add_piccount));

        type(add, R.id.et_work_content, "内容");
        type(add, R.id.et_work_gotten, "收获");
        click(add, R.id.btn_save);
        // The positive answer keeps the add screen open and clears the form for another report.
        answer("添加成功", R.id.tv_dialog_positive);
        assertEquals(9, newestReport().pic.size());
        assertEquals("", text(add, R.id.et_work_content));
        assertEquals("0/9", text(add, R.id.add_piccount));
        // An empty grid is left with only the add cell.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aPictureThatCannotBeReadFailsAloneAndIsLeftOut() throws Exception {
        addPicture("kept.jpg", "相机");
        File gone = addPicture("gone.jpg", "相机");
        MainActivity main = loginAs("student1", "123456");
        AddReportActivity add = openAdd(main);
        ChoosePicActivity chooser = openChooser(add, 2);
        // kept.jpg first, then gone.jpg, which is deleted before it is compressed.
        pick(chooser, 2, 1);
        assertTrue(gone.delete());
        // As on a device, a file that is gone does not decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The deleted file is read only when the pictures are compressed after OK, so its loss
        // surfaces during upload.
        click(chooser, R.id.ok_button);
        returnResult(chooser, add);
        await("uploads", () -> uploadsDone(add));
        List<ImageItem> items = form(add).mImageList;
        // kept.jpg and gone.jpg end in different states, and only the second shows the retry icon.
        assertEquals(Arrays.asList(-1f, -2f), Arrays.asList(items.get(0).getProgress(), items.get(1).getProgress()));
        GridView grid = (GridView) add.findViewById(R.id.add_pic_grid);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.iv_uploadretry).getVisibility());

        type(add, R.id.et_work_content, "内容");
        type(add, R.id.et_work_gotten, "收获");
        click(add, R.id.btn_save);
        answer("添加成功", R.id.tv_dialog_negative);
        // Only the uploaded picture is saved, with the id its upload received.
        assertEquals(1, newestReport().pic.size());
        assertEquals(items.get(0).getUploadId(), newestReport().pic.get(0).id);
        assertNotNull(newestReport().pic.get(0).data);
    }
}
