/*
 * Robolectric tests of the attendance settings screen and the screens it starts: the work day
 * selector, the distance selector and the location picker. The public static helpers read
 * InputItem fields and pass a finished child screen's result back to its caller, since Robolectric
 * does not do that on its own. pickTime and pickDate set a platform picker dialog and press its
 * positive button. The tests check that student1's seeded settings are shown, changed, saved and
 * read back, and that a single-choice selector keeps one item. They also cover student2, who has
 * no settings, going through the prompt, the validation toasts and a location choice to a save
 * that enables signing. The last test checks that a failed read-back after a saved change leaves
 * the screen open.
 */
package com.torvivan.st.ui.setting.attendance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.data.model.AttendRecordManager;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.common.adapter.SelectorItem;
import com.torvivan.st.ui.setting.map.LocationSelectActivity;
import com.torvivan.st.ui.setting.selector.DistanceSettingActivity;
import com.torvivan.st.ui.setting.selector.WorkDaySettingActivity;
import com.torvivan.st.widget.input.InputItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance settings, from the Me tab and from the "set up first" prompt. */
public class AttendanceSettingTest extends AppTestCase {

    public static InputItem item(Activity screen, int id) {
        return (InputItem) screen.findViewById(id);
    }

    public static String input(Activity screen, int id) {
        return item(screen, id).getInputText().toString();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    public static void returnResult(Activity caller, Activity callee) {
        // The result code and intent are only final once the callee is finishing, so the test
        // waits for that first.
        await("result of " + callee.getClass().getSimpleName(), callee::isFinishing);
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
    }

    public static AttendanceSettingActivity openFromMeTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tbly_bottom)).getTabAt(4).select();
        click(main, R.id.item_attendance_setting);
        return follow(AttendanceSettingActivity.class);
    }

    private static void pickTime(Activity screen, int id, int hour, int minute) {
        click(screen, id);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // Pressing the positive button fires the screen's time listener; updateTime alone does
        // not.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickDate(Activity screen, int id, LocalDate date) {
        click(screen, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run from 1 and the picker's from 0, so April (4) is passed as 3.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Toggles the given week days (0 = Monday) on the work day screen and saves. */
    private static void toggleWorkDays(Activity screen, int... days) {
        click(screen, R.id.item_work_date);
        WorkDaySettingActivity workDays = follow(WorkDaySettingActivity.class);
        ListView list = (ListView) workDays.findViewById(R.id.lv_selectors);
        // Each position toggles that day, and the same value is passed as the row id; a null view
        // is enough for the click listener here.
        for (int day : days) list.performItemClick(null, day, day);
        click(workDays, R.id.btn_save_selector);
        returnResult(screen, workDays);
    }

    private static String text(Activity screen, int id) {
        // The decor view lets the same lookup work for activities and dialogs.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String placeName(ListView places, int position) {
        // getView with a null convertView builds a new row, so rows that are off screen can be
        // read too.
        return text(places.getAdapter().getView(position, null, places), R.id.tv_addr_name);
    }

    private Store.Internship internship(long stuId) {
        synchronized (mServer.store()) {
            // Returns null when no setting is stored for the student, as the last test expects.
            return mServer.store().internships.get(stuId);
        }
    }

    @Test
    public void settingsAreShownChangedSavedAndReadBack() {
        MainActivity main = loginAs("student1", "123456");
        AttendanceSettingActivity screen = openFromMeTab(main);
        // The seeded internship started 30 days before today.
        assertEquals(LocalDate.now().minusDays(30).toString(), input(screen, R.id.item_train_start_time));
        assertEquals("杭州云帆科技有限公司", input(screen, R.id.item_company));
        assertEquals("杭州市西湖区文三路90号", input(screen, R.id.item_address));
        assertEquals("09:00:00", input(screen, R.id.item_when_go_work));
        assertEquals("周一、二、三、四、五、六、日", input(screen, R.id.item_work_date));

        // Deletes the first two characters of the company name.
        item(screen, R.id.item_company).getEditText().getText().delete(0, 2); // a selection of two
        assertEquals("云帆科技有限公司", input(screen, R.id.item_company));
        item(screen, R.id.item_company).getEditText().setText("杭州云帆科技有限公司滨江分部");
        pickTime(screen, R.id.item_off_work, 17, 30);
        // Positions 5 and 6 are Saturday and Sunday; both start on, so toggling turns them off.
        toggleWorkDays(screen, 5, 6);
        assertEquals("周一、二、三、四、五", input(screen, R.id.item_work_date));
        // btn_logout is the save button on this screen.
        click(screen, R.id.btn_logout);
        await("saved and closed", screen::isFinishing);

        Store.Internship saved = internship(10001L);
        assertEquals("杭州云帆科技有限公司滨江分部", saved.com_name);
        assertEquals("17:30:00", saved.off_duty_time);
        // The toggled-off Saturday is stored as 0.
        assertEquals(Integer.valueOf(0), saved.saturday);
        // The seeded latitude comes through the save unchanged.
        assertEquals(30.2793, saved.com_lat, 1e-9);

        AttendanceSettingActivity again = openFromMeTab(main);
        assertEquals("杭州云帆科技有限公司滨江分部", input(again, R.id.item_company));
        assertEquals("17:30:00", input(again, R.id.item_off_work));
        assertEquals("周一、二、三、四、五", input(again, R.id.item_work_date));
    }

    @Test
    public void aSingleSelectorKeepsOnlyTheLastTappedItem() {
        // The selector is built directly, without logging in.
        DistanceSettingActivity screen = Robolectric.buildActivity(DistanceSettingActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_selectors);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 4, 4);
        assertFalse(((SelectorItem) list.getItemAtPosition(1)).isSelected());
        // The second tap clears the first, so only position 4 stays selected.
        assertTrue(((SelectorItem) list.getItemAtPosition(4)).isSelected());
    }

    @Test
    public void firstSettingFromThePromptWithANearbyPlaceEnablesSigning() {
        MainActivity main = loginAs("student2", "123456");
        // student2 has no stored setting, so the attendance tab asks for one first.
        assertEquals("请先进行考勤设置", text(main, R.id.tv_distance_between_company));
        click(main, R.id.tv_sign);
        assertEquals("请先进行考勤设置", ShadowToast.getTextOfLatestToast());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您还没有进行考勤设置，设置后才能打卡", text(prompt.getWindow().getDecorView(), R.id.tv_dialog_message));
        AttendRecordManager.getInstance().setAttendRecord(null); // as after a failed fetch at login
        prompt.findViewById(R.id.tv_dialog_positive).performClick();
        AttendanceSettingActivity screen = follow(AttendanceSettingActivity.class);
        assertEquals("", input(screen, R.id.item_company));

        // The end date is refused while no start date has been picked.
        click(screen, R.id.item_train_end_time);
        assertEquals("实习开始时间未确定！", ShadowToast.getTextOfLatestToast());
        LocalDate start = LocalDate.now().minusDays(3);
        pickDate(screen, R.id.item_train_start_time, start);
        // An end date one day before the start is rejected, and the field stays empty.
        pickDate(screen, R.id.item_train_end_time, start.minusDays(1));
        assertEquals("结束时间不能小于开始时间！", ShadowToast.getTextOfLatestToast());
        assertEquals("", input(screen, R.id.item_train_end_time));
        pickDate(screen, R.id.item_train_end_time, start.plusDays(90));

        // The company address comes from the places near the current position (stand-in: Guangzhou).
        click(screen, R.id.item_address);
        LocationSelectActivity select = follow(LocationSelectActivity.class);
        ListView places = (ListView) select.findViewById(R.id.lv_addr_list);
        // The list counts as loaded once it holds more than one place.
        await("nearby places", () -> places.getAdapter().getCount() > 1);
        assertEquals("广州市人民政府", placeName(places, 0));
        int company = 0;
        while (!placeName(places, company).equals("广州华信实习科技有限公司")) company++;
        places.performItemClick(null, company, company);
        returnResult(screen, select);
        assertEquals("广州市越秀区府前路8号", input(screen, R.id.item_address));

        item(screen, R.id.item_company).getEditText().setText("广州华信实习科技有限公司");
        item(screen, R.id.item_company_contact_man).getEditText().setText("黄主管");
        item(screen, R.id.item_how_connect).getEditText().setText("020-1234");
        click(screen, R.id.btn_logout);
        // A short landline-style number fails the mobile number check.
        assertEquals("联系方式手机号码格式错误", ShadowToast.getTextOfLatestToast());
        item(screen, R.id.item_how_connect).getEditText().setText("13700000022");
        pickTime(screen, R.id.item_when_go_work, 9, 0);
        pickTime(screen, R.id.item_off_work, 18, 0);
        click(screen, R.id.btn_logout);
        // Saving needs at least one work day.
        assertEquals("请选择工作日", ShadowToast.getTextOfLatestToast());
        // All seven days start off for a new setting, so toggling turns every one on.
        toggleWorkDays(screen, 0, 1, 2, 3, 4, 5, 6);
        click(screen, R.id.btn_logout);
        await("saved and closed", screen::isFinishing);

        Store.Internship saved = internship(10002L);
        assertEquals(start.toString(), saved.start_time);
        // The saved latitude comes from the chosen place.
        assertEquals(23.1295, saved.com_lat, 1e-9);
        assertEquals("13700000022", saved.com_contact);

        // Back on the Attendance tab the new record is in force.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        click(main, R.id.iv_refresh_location);
        // Refreshing the location recomputes the distance; the chosen place is close enough to
        // count as in range.
        await("distance", () -> text(main, R.id.tv_distance_between_company).equals("已进入考勤范围"));
        assertEquals("09:00", text(main, R.id.tv_go_work_time));
    }

    @Test
    public void aFailedReadBackKeepsTheScreenOpen() {
        MainActivity main = loginAs("student1", "123456");
        AttendanceSettingActivity screen = openFromMeTab(main);
        item(screen, R.id.item_company_contact_man).getEditText().setText("周经理");
        screen.findViewById(R.id.btn_logout).performClick();
        // The save lands; before the app reads the setting back, the setting is gone from the server.
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 seconds until the server holds the new contact name. The record is
        // then removed before the app's read-back request arrives.
        while (!"周经理".equals(internship(10001L).com_linkman)) {
            assertTrue("save", System.currentTimeMillis() < end);
            Thread.yield();
        }
        synchronized (mServer.store()) {
            mServer.store().internships.remove(10001L);
        }
        await("failure toast", () -> "更新本地数据失败".equals(ShadowToast.getTextOfLatestToast()));
        long settle = System.currentTimeMillis() + 1000;
        // Waits one more second so a late finish would still be caught.
        await("a moment", () -> System.currentTimeMillis() > settle);
        assertFalse(screen.isFinishing());
        // The failed read-back must not have recreated the record.
        assertNull(internship(10001L));
    }
}
