/*
 * Checks the main screen built after login: five bottom tabs, each backed by its fragment, and a
 * title that shows the server's date on the first tab and a page name elsewhere. It also covers
 * tab icons switching between selected and plain resources, the start of the message-count
 * service, the update offer shown once per process, and that a denied location permission is not
 * asked for again. selectTab is shared with other tests: it clicks the parent of a tab's custom
 * view, then drains the main looper so selection listeners have run.
 */
package com.torvivan.st.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.base.common.application.TorvivanApplication;
import com.torvivan.st.service.GetMsgCoutService;
import com.torvivan.st.ui.main.aboutme.AboutMeFragment;
import com.torvivan.st.ui.main.attendance.AttendanceFragment;
import com.torvivan.st.ui.main.message.MessageFragment;
import com.torvivan.st.ui.main.report.ReportFragment;
import com.torvivan.st.ui.main.sos.SosFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainShellTest extends AppTestCase {

    @Test
    public void fiveTabsWithServerDateTitleSwitchPagesAndIcons() throws Exception {
        // Fixes the server clock so the title's date and weekday are predictable; the parse uses
        // the JVM's default time zone.
        long serverNow = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2031-03-04 10:00").getTime();
        mServer.setNow(serverNow);
        MainActivity main = loginAs("student1", "123456");

        Class<?>[] pages = {AttendanceFragment.class, SosFragment.class, ReportFragment.class,
                MessageFragment.class, AboutMeFragment.class};
        // The fragment list must follow the tab order, index for index.
        assertEquals(5, main.mTblyBottom.getTabCount());
        for (int i = 0; i < pages.length; i++) {
            assertTrue(pages[i].isInstance(main.mFragmentList.get(i)));
            assertTrue(main.mFragmentList.get(i).isAdded());
        }
        // The first tab's title is the server's date with slashes plus the weekday, not the device
        // clock.
        assertEquals("2031/03/04 星期二", main.mTvMainTitle.getText().toString());
        // The selected tab shows the variant of its icon ending in 1, while unselected tabs show
        // the plain one.
        assertIcon(main, 0, R.mipmap.ic_tab_attendance1);

        selectTab(main, 2);
        assertEquals(2, main.mVpMain.getCurrentItem());
        // Any tab other than the first shows that page's name as the title.
        assertEquals("实习报告", main.mTvMainTitle.getText().toString());
        assertIcon(main, 2, R.mipmap.ic_tab_report1);
        assertIcon(main, 0, R.mipmap.ic_tab_attendance);

        selectTab(main, 0);
        // Going back to tab 0 restores the date title, and the report icon returns to its plain
        // form.
        assertEquals("2031/03/04 星期二", main.mTvMainTitle.getText().toString());
        assertIcon(main, 2, R.mipmap.ic_tab_report);

        // Takes the oldest service start not yet read; the message-count service is expected to be
        // it.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GetMsgCoutService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void updateIsCheckedOnceWhenMainFirstOpens() throws Exception {
        // Clearing the flag makes the app act as in a new process, so the first main screen checks
        // for an update.
        TorvivanApplication.isFristLogin = false; // a new process
        // Publishes a newer version with a 4096-byte package, which the offer's title shows as 4KB
        // (4096 / 1024).
        mServer.publishVersion(9, "3.0.9", new byte[4096], null);
        loginAs("student1", "123456");
        await("update offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("v3.0.9版本更新  大小4KB",
                ((TextView) offer.findViewById(R.id.tv_dialog_title)).getText().toString());
        offer.findViewById(R.id.tv_dialog_negative).performClick();

        // A second launch into Main within the same process must not check again.
        launch();
        follow(MainActivity.class);
        // Gives any delayed check two seconds of looper time; the latest dialog must still be the
        // first offer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(offer, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDeniedLocationPermissionIsNotAskedAgainOnResume() {
        loginAs("student1", "123456");
        // A second MainActivity built after login asks for location permissions during setup.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // Answers the request with a denial for each of two entries.
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A pause and resume must not issue a new request, so the last request stays the very same
        // object.
        controller.pause().resume();
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    public static void selectTab(MainActivity main, int index) {
        TabLayout.Tab tab = main.mTblyBottom.getTabAt(index);
        ((View) tab.getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertIcon(MainActivity main, int index, int resId) {
        ImageView icon = (ImageView) main.mTblyBottom.getTabAt(index).getCustomView().findViewById(R.id.iv_bottom_item);
        assertNotNull(icon.getDrawable());
        // getCreatedFromResId tells which resource the drawable was loaded from.
        assertEquals(resId, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
