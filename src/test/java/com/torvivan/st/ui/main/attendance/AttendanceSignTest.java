/*
 * Checks signing in and out on the Attendance tab against the test backend. The device location is
 * set through two JVM system properties (stand), and the server's clock through mServer.setNow.
 * Results are read from the result dialog fragment, from the screen labels and from the backend
 * Store's records. Tests that set no location get one the app reports as over 1046 km from the
 * company. The Store is read and changed only under its own lock. today and text are also used by
 * the past-day tests.
 */
package com.torvivan.st.ui.main.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.setting.attendance.AttendanceSettingActivity;
import com.torvivan.st.utils.ResourceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import backend.Store;

import static com.torvivan.st.ui.main.MainShellTest.selectTab;
import static com.torvivan.st.ui.setting.attendance.AttendanceSettingTest.openFromMeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Signing in and out on the Attendance tab by location and server time. */
public class AttendanceSignTest extends AppTestCase {

    /** student1's company (seed): 杭州市西湖区文三路90号. */
    static final double COM_LAT = 30.2793, COM_LNG = 120.1286;

    @After
    public void clearLocation() {
        // System properties are JVM-wide, so clearing them keeps one test's location from reaching
        // the next.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    static long today(int hour, int minute) {
        // Today's date at the given local time, in epoch milliseconds; today(8, 40) is 08:40 in
        // the system time zone.
        return LocalDate.now().atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static void stand(double lat, double lng) {
        // The coordinates are passed as decimal-degree strings.
        System.setProperty("baidu.location.lat", String.valueOf(lat));
        System.setProperty("baidu.location.lng", String.valueOf(lng));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in and waits for the first location fix on the Attendance tab. */
    private MainActivity open(String loginName) {
        MainActivity main = loginAs(loginName, "123456");
        // The "当前位置:" prefix only appears once a location fix has arrived, so the distance labels
        // are filled in before any test signs.
        await("location fix", () -> text(main, R.id.tv_current_location).startsWith("当前位置:"));
        return main;
    }

    private Store.Record todayRecord(long stuId) {
        // The records list is read under the store's lock, the same lock the tests take when they
        // change the store.
        synchronized (mServer.store()) {
            for (Store.Record r : mServer.store().records) {
                // Matching is by student id and today's ISO date. The first match is returned, or
                // null when there is none, which the refused-sign test asserts.
                if (r.stu_id == stuId && r.attend_date.equals(LocalDate.now().toString())) return r;
            }
            return null;
        }
    }

    /** Waits for the result dialog and returns "result|上班/下班|tip"; closes it. */
    private static String signResult(MainActivity main) {
        // Signing goes through the server, so the dialog appears later and is found by its
        // fragment tag.
        await("sign result", () -> main.getSupportFragmentManager().findFragmentByTag("dialog fragment") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog fragment");
        Dialog d = dialog.getDialog();
        // The three texts are joined with "|", so one assertEquals checks the result, the work
        // side and the tip together.
        String result = ((TextView) d.findViewById(R.id.tv_sign_result)).getText() + "|"
                + ((TextView) d.findViewById(R.id.tv_on_or_off_work)).getText() + "|"
                + ((TextView) d.findViewById(R.id.tv_something2say)).getText();
        // The dialog is closed, and the test waits until it is gone, so that a later call cannot
        // read the old dialog.
        d.findViewById(R.id.tv_yes_i_know).performClick();
        await("result closed", () -> main.getSupportFragmentManager().findFragmentByTag("dialog fragment") == null);
        return result;
    }

    @Test
    public void signsInOnTimeInsideScopeAndOutAfterWork() {
        // 0.001 degree of latitude is about 111 m, well inside the company's scope.
        stand(COM_LAT + 0.001, COM_LNG);
        // 08:40 is before the 09:00 start, so the sign-in is on time.
        mServer.setNow(today(8, 40));
        MainActivity main = open("student1");
        assertEquals("已进入考勤范围", text(main, R.id.tv_distance_between_company));
        assertEquals("考勤地点：杭州市西湖区文三路90号", text(main, R.id.tv_where_sign_work));

        click(main, R.id.tv_sign);
        assertEquals("正常打卡|上班|新的一天开始了,加油吧！", signResult(main));
        assertEquals("08:40", text(main, R.id.tv_sign_time));
        Store.Record r = todayRecord(10001);
        // On time is stored as on_result_type 1, and inside the scope as space_type 0.
        assertEquals(Integer.valueOf(1), r.on_result_type);
        assertEquals(Integer.valueOf(0), r.space_type);
        // The stored latitude is the one set through stand.
        assertEquals(COM_LAT + 0.001, r.on_lat, 1e-9);

        // In the evening the app is opened again: the start fetches today's record and server time.
        mServer.setNow(today(18, 10));
        // The relaunch starts MainActivity anew, which loads today's record and the server time
        // again.
        launch();
        MainActivity evening = follow(MainActivity.class);
        await("location fix", () -> text(evening, R.id.tv_current_location).startsWith("当前位置:"));
        // Signing waits until the button has switched to sign-out mode, which happens once the
        // morning's sign-in has been loaded.
        await("sign-out mode", () -> text(evening, R.id.tv_sign).startsWith("下班打卡"));
        click(evening, R.id.tv_sign);
        assertEquals("正常打卡|下班|今天的工作已经结束，满足感爆棚！", signResult(evening));
        assertEquals("18:10", text(evening, R.id.tv_un_sign_time));
        assertEquals(Integer.valueOf(1), todayRecord(10001).off_result_type);

        // With both signs done, a third tap is refused with a toast and no dialog.
        click(evening, R.id.tv_sign);
        assertEquals("你今天已经打过卡了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lateSignFromFarAwayIsMarkedLateAndOutside() {
        // 09:30 is after the 09:00 start, so the sign-in is late; no location is set here.
        mServer.setNow(today(9, 30));   // the stand-in stands in Guangzhou, about 1046 km away
        MainActivity main = open("student1");
        // Beyond a kilometre, the distance is shown in whole kilometres.
        assertEquals("距公司超过1046公里，不在考勤范围内", text(main, R.id.tv_distance_between_company));

        click(main, R.id.tv_sign);
        assertEquals("迟到打卡|上班|成功的秘诀是与时间赛跑!", signResult(main));
        TextView signTime = (TextView) main.findViewById(R.id.tv_sign_time);
        assertEquals("09:30", signTime.getText().toString());
        // A late sign-in is shown in orangeDark and stored as on_result_type 2, with space_type 1
        // for outside the scope.
        assertEquals(ResourceUtils.getColor(R.color.orangeDark), signTime.getCurrentTextColor());
        assertEquals(Integer.valueOf(2), todayRecord(10001).on_result_type);
        assertEquals(Integer.valueOf(1), todayRecord(10001).space_type);
    }

    @Test
    public void distanceIsMeasuredAgainstTheRecordsScope() {
        synchronized (mServer.store()) {
            // A scope of 600 metres lets a point 545 m away count as inside.
            mServer.store().scope = 600;
        }
        stand(COM_LAT + 0.0049, COM_LNG);   // about 545 m
        mServer.setNow(today(8, 40));
        MainActivity main = open("student1");
        assertEquals("已进入考勤范围", text(main, R.id.tv_distance_between_company));

        stand(COM_LAT + 0.0072, COM_LNG);   // about 800 m
        click(main, R.id.iv_refresh_location);
        // Below a kilometre but outside the scope, the distance is shown in metres.
        await("800 m", () -> text(main, R.id.tv_distance_between_company).equals("距公司800米，不在考勤范围内"));

        stand(COM_LAT + 0.0138, COM_LNG);   // about 1534 m: whole kilometres
        click(main, R.id.iv_refresh_location);
        // 1534 m is shown as 1 km, so the kilometres are cut down to a whole number, not rounded
        // to 2.
        await("1 km", () -> text(main, R.id.tv_distance_between_company).equals("距公司超过1公里，不在考勤范围内"));
    }

    @Test
    public void aNewDaysRecordCanBeSignedAfterBothSignsOfTheDayBefore() {
        stand(COM_LAT, COM_LNG);
        mServer.setNow(today(8, 40));
        MainActivity main = open("student1");
        click(main, R.id.tv_sign);
        signResult(main);
        mServer.setNow(today(18, 10));
        click(main, R.id.tv_sign);
        // Here a confirmation dialog comes before the sign-out result, and its positive button
        // accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        signResult(main);

        // Next morning the settings are saved twice: the first read-back takes the server's clock,
        // the second reads the new day's record.
        mServer.setNow(today(8, 40) + 24 * 3600 * 1000L);
        for (int i = 0; i < 2; i++) {
            AttendanceSettingActivity screen = openFromMeTab(main);
            // Saving on the settings screen closes it, which isFinishing shows.
            click(screen, R.id.btn_logout);
            await("saved and closed", screen::isFinishing);
        }
        selectTab(main, 0);
        click(main, R.id.tv_sign);
        // The new day's sign-in is treated as a fresh on-time sign-in, not refused as already
        // done.
        assertEquals("正常打卡|上班|新的一天开始了,加油吧！", signResult(main));
    }

    @Test
    public void closingTheScreenWhileASignIsPendingShowsNothingLater() {
        stand(COM_LAT, COM_LNG);
        mServer.setNow(today(8, 40));
        MainActivity main = open("student1");
        // The number of toasts is taken before the click, so that any toast shown later would
        // raise it.
        int toasts = ShadowToast.shownToastCount();
        // performClick with no looper idling leaves the sign request still pending when the
        // activity is destroyed.
        main.findViewById(R.id.tv_sign).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        // The test waits one second of wall-clock time for the server's answer to come back.
        long end = System.currentTimeMillis() + 1000;
        await("the answer", () -> System.currentTimeMillis() > end);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void signingOutBeforeOffDutyAsksFirst() {
        stand(COM_LAT, COM_LNG);
        // The sign-in at 08:50 makes today's record ready for a sign-out.
        mServer.setNow(today(8, 50));
        MainActivity main = open("student1");
        click(main, R.id.tv_sign);
        signResult(main);
        // 17:00 is before the 18:00 off-duty time, so signing out counts as early.
        mServer.setNow(today(17, 0));
        launch();
        MainActivity afternoon = follow(MainActivity.class);
        await("location fix", () -> text(afternoon, R.id.tv_current_location).startsWith("当前位置:"));

        click(afternoon, R.id.tv_sign);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定提早下班?", ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Cancelling sends nothing; after half a second, off_result_type is still null.
        confirm.findViewById(R.id.tv_dialog_negative).performClick();
        long end = System.currentTimeMillis() + 500;
        await("a moment", () -> System.currentTimeMillis() > end);
        assertNull(todayRecord(10001).off_result_type);

        click(afternoon, R.id.tv_sign);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        // An early sign-out is stored as off_result_type 2.
        assertEquals("早退打卡|下班|成功的秘诀是与时间赛跑，而不是早退!", signResult(afternoon));
        assertEquals(Integer.valueOf(2), todayRecord(10001).off_result_type);
    }

    @Test
    public void signingInMoreThanTwoHoursEarlyIsRefused() {
        stand(COM_LAT, COM_LNG);
        // 06:30 is two and a half hours before the 09:00 start, more than the two hours allowed.
        mServer.setNow(today(6, 30));
        MainActivity main = open("student1");
        click(main, R.id.tv_sign);
        await("refusal", () -> "上班打卡时间大于两个小时".equals(ShadowToast.getTextOfLatestToast()));
        // Today's record exists but gets no sign-in result; todayRecord would return null, and
        // this line would throw, if there were no record.
        assertNull(todayRecord(10001).on_result_type);
    }

    @Test
    public void restDaysAndDaysOutsideTheInternshipRefuseSigning() {
        synchronized (mServer.store()) {
            Store.Internship in = mServer.store().internships.get(10001L);
            // Zeroing every weekday flag makes today a rest day.
            in.monday = in.tuesday = in.wednesday = in.thursday = in.friday = in.saturday = in.sunday = 0;
        }
        MainActivity rest = open("student1");
        assertEquals("今天为休息日", text(rest, R.id.tv_distance_between_company));
        click(rest, R.id.tv_sign);
        assertEquals("今天为休息日", ShadowToast.getTextOfLatestToast());

        synchronized (mServer.store()) {
            // With the internship starting tomorrow, "当天未排班" wins over the rest-day message, even
            // though the weekday flags are still all zero.
            mServer.store().internships.get(10001L).start_time = LocalDate.now().plusDays(1).toString();
        }
        MainActivity before = open("student1");
        assertEquals("当天未排班", text(before, R.id.tv_distance_between_company));
        click(before, R.id.tv_sign);
        assertEquals("当天未排班", ShadowToast.getTextOfLatestToast());
        // No record is created for today at all.
        assertNull(todayRecord(10001));
    }
}
