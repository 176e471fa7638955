/*
 * Exercises the SOS contacts screen reached through the fifth bottom tab: listing, adding, editing
 * and deleting, the input rules, and the refusals when the server no longer has the contact.
 * Checks read the visible rows and, in most tests, the server store too, so screen and backend
 * must agree. Rows are counted as the ListView's laid-out children after idling the main looper,
 * which matches the contact count only while every row fits on screen.
 */
package com.torvivan.st.ui.setting.soscontacts;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SosContactsTest extends AppTestCase {

    @Test
    public void theListShowsTheStoredContacts() {
        ContactSettingActivity screen = openContacts();
        // The seeded store holds a single contact for this user.
        assertEquals("张父 13700000001", row(screen, 0));
        assertEquals(1, rows(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.lly_edit_contact).getVisibility());
    }

    @Test
    public void addSavesAContact() {
        ContactSettingActivity screen = openContacts();
        click(screen, R.id.action_add_str);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lly_edit_contact).getVisibility());
        type(screen, R.id.et_sos_contact_people, "张母");
        type(screen, R.id.et_sos_contact_phone, "13700000002");
        click(screen, R.id.btn_save_contact);
        await("the new row", () -> rows(screen) == 2);
        assertEquals("张母 13700000002", row(screen, 1));
        // stored() lists contacts in store order, so the new contact comes second, after the
        // seeded one.
        assertEquals("张母 13700000002", stored().get(1));
        // A successful save clears the name field for the next entry.
        assertEquals("", text(screen, R.id.et_sos_contact_people));
    }

    @Test
    public void editSavesTheChangedContact() {
        ContactSettingActivity screen = openContacts();
        // Tapping the edit icon of row 0 loads that contact into the fields, so the save below
        // updates it rather than adding one, leaving a single row.
        clickInRow(screen, 0, R.id.iv_update);
        assertEquals("张父", text(screen, R.id.et_sos_contact_people));
        assertEquals("13700000001", text(screen, R.id.et_sos_contact_phone));
        type(screen, R.id.et_sos_contact_phone, "13900000009");
        click(screen, R.id.btn_save_contact);
        await("the changed row", () -> rows(screen) == 1 && "张父 13900000009".equals(row(screen, 0)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[张父 13900000009]", stored().toString());
    }

    @Test
    public void deleteRemovesTheContactAfterConfirming() {
        ContactSettingActivity screen = openContacts();
        clickInRow(screen, 0, R.id.iv_delete);
        // Deletion goes through a confirmation dialog that names the contact; only its positive
        // button is pressed here.
        clickDialog("是否删除联系人：张父", R.id.tv_dialog_positive);
        await("the empty list", () -> rows(screen) == 0);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
    }

    // ---- rules --------------------------------------------------------------------------------

    @Test
    public void emptyOrTooLongFieldsAreRefused() {
        ContactSettingActivity screen = openContacts();
        click(screen, R.id.action_add_str);
        click(screen, R.id.btn_save_contact);
        assertEquals("联系人名字不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_sos_contact_people, "张母");
        click(screen, R.id.btn_save_contact);
        assertEquals("联系人电话不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_sos_contact_people, "欧阳娜娜娜娜娜"); // 14 bytes in GB18030, 12 allowed
        // The length check fires while typing, with no save pressed, and empties the field after
        // its toast.
        assertEquals("联系人名字过长！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(screen, R.id.et_sos_contact_people));
        // Four characters are within the limit, and editing the text in place must keep what
        // remains.
        type(screen, R.id.et_sos_contact_people, "欧阳娜娜");
        ((TextView) screen.findViewById(R.id.et_sos_contact_people)).getEditableText().delete(0, 2);
        assertEquals("娜娜", text(screen, R.id.et_sos_contact_people));
        shadowOf(Looper.getMainLooper()).idle();
        // Still only the seeded contact: nothing typed in this test was ever saved.
        assertEquals(1, stored().size());
    }

    @Test
    public void cancellingAnEditMakesTheNextSaveAnAdd() {
        ContactSettingActivity screen = openContacts();
        clickInRow(screen, 0, R.id.iv_update);
        // Cancelling hides the panel and must also drop the row chosen for editing, so the next
        // save adds a second contact instead of changing the first.
        click(screen, R.id.action_cancel_str);
        assertEquals(View.GONE, screen.findViewById(R.id.lly_edit_contact).getVisibility());
        click(screen, R.id.action_add_str);
        type(screen, R.id.et_sos_contact_people, "张母");
        type(screen, R.id.et_sos_contact_phone, "13700000002");
        click(screen, R.id.btn_save_contact);
        await("the new row", () -> rows(screen) == 2);
        assertEquals("[张父 13700000001, 张母 13700000002]", stored().toString());
    }

    @Test
    public void editOrDeleteOfAContactGoneFromTheServerFails() {
        ContactSettingActivity screen = openContacts();
        synchronized (mServer.store()) {
            // The server's list is emptied while the screen still shows the row, so both the
            // update and the delete must be refused.
            mServer.store().sosContacts.clear();
        }
        clickInRow(screen, 0, R.id.iv_update);
        type(screen, R.id.et_sos_contact_phone, "13900000009");
        click(screen, R.id.btn_save_contact);
        await("update refused", () -> "更新失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.et_sos_contact_phone));

        clickInRow(screen, 0, R.id.iv_delete);
        clickDialog("是否删除联系人：张父", R.id.tv_dialog_positive);
        await("delete refused", () -> "删除失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows(screen));
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** From the Me tab to the SOS contacts screen, with its list loaded. */
    private static ContactSettingActivity openContacts() {
        MainActivity main = loginAs("student1", "123456");
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tbly_bottom);
        ((View) tabs.getTabAt(4).getCustomView().getParent()).performClick();
        click(main, R.id.item_sos_contact_setting);
        ContactSettingActivity screen = follow(ContactSettingActivity.class);
        // Waiting for at least one adapter item makes every test start with the seeded contact
        // already loaded.
        await("contact list", () -> ((ListView) screen.findViewById(R.id.lv_sos_contact)).getAdapter().getCount() > 0);
        return screen;
    }

    private static int rows(ContactSettingActivity screen) {
        // Idling first lets queued layout and adapter updates land, so the child count reflects
        // the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) screen.findViewById(R.id.lv_sos_contact)).getChildCount();
    }

    /** Name and phone as the row shows them. */
    private static String row(ContactSettingActivity screen, int index) {
        // getChildAt indexes the visible children, which match list positions only while the list
        // is unscrolled.
        View row = ((ListView) screen.findViewById(R.id.lv_sos_contact)).getChildAt(index);
        return ((TextView) row.findViewById(R.id.tv_contact_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_contact_phone)).getText();
    }

    private static void clickInRow(ContactSettingActivity screen, int index, int id) {
        // Called only for its idling, so the row views exist before one is clicked.
        rows(screen);
        ((ListView) screen.findViewById(R.id.lv_sos_contact)).getChildAt(index).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(ContactSettingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<String> stored() {
        List<String> out = new ArrayList<>();
        // Copied under the store's lock so the list cannot change while it is read.
        synchronized (mServer.store()) {
            for (Store.SosContact c : mServer.store().sosContacts) {
                out.add(c.name + " " + c.mobile);
            }
        }
        return out;
    }

    private static void clickDialog(String message, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is asserted first so the click cannot land on some other, older dialog.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
