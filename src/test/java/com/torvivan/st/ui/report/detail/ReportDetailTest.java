/*
 * Robolectric tests that drive the report detail screen against the in-process backend reached
 * through mServer. Before each test, three generated JPEG pictures are attached to the seeded
 * report that has a known content string, and that store object is kept in mReport so assertions
 * can read server-side state directly. Each test logs in, opens the report list through the
 * ReportListTest helpers and taps a row. The tests then cover the picture grid and pager, save and
 * delete, and a report that vanishes from the server before it loads. Every store access is
 * wrapped in synchronized(store), because the app's requests are served from the same objects.
 */
package com.torvivan.st.ui.report.detail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.api.report.Report;
import com.torvivan.st.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import backend.Store;

import static com.torvivan.st.ui.main.report.ReportListTest.openReports;
import static com.torvivan.st.ui.main.report.ReportListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportDetailTest extends AppTestCase {

    /**
     * This is the store's own Report object rather than a copy, so the edit test sees the server's
     * in-place changes through it.
     */
    private Store.Report mReport;

    /** Gives the newest seeded report three uploaded pictures. */
    @Before
    public void addPictures() {
        Store store = mServer.store();
        synchronized (store) {
            // get() throws if no seeded report has this content, so every test would fail in
            // setup.
            mReport = store.reports.stream().filter(r -> r.content.equals("今天参与了接口联调。")).findFirst().get();
            for (int i = 1; i <= 3; i++) {
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                // Each bitmap gets a different red level (60, 120 and 180), so the three JPEGs
                // have different bytes.
                bitmap.eraseColor(Color.rgb(60 * i, 0, 0));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                Store.Picture pic = new Store.Picture();
                // The ids are 8001 to 8003, and mReport.pic keeps them in that order; the edit
                // test checks that 8001 is still first after a save.
                pic.id = 8000L + i;
                pic.body = 2;
                pic.create_user = 10001;
                pic.foreign_id = mReport.id;
                pic.data = out.toByteArray();
                pic.file_length = (long) pic.data.length;
                pic.pic_name = pic.id + ".jpg";
                pic.version = "app";
                // The URL targets the test server's picture route, so the pager downloads these
                // exact bytes.
                pic.patch_url = mServer.baseUrl() + "picServerCtrl/picture/" + pic.pic_name;
                store.pictures.put(pic.id, pic);
                mReport.pic.add(pic);
            }
        }
    }

    /** Taps the first report of the list and waits for its detail. */
    static ReportDetailActivity openFirst(ListView list) {
        // Row 0 has to be mReport's row, because callers assert its content right after.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ReportDetailActivity detail = follow(ReportDetailActivity.class);
        // A filled username shows the detail request has returned; the name belongs to the seeded
        // student.
        await("report detail", () -> text(detail, R.id.tv_username).equals("张三"));
        return detail;
    }

    /**
     * Throws ClassCastException when the id is not a TextView.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsThePicturesAndTheirZoomablePager() {
        MainActivity main = loginAs("student1", "123456");
        ReportDetailActivity detail = openFirst(openReports(main));
        assertEquals("今天参与了接口联调。", text(detail, R.id.et_work_content));
        assertEquals("理解了前后端分工。", text(detail, R.id.et_work_gotten));
        assertEquals("3/9", text(detail, R.id.add_piccount));
        GridView grid = (GridView) detail.findViewById(R.id.add_pic_grid);
        // The grid holds four cells: the three pictures plus one extra cell (3 + 1).
        assertEquals(4, grid.getAdapter().getCount());

        // Tapping the second cell opens the pager at index 1, which is why the counter reads 2/3.
        grid.getChildAt(1).findViewById(R.id.add_pic_item_img).performClick();
        PhotoDetailActivity photos = follow(PhotoDetailActivity.class);
        assertEquals("2/3", text(photos, R.id.tv_num));
        ViewPager pager = (ViewPager) photos.findViewById(R.id.vp_preview_picture);
        // The wait is for a decoded drawable, not just a child view, because the image arrives
        // asynchronously from patch_url.
        await("picture from the server", () -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        // Swipe to the next picture.
        long t = SystemClock.uptimeMillis();
        // The synthetic swipe goes down near the right edge, makes ten moves 50 ms apart that each
        // step left by (w - 20) / 10, and lifts at x = 10 after 600 ms. For example, with w = 480
        // the finger goes 470, 424, …, 10.
        float y = pager.getHeight() / 2f;
        int w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, w - 10 - (w - 20) * i / 10f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 10, y, 0));
        // Advancing the main looper by one second lets the pager's settle animation finish before
        // the counter is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3/3", text(photos, R.id.tv_num));

        // Tapping the counter closes the pager.
        click(photos, R.id.tv_num);
        assertTrue(photos.isFinishing());
    }

    @Test
    public void editSavesTheReportWithItsPicturesAndDeleteReloadsTheList() {
        MainActivity main = loginAs("student1", "123456");
        ListView list = openReports(main);
        ReportDetailActivity detail = openFirst(list);
        type(detail, R.id.et_work_content, "参与了接口联调并修复了两个问题。");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        await("saved", () -> detail.isFinishing());
        assertEquals("更新成功！", ShadowToast.getTextOfLatestToast());
        synchronized (mServer.store()) {
            assertEquals("参与了接口联调并修复了两个问题。", mReport.content);
            // The save must neither drop nor reorder the pictures.
            assertEquals(3, mReport.pic.size());
            assertEquals(8001L, (long) mReport.pic.get(0).id);
        }

        // The reopened detail fetches again, so the edited text has to come from the server.
        ReportDetailActivity again = openFirst(list);
        assertEquals("参与了接口联调并修复了两个问题。", text(again, R.id.et_work_content));
        shadowOf(again).clickMenuItem(R.id.action_delete);
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("删除提示", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        await("deleted", () -> again.isFinishing());
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // Robolectric does not deliver activity results by itself, so the detail's result code is
        // handed to MainActivity here.
        shadowOf(main).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), null);
        // Only the other seeded report is left after the delete.
        await("reloaded list", () -> rows(list) == 1);
        assertEquals("本周熟悉了公司的开发流程和代码规范。", ((Report) list.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void aReportThatFailsToLoadIsNotSavedAndCanStillBeDeleted() {
        MainActivity main = loginAs("student1", "123456");
        ListView list = openReports(main);
        synchronized (mServer.store()) {
            // The report is removed after the list has loaded, so its row can still be tapped
            // while the detail request fails.
            mServer.store().reports.remove(mReport);
        }
        list.performItemClick(list.getChildAt(0), 0, 0);
        ReportDetailActivity detail = follow(ReportDetailActivity.class);
        await("refused load", () -> "周记不存在".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // A save on an unloaded report is refused, so the screen stays open.
        assertFalse(detail.isFinishing());
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        // The delete is still sent; the server no longer has the report, so the failure toast
        // appears.
        await("refused delete", () -> "删除失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
