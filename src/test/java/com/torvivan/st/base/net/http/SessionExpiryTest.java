/*
 * Checks how the app recovers when the backend forgets every session: the test clears the server
 * store's sessions, then asks for an update check from the settings screen. If the login history
 * is kept, the check still gets its answer and a fresh session for user 10001 appears. If the
 * history table is emptied, the login screen opens and the pending call ends in the failure toast.
 */
package com.torvivan.st.base.net.http;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.data.tb.HistoryLoginUser;
import com.torvivan.st.ui.login.LoginActivity;
import com.torvivan.st.ui.main.aboutme.setting.SettingActivity;
import com.torvivan.st.ui.main.aboutme.setting.SettingsTest;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SessionExpiryTest extends AppTestCase {

    @Test
    public void expiredSessionLogsInAgainWithTheStoredAccountAndRepeatsTheCall() {
        SettingActivity settings = SettingsTest.openSettings(loginAs("student1", "123456"));
        // Clearing every session makes the session the app holds unknown to the backend.
        synchronized (mServer.store()) {
            mServer.store().sessions.clear();
        }
        click(settings, R.id.item_app_update);
        await("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂无新版本", ShadowToast.getTextOfLatestToast());
        boolean loggedIn = false;
        // The map was emptied above, so any session owned by 10001 found here came from the app
        // logging in again.
        for (Store.Session s : mServer.store().sessions.values()) {
            loggedIn |= Long.valueOf(10001L).equals(s.userId);
        }
        assertTrue(loggedIn);
    }

    @Test
    public void expiredSessionWithNoStoredAccountOpensTheLoginPageAndEndsTheCall() {
        SettingActivity settings = SettingsTest.openSettings(loginAs("student1", "123456"));
        synchronized (mServer.store()) {
            mServer.store().sessions.clear();
        }
        // Without a stored login record, the app has no account to log in again with.
        SQLite.delete().from(HistoryLoginUser.class).execute();
        click(settings, R.id.item_app_update);
        follow(LoginActivity.class);
        await("failed call", () -> "请求失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
