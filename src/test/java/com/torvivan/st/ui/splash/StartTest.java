/*
 * Checks the launcher path. With no stored user, the splash screen hands over to login and
 * finishes. With a stored user, it goes to the main screen and takes the attendance state and the
 * current date from the server's clock.
 */
package com.torvivan.st.ui.splash;

import android.app.Activity;
import android.widget.TextView;
import android.widget.EditText;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.data.model.AttendRecordManager;
import com.torvivan.st.ui.login.LoginActivity;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.utils.TimeUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void withoutStoredUserTheLauncherLeadsToLogin() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        LoginActivity login = follow(LoginActivity.class);
        assertTrue(splash.isFinishing()); // Back from login does not return to the splash
        assertNotNull((EditText) login.findViewById(R.id.et_login_user_name));
        assertNotNull((EditText) login.findViewById(R.id.et_login_password));
        assertNotNull((TextView) login.findViewById(R.id.btn_login));
    }

    @Test
    public void startWithStoredUserKeepsTodaysCodeAndTheServerClock() throws Exception {
        loginAs("student1", "123456");
        synchronized (mServer.store()) {
            // With internship 10001 gone, the attendance result at start-up is expected to be 302.
            mServer.store().internships.remove(10001L);
        }
        // The server clock is set after login, so the date check below passes only if start-up
        // reads the time from the server again.
        mServer.setNow(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2031-03-04 10:00").getTime());
        launch();
        follow(MainActivity.class);
        assertEquals(302, AttendRecordManager.getInstance().getAttendResult());
        assertEquals("2031-03-04", TimeUtil.getCurrentTimeStr("yyyy-MM-dd"));
    }
}
