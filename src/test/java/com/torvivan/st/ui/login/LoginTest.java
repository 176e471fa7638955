/*
 * Drives the login screen under Robolectric against the test backend in mServer. It checks what a
 * good login leaves behind: the current user, the attendance result and a saved history row. It
 * also covers input checks, a rejected password, a login whose answer arrives after the screen is
 * destroyed, the three-entry account history pop-up and the forgotten-password dialog. Each test
 * starts from loginAs or a freshly built LoginActivity. It reads results back through the app's
 * singletons, the DBFlow table HistoryLoginUser and Robolectric shadows for toasts, dialogs,
 * pop-ups and started activities.
 */
package com.torvivan.st.ui.login;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.data.model.AttendRecordManager;
import com.torvivan.st.data.model.LoginInfoManager;
import com.torvivan.st.data.tb.HistoryLoginUser;
import com.torvivan.st.ui.main.MainActivity;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    @Test
    public void saltedLoginStoresUserHistoryAndTodayThenOpensMain() {
        // loginAs hands back the activity the login led to.
        MainActivity main = loginAs("student1", "123456");

        // Compares classes directly, so a subclass of MainActivity would not pass.
        assertTrue(main.getClass() == MainActivity.class);
        assertEquals("张三", LoginInfoManager.getsInstance().getCurrentLoginUser().name);
        // The attendance manager must already hold a result after login; 200 is the expected code.
        assertEquals(200, AttendRecordManager.getInstance().getAttendResult());
        // querySingle reads the first history row, and the password in it is stored exactly as
        // typed, which lets the form be refilled later.
        HistoryLoginUser saved = SQLite.select().from(HistoryLoginUser.class).querySingle();
        assertEquals("student1", saved.getAccount());
        assertEquals("123456", saved.getPassword());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldsAreRefused() {
        // setup() runs create, start and resume, so the views are ready for clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With both fields empty the account is refused first; the password check is reached only
        // once an account is typed.
        click(login, R.id.btn_login);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_user_name, "student1");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login);
        // The rejection comes back asynchronously, so await polls until the server's message is
        // the latest toast.
        await("server message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave no current user, start no activity and write no history row.
        assertNull(LoginInfoManager.getsInstance().getCurrentLoginUser());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, SQLite.select().from(HistoryLoginUser.class).queryList().size());
    }

    @Test
    public void leavingWhileTheLoginIsPendingDropsItsAnswer() throws Exception {
        // Stopping the backend makes the login's connection be refused, so its failure answer is
        // produced while the screen is being torn down.
        mServer.stop();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        type(controller.get(), R.id.et_login_user_name, "student1");
        type(controller.get(), R.id.et_login_password, "123456");
        controller.get().findViewById(R.id.btn_login).performClick();
        // Destroys the activity before the answer is delivered to it.
        controller.pause().stop().destroy();
        Thread.sleep(1000); // the refused connection's answer is posted meanwhile
        // Runs the posted answer on the main looper; handling it for a destroyed screen must not
        // take the process down.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid())); // by the app's crash handler
    }

    @Test
    public void historyListsLastThreeAccountsAndFillsTheForm() {
        // Five logins with student2 twice: the history keeps the last three distinct accounts,
        // newest first, so it ends as student2, student4, student3 and student1 drops out.
        for (String name : new String[]{"student1", "student2", "student3", "student4", "student2"}) {
            loginAs(name, "123456");
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText account = (EditText) login.findViewById(R.id.et_login_user_name);
        EditText password = (EditText) login.findViewById(R.id.et_login_password);
        // A new login screen prefills the most recent account and its password.
        assertEquals("student2", account.getText().toString());
        assertEquals("123456", password.getText().toString());

        // Clearing the account empties the password as well.
        click(login, R.id.iv_clear_account);
        assertEquals("", account.getText().toString());
        assertEquals("", password.getText().toString());

        click(login, R.id.iv_load_history_account);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The pop-up is shown by work posted from the click, so wait for it.
        await("history pop-up", () -> popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("student2", ((HistoryLoginUser) adapter.getItem(0)).getAccount());
        assertEquals("student4", ((HistoryLoginUser) adapter.getItem(1)).getAccount());
        assertEquals("student3", ((HistoryLoginUser) adapter.getItem(2)).getAccount());
        // Picking position 1 fills both fields from that entry and closes the pop-up.
        list.performItemClick(adapter.getView(1, null, list), 1, 1);
        assertEquals("student4", account.getText().toString());
        assertEquals("123456", password.getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void forgotPasswordShowsTheTeacherHint() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The hint uses a custom dialog layout; its positive button must dismiss it.
        click(login, R.id.tv_forget_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("若忘记密码,请联系你的班主任重置密码",
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        assertFalse(dialog.isShowing());
    }
}
