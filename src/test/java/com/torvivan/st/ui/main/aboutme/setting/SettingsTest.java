/*
 * Covers the settings screen that openSettings reaches: the change-password web page and its
 * JavaScript bridge, the version on the about page, clearing the image cache, and logging out
 * while an SOS is active. jsInterface calls the bridge object the web view registered, on a
 * separate thread as a web view does, then drains the main looper. fetch plays the web page's own
 * POST with the app's cookie, so the backend really changes the password.
 */
package com.torvivan.st.ui.main.aboutme.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.data.model.AppStateManager;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.ui.login.LoginActivity;
import com.torvivan.st.ui.login.modifypass.ModifyPasswordActivity;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.main.MainShellTest;
import com.torvivan.st.ui.main.aboutme.aboutus.AboutUsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    /** Me tab → 设置. */
    public static SettingActivity openSettings(MainActivity main) {
        // Tab 4 is the Me tab, and selectTab drains the looper so its items can be clicked.
        MainShellTest.selectTab(main, 4);
        click(main, R.id.item_setting_setting);
        return follow(SettingActivity.class);
    }

    @Test
    public void changePasswordPageGoesBackOrLogsOutThroughItsJsBridge() throws Exception {
        MainActivity main = loginAs("student1", "123456");
        click(openSettings(main), R.id.item_modify_password);
        ModifyPasswordActivity page = follow(ModifyPasswordActivity.class);
        // goBack must finish the page.
        jsInterface(page, "goBack");
        assertTrue(page.isFinishing());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // Copies the stored set before editing, because a set returned by getStringSet must not be
        // modified in place.
        Set<String> cookies = new HashSet<>(prefs.getStringSet("cookies_x", new HashSet<>()));
        // A second cookie lets the check below confirm that every stored cookie reaches the web
        // view's CookieManager.
        cookies.add("lang=zh");
        prefs.edit().putStringSet("cookies_x", cookies).commit();
        click(openSettings(main), R.id.item_modify_password);
        page = follow(ModifyPasswordActivity.class);
        WebView web = (WebView) page.findViewById(R.id.wv_content);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is loaded from the backend with requestType=app.
        assertTrue(url, url.endsWith("h5/stUser/enterUpdatePassword?requestType=app"));
        String stored = CookieManager.getInstance().getCookie(url); // each stored cookie, not only the first
        assertTrue(stored, stored.contains("JSESSIONID=") && stored.contains("lang=zh"));
        // The page, as the web view would run it with the app's cookie.
        String cookie = shadowOf(web).getLastAdditionalHttpHeaders().get("Cookie");
        String form = "oldPassword=123456&newPassword=654321&confirmPassword=654321";
        String answer = fetch(mServer.baseUrl() + "h5/stUser/updatePassword?requestType=app", cookie, form);
        // A successful change answers with script that calls the bridge's gotoLogin.
        assertTrue(answer, answer.contains("window.jsInterface.gotoLogin()"));
        jsInterface(page, "gotoLogin");

        follow(LoginActivity.class);
        assertNull(LoginInfoManager.getsInstance().getCurrentLoginUser());
        assertTrue(page.isFinishing());
        // Only the new password is used here, and it must log in.
        assertNotNull(loginAs("student1", "654321"));
    }

    @Test
    public void aboutUsShowsTheVersion() {
        click(openSettings(loginAs("student1", "123456")), R.id.item_about_us);
        AboutUsActivity about = follow(AboutUsActivity.class);
        assertEquals("版本号：3.0.8", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void clearCacheShowsTheFreedSizeAndEmptiesTheImageCache() throws Exception {
        SettingActivity settings = openSettings(loginAs("student1", "123456"));
        // A 2048-byte file in the image cache directory, which the toast must report as 2KB.
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "st/IMAGE_CACHE/some.0");
        cached.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        click(settings, R.id.item_clear_cache);
        // Clearing finishes asynchronously, so wait for the toast's prefix before checking the
        // exact size.
        await("cache cleared", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已成功清理缓存"));
        assertEquals("已成功清理缓存2KB", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void logoutEndsTheActiveSosFirstThenOpensLogin() {
        // Seeds an SOS record for student 10001 with no end time, so the app finds an unfinished
        // SOS after login.
        Store.SosRecord sos = new Store.SosRecord();
        synchronized (mServer.store()) {
            sos.id = 777L;
            sos.stu_id = 10001L;
            sos.create_time = mServer.store().now();
            mServer.store().sosRecords.add(sos);
        }
        MainActivity main = loginAs("student1", "123456");
        // Waits until the app has found the unfinished SOS and set its state flag.
        await("unfinished SOS found", () -> AppStateManager.getInstance().getSosState());
        SettingActivity settings = openSettings(main);

        click(settings, R.id.btn_logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // While an SOS is active, logout asks for confirmation first.
        assertEquals("目前仍处于防护状态下，是否退出登录?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        follow(LoginActivity.class);
        // Confirming ended the SOS on the server before logging out.
        assertNotNull(sos.end_time);
        assertNull(LoginInfoManager.getsInstance().getCurrentLoginUser());
        assertTrue(settings.isFinishing());
        // Every backend session must be left without a user id.
        for (Map.Entry<String, Store.Session> s : mServer.store().sessions.entrySet()) {
            assertNull(s.getValue().userId);
        }
    }

    /** Calls the page's bridge as the web view does, on a thread of its own. */
    private static void jsInterface(ModifyPasswordActivity page, String method) throws Exception {
        Object js = shadowOf((WebView) page.findViewById(R.id.wv_content)).getJavascriptInterface("jsInterface");
        // An exception from the bridge thread is kept in the array and rethrown on the test
        // thread.
        Throwable[] thrown = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                js.getClass().getMethod(method).invoke(js);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        }, "JavaBridge");
        bridge.start();
        // join waits for the call to finish; idle then runs whatever it posted to the main thread.
        bridge.join();
        if (thrown[0] != null) {
            throw new AssertionError(thrown[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String fetch(String url, String cookie, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", cookie);
        c.setRequestMethod("POST");
        // setDoOutput allows a request body, and writing it sends the POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an HTTP error status, so a failed change fails the test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
