/*
 * Tests the offline map screen opened from the Me tab: the city list for the current city, jumping
 * with the side bar, starting, pausing, finishing and deleting a city's download with progress on
 * rows and in a notification, keeping progress across reopenings, and finding the city when no fix
 * has named one yet. The city named by each location fix comes from the baidu.location.city system
 * property, and without it the fixes name Guangzhou. Downloads advance with main-looper time, and
 * the assertions follow 20 percent per second, so idle(1500) turns 0% into 30%. The download
 * service is not started automatically: startedDownloadService builds it from the queued intent.
 * After each test, the downloads recorded by MKOfflineMap are removed and the city property is
 * cleared.
 */
package com.torvivan.st.ui.map.offline;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.data.Injection;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.main.aboutme.MeTab;
import com.torvivan.st.widget.SideBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class OfflineMapTest extends AppTestCase {

    /**
     * The position of 珠海市 in the eight-row list asserted by the first test.
     */
    private static final int ZHUHAI = 7;

    @After
    public void forgetDownloadsAndCity() {
        // the offline map stand-in keeps its downloads for the whole sandbox
        MKOfflineMap offline = new MKOfflineMap();
        // Each city still recorded is removed by its cityID, so every test starts with nothing
        // downloaded.
        for (MKOLUpdateElement element : offline.getAllUpdateInfo()) {
            offline.remove(element.cityID);
        }
        // Without the property, fixes name Guangzhou again.
        System.clearProperty("baidu.location.city");
    }

    @Test
    public void aCitysMapIsStartedPausedFinishedAndDeletedWithProgressShown() {
        MainActivity main = MeTab.open(loginAs("student1", "123456"));
        OfflineMapActivity map = openOfflineMap(main);
        // the attendance tab's fix has stored the city
        assertEquals("当前所在城市：广州市", text(map, R.id.tv_city_name_current));
        assertEquals("未下载", text(map, R.id.tv_download_progress_current));
        ListView list = map.findViewById(R.id.lv_city);
        // Eight rows in which several names appear twice, so the tests address rows by position,
        // not by name.
        assertEquals(Arrays.asList("广州市", "深圳市", "佛山市", "东莞市", "佛山市", "广州市", "深圳市", "珠海市"), names(list));

        // Zhuhai starts below the visible rows, so only the side bar can bring it into view.
        assertTrue(list.getLastVisiblePosition() < ZHUHAI);
        SideBar bar = map.findViewById(R.id.sidebar);
        // The letters share the bar's height equally, so letter k spans k*h/n to (k+1)*h/n, and k
        // + 0.5 aims at the middle of the Z band.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf("Z") + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        // A press at x 5 and that y, with down and event times of zero.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle(0);
        assertEquals("Z", text(map, R.id.tv_showchar));
        // The jump scrolls until Zhuhai is the last visible row, and its row carries the Z
        // heading.
        assertEquals(ZHUHAI, list.getLastVisiblePosition());
        assertEquals("Z", ((TextView) row(list, ZHUHAI).findViewById(R.id.tv_letter)).getText().toString());

        // The first tap starts the download at 0% and queues the download service's start intent.
        tapRow(list, ZHUHAI);
        assertEquals("正在下载地图: 珠海市", ShadowToast.getTextOfLatestToast());
        assertEquals("0%", progress(list, ZHUHAI));
        startedDownloadService();
        idle(1500);
        assertEquals("30%", progress(list, ZHUHAI));
        // The notification's RemoteViews are inflated into a view, so its text and progress bar
        // can be read as a user would see them.
        View note = notification().contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("正在下载地图:珠海市 30%", ((TextView) note.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(30, ((ProgressBar) note.findViewById(R.id.pg_upload)).getProgress());

        // The second tap pauses the download; another 1500 ms leave it at 30%.
        tapRow(list, ZHUHAI);
        assertEquals("已暂停下载离线地图: 珠海市", ShadowToast.getTextOfLatestToast());
        idle(1500);
        assertEquals("30%", progress(list, ZHUHAI));

        // The third tap resumes the download, and 3500 ms cover the remaining 70%.
        tapRow(list, ZHUHAI);
        idle(3500);
        assertEquals("已下载", progress(list, ZHUHAI));

        // Tapping a finished city asks for confirmation before deleting it.
        tapRow(list, ZHUHAI);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString().contains("珠海市"));
        confirm.findViewById(R.id.tv_dialog_positive).performClick();
        idle(0);
        assertEquals("已删除离线地图: 珠海市", ShadowToast.getTextOfLatestToast());
        assertEquals("未下载", progress(list, ZHUHAI));
        // Deleting also removes the city from MKOfflineMap's records.
        assertTrue(new MKOfflineMap().getAllUpdateInfo().isEmpty());
    }

    @Test
    public void theCurrentCitysProgressIsKeptWhenTheScreenIsOpenedAgain() {
        MainActivity main = MeTab.open(loginAs("student1", "123456"));
        OfflineMapActivity map = openOfflineMap(main);
        // The header's button downloads the current city, which is also row 0, so both places show
        // the same progress.
        click(map, R.id.iv_download_state_current);
        startedDownloadService();
        idle(1000);
        assertEquals("20%", text(map, R.id.tv_download_progress_current));
        assertEquals("20%", progress(map.findViewById(R.id.lv_city), 0));
        // Pausing before finishing keeps the download at 20% for the next opening to show.
        click(map, R.id.iv_download_state_current);
        map.finish();

        OfflineMapActivity again = openOfflineMap(main);
        assertEquals("20%", text(again, R.id.tv_download_progress_current));
        assertEquals("20%", progress(again.findViewById(R.id.lv_city), 0));
        // Resuming at 20%, 4000 ms cover the remaining 80%.
        click(again, R.id.iv_download_state_current);
        idle(4000);
        assertEquals("已下载", text(again, R.id.tv_download_progress_current));
        again.finish();

        OfflineMapActivity third = openOfflineMap(main);
        assertEquals("已下载", text(third, R.id.tv_download_progress_current));
        // A finished current city answers a tap with a dialog, as a finished row does.
        click(third, R.id.iv_download_state_current);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCityKnownOnlyFromTheLastFixIsShownAtOnce() {
        // The stored city stays empty because the login's fixes named no city.
        MainActivity main = loginWithoutCity();
        // another part of the app got a fix with a city; the stored city is still empty
        LocationClient other = Injection.provideBDLocationClient(main, location -> { });
        other.start();
        // Idling delivers the other client's fix, which names the city, before that client stops.
        idle(0);
        other.stop();
        OfflineMapActivity map = openOfflineMap(main);
        // Because the last fix already names the city, no locating dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("当前所在城市：广州市", text(map, R.id.tv_city_name_current));
        assertEquals(8, ((ListView) map.findViewById(R.id.lv_city)).getAdapter().getCount());
    }

    @Test
    public void withoutAKnownCityTheScreenLocatesFirst() {
        MainActivity main = loginWithoutCity();
        OfflineMapActivity map = openOfflineMap(main);
        // The last shown dialog is the locating one, and it is already closed because
        // openOfflineMap's idle(0) delivered a fix with the city.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Dialog locating = shown.get(shown.size() - 1);
        assertEquals("正在定位城市", ((TextView) locating.findViewById(R.id.tv_loading)).getText().toString());
        assertFalse(locating.isShowing());
        assertEquals("当前所在城市：广州市", text(map, R.id.tv_city_name_current));
        assertEquals(8, ((ListView) map.findViewById(R.id.lv_city)).getAdapter().getCount());
    }

    @Test
    public void aFixWithoutACityIsPassedOverForTheNextOne() {
        MainActivity main = loginWithoutCity();
        // An empty property gives a first fix without a city, so the locating dialog stays up.
        System.setProperty("baidu.location.city", "");
        OfflineMapActivity map = openOfflineMap(main);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        System.clearProperty("baidu.location.city");
        // After the property is cleared, a later fix within 3000 ms names the city and closes the
        // dialog.
        idle(3000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("当前所在城市：广州市", text(map, R.id.tv_city_name_current));
    }

    @Test
    public void aCityWithoutOfflineMapsIsTold() {
        // A city the offline data does not list: the screen reports the failure and keeps its list
        // empty, even after the header button is tapped.
        System.setProperty("baidu.location.city", "拉萨市");
        MainActivity main = MeTab.open(loginAs("student1", "123456"));
        OfflineMapActivity map = openOfflineMap(main);
        assertEquals("无法定位到当前所在城市", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(map, R.id.iv_download_state_current);
        assertEquals(0, ((ListView) map.findViewById(R.id.lv_city)).getAdapter().getCount());
    }

    /** Logs in while fixes name no city, then lets the next fixes name Guangzhou again. */
    private static MainActivity loginWithoutCity() {
        // Clearing the property right after login lets later fixes name the city, while the
        // client's last fix still has a null city.
        System.setProperty("baidu.location.city", "");
        MainActivity main = MeTab.open(loginAs("student1", "123456"));
        System.clearProperty("baidu.location.city");
        assertNull(new LocationClient(main).getLastKnownLocation().getCity());
        return main;
    }

    private static OfflineMapActivity openOfflineMap(MainActivity main) {
        // The Me tab is open, so its offline map item starts the screen; idle(0) runs the work it
        // posted.
        click(main, R.id.item_offline_map);
        OfflineMapActivity map = follow(OfflineMapActivity.class);
        idle(0);
        return map;
    }

    /** Android creates the service that the screen started; here the test does. */
    private static void startedDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Each call removes an intent from the queue; intents for other services are skipped, and
        // the test fails if the download service was never asked for.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (OfflineMapDownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(OfflineMapDownloadService.class, intent).create().startCommand(0, 1);
                return;
            }
        }
        fail("download service not started");
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id the download notification is posted with.
        return shadowOf(manager).getNotification(11);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View row(ListView list, int position) {
        // A ListView has children only for laid-out rows, so the row is scrolled into view and its
        // child index is its position minus the first visible position.
        list.setSelection(position);
        idle(0);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tapRow(ListView list, int position) {
        // Rows reuse the header's ids for their download button and progress text.
        row(list, position).findViewById(R.id.iv_download_state_current).performClick();
        idle(0);
    }

    private static String progress(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_download_progress_current)).getText().toString();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((OfflineMapBean) list.getAdapter().getItem(i)).cityName);
        }
        return names;
    }

    private static String text(OfflineMapActivity map, int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }
}
