/*
 * Checks the share screen reached from the Me tab. With the test server running, it loads a QR
 * code image, starts an SMS intent and shows a share panel built from the app's strings. With the
 * server stopped, it shows a download-failure toast and leaves the image empty.
 */
package com.torvivan.st.ui.setting.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.main.aboutme.MeTab;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTestCase {

    @Test
    public void shareBySmsAndPanelWithTheServersQrCode() {
        MainActivity main = MeTab.open(loginAs("student1", "123456"));
        click(main, R.id.item_share_setting);
        ShareActivity share = follow(ShareActivity.class);
        ImageView qr = share.findViewById(R.id.iv_2d_code);
        // The QR image arrives asynchronously, so the test waits for a drawable before using the
        // screen.
        await("QR code", () -> qr.getDrawable() != null);

        click(share, R.id.ln_message);
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // An smsto: address with no number leaves the recipient open; the share text is put under
        // both sms_body and EXTRA_TEXT.
        assertEquals("smsto:", sms.getDataString());
        String text = share.getString(R.string.share_text);
        assertEquals(text, sms.getStringExtra("sms_body"));
        assertEquals(text, sms.getStringExtra(Intent.EXTRA_TEXT));

        click(share, R.id.ln_share_sdk);
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(panel.isShowing());
        assertEquals(share.getString(R.string.app_name), shadowOf(panel).getTitle().toString());
        assertEquals(text + "\n" + share.getString(R.string.share_website), shadowOf(panel).getMessage().toString());
    }

    @Test
    public void withoutTheServerTheQrCodeFailureIsToldAndNothingShown() {
        MainActivity main = MeTab.open(loginAs("student1", "123456"));
        // Stopping the server before the screen opens makes the QR download fail.
        mServer.stop();
        click(main, R.id.item_share_setting);
        ShareActivity share = follow(ShareActivity.class);
        await("failure toast", () -> "下载二维码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ImageView) share.findViewById(R.id.iv_2d_code)).getDrawable());
    }
}
