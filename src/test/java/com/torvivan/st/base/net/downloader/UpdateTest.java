/*
 * Drives the app's update flow end to end in Robolectric. The test backend publishes a version, a
 * login triggers the update check, the offer dialog is confirmed, and DownloadService is run by
 * hand on the start intent it received. The shadow package manager is given the installed APK's
 * path and key, plus the key each downloaded path will report, so each test decides whether a
 * download matches. Results are read from installer activity starts, the bytes on disk, toasts and
 * the progress dialog.
 */
package com.torvivan.st.base.net.downloader;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.base.common.application.TorvivanApplication;
import com.torvivan.st.ui.main.MainActivity;
import com.torvivan.st.ui.main.aboutme.setting.SettingActivity;
import com.torvivan.st.ui.main.aboutme.setting.SettingsTest;
import com.torvivan.st.utils.AppPathUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestCase {

    /**
     * Key given to the installed package. Downloads registered with it count as signed by the same
     * key.
     */
    private static final Signature OURS = new Signature(new byte[]{1, 2, 3});

    private Application mApp;
    /**
     * Holds 30000 seeded bytes as the installed APK. Patch tests use these bytes as the base that
     * a patch applies to.
     */
    private File mInstalledApk;

    @Before
    public void installedApp() throws Exception {
        // A new process: the update is checked once per process, local broadcasts start empty.
        TorvivanApplication.isFristLogin = false;
        // LocalBroadcastManager keeps one static instance. Setting it to null by reflection makes
        // the next getInstance build an empty one.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null); // receivers of earlier tests' main screens
        mApp = RuntimeEnvironment.getApplication();
        mInstalledApk = new File(mApp.getFilesDir(), "installed.apk");
        // Seed 1 makes the content repeatable, and the patch test derives the new APK from it.
        Files.write(mInstalledApk.toPath(), bytes(30000, 1));
        // Edits the package manager's own record for this app, so sourceDir and signature lookups
        // see the file and key set here.
        PackageInfo installed = shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName());
        installed.applicationInfo.sourceDir = mInstalledApk.getPath();
        installed.signatures = new Signature[]{OURS};
    }

    @Test
    public void fullApkIsDownloadedWithProgressAndHandedToTheInstallerOnce() throws Exception {
        // Seed 2 gives content unrelated to the installed file. Publishing without a base leaves
        // only the full APK to fetch.
        byte[] apk = bytes(50000, 2);
        mServer.publishVersion(9, "3.0.9", apk, null);
        // The path the app is expected to save version 3.0.9 to. archive registers it so the
        // signature check on that file finds the matching key.
        String target = AppPathUtils.getInstance().getAPKDownloadDir() + "/st.3.0.9.apk";
        archive(target, OURS);

        loginAs("student1", "123456");
        // Runs the service on exactly the intent that confirming the offer started.
        download(confirmOffer());

        List<Intent> installs = awaitInstaller();
        // Exactly one installer start, even after the extra settling time in awaitInstaller.
        assertEquals(1, installs.size());
        // The installer receives a file URI that points at the saved path.
        assertEquals("file://" + target, installs.get(0).getData().toString());
        assertArrayEquals(apk, Files.readAllBytes(new File(target).toPath()));
        Dialog progress = progressDialog();
        // The progress dialog is closed by the end but still shows 100% and the finished text.
        assertFalse(progress.isShowing());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.download_progress)).getProgress());
        assertEquals("下载完成", ((TextView) progress.findViewById(R.id.tv_dowmload)).getText().toString());
    }

    @Test
    public void patchForTheInstalledApkIsMergedAndInstalledOnce() throws Exception {
        // The new APK is the installed bytes with 500 bytes at offset 1000 replaced by seed-3
        // bytes, so the two files differ only in that block.
        byte[] apk = Files.readAllBytes(mInstalledApk.toPath());
        System.arraycopy(bytes(500, 3), 0, apk, 1000, 500);
        // Passing the installed bytes as the base makes the server also prepare a patch from the
        // installed file to 3.0.9.
        mServer.publishVersion(9, "3.0.9", apk, Files.readAllBytes(mInstalledApk.toPath()));
        String dir = AppPathUtils.getInstance().getAPKDownloadDir();
        archive(dir + "/st.3.0.9.apk", OURS);

        // Collects every total size reported by progress broadcasts during the download.
        List<Long> sizes = new ArrayList<>();
        LocalBroadcastManager.getInstance(mApp).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Download progress = intent.getParcelableExtra("download");
                // Skips broadcasts that carry no Download extra or are sent before the size is
                // known.
                if (progress != null && progress.getTotalFileSize() > 0) {
                    sizes.add(progress.getTotalFileSize());
                }
            }
        }, new IntentFilter(MainActivity.MESSAGE_PROGRESS));

        loginAs("student1", "123456");
        download(confirmOffer());

        assertEquals(1, awaitInstaller().size());
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "st.3.0.9.apk").toPath()));
        // The patch file named for 3.0.8 to 3.0.9 is removed once merged.
        assertFalse(new File(dir, "st3.0.8-3.0.9.patch").exists());
        // The absence of the restart toast shows the patch path did not fall back.
        assertFalse(ShadowToast.showedToast("发生未知错误，正在重新下载包..."));
        // At least one size arrived, so the loop below has something to check.
        assertFalse(sizes.isEmpty());
        // Every reported total equals the patch length, so only the patch was transferred and
        // never the full APK.
        for (long size : sizes) {
            assertEquals(mServer.store().version.patch.length, size);
        }
    }

    @Test
    public void patchThatCannotBeAppliedFallsBackToTheFullApk() throws Exception {
        byte[] apk = bytes(40000, 6);
        mServer.publishVersion(9, "3.0.9", apk, Files.readAllBytes(mInstalledApk.toPath()));
        // Holds the store's monitor while cutting the published patch to its first half, which
        // leaves data that cannot be merged.
        synchronized (mServer.store()) {
            Store.Version v = mServer.store().version;
            v.patch = Arrays.copyOf(v.patch, v.patch.length / 2);
        }
        String target = AppPathUtils.getInstance().getAPKDownloadDir() + "/st.3.0.9.apk";
        archive(target, OURS);
        loginAs("student1", "123456");
        download(confirmOffer());

        // The app announces the fallback by toast before it fetches the full APK.
        await("fallback", () -> ShadowToast.showedToast("下载增量包了错，正在重新下载整包..."));
        assertEquals(1, awaitInstaller().size());
        // The saved file is the full seed-6 APK, not the result of a merge.
        assertArrayEquals(apk, Files.readAllBytes(new File(target).toPath()));
    }

    @Test
    public void apkSignedByAnotherKeyIsDeletedNotInstalled() throws Exception {
        // The content does not matter here. The outcome depends on the key registered below.
        mServer.publishVersion(9, "3.0.9", bytes(20000, 4), null);
        String target = AppPathUtils.getInstance().getAPKDownloadDir() + "/st.3.0.9.apk";
        // A key different from OURS, so the downloaded file does not match the installed app.
        archive(target, new Signature(new byte[]{9, 9}));

        loginAs("student1", "123456");
        download(confirmOffer());

        await("refusal", () -> "抱歉,下载文件出错".equals(ShadowToast.getTextOfLatestToast()));
        // Gives any late installer start time to appear before asserting that none came.
        settle();
        assertFalse(new File(target).exists());
        assertTrue(installerIntents().isEmpty());
    }

    @Test
    public void settingsCheckSaysLatestOrOffersTheNewerVersion() throws Exception {
        MainActivity main = loginAs("student1", "123456");
        SettingActivity settings = SettingsTest.openSettings(main);
        click(settings, R.id.item_app_update);
        // With no version published, the check reports that there is nothing new.
        await("no version", () -> "暂无新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Publishing the same 3.0.8 that the check reports as current gives the already-latest
        // alert.
        mServer.publishVersion(8, "3.0.8", bytes(100, 5), null);
        click(settings, R.id.item_app_update);
        await("latest", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("当前版本：3.0.8,已经是最新版本。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Version code 10 with name 3.1 must still be offered as an update.
        mServer.publishVersion(10, "3.1", bytes(100, 5), null); // fewer parts than 3.0.8, yet newer
        click(settings, R.id.item_app_update);
        await("offer of 3.1", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.tv_dialog_title)).getText().toString().startsWith("v3.1版本更新"));
        // Declines, so the next click must produce a fresh offer.
        offer.findViewById(R.id.tv_dialog_negative).performClick();

        // This time the offer for 3.0.9 is accepted. It must start DownloadService and close the
        // settings screen.
        mServer.publishVersion(9, "3.0.9", bytes(100, 5), null);
        click(settings, R.id.item_app_update);
        Intent service = confirmOffer();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // Accepting from settings also finishes the settings activity.
        assertTrue(settings.isFinishing());
    }

    /** Waits for the offer dialog, confirms it and returns the service start it makes. */
    private Intent confirmOffer() {
        // Requiring the title view skips any latest dialog that does not use the offer layout.
        await("update offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.tv_dialog_title)).getText().toString().startsWith("v3.0.9版本更新"));
        offer.findViewById(R.id.tv_dialog_positive).performClick();
        Intent started;
        // Drains the queue of started services, skipping others until DownloadService appears. It
        // fails if none is found.
        while ((started = shadowOf(mApp).getNextStartedService()) != null) {
            if (DownloadService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("DownloadService not started");
    }

    private static void download(Intent start) {
        // Creates the IntentService and runs onHandleIntent directly on the test thread, not on
        // the service's worker thread.
        Robolectric.buildIntentService(DownloadService.class, start).create().handleIntent();
    }

    /** Waits for the installer, then a while longer for any further start. */
    private List<Intent> awaitInstaller() {
        List<Intent> installs = new ArrayList<>();
        // addAll drains new activity starts each round. The condition holds once any installer
        // intent has been collected.
        await("installer", () -> installs.addAll(installerIntents()) || !installs.isEmpty());
        // Waits 1.5 s more and collects again, so a second install start would show up in the
        // count.
        settle();
        installs.addAll(installerIntents());
        return installs;
    }

    private static void settle() {
        // Counts 1500 ms of wall time while await keeps running the main looper.
        long until = System.currentTimeMillis() + 1500;
        await("settling", () -> System.currentTimeMillis() > until);
    }

    private static Dialog progressDialog() {
        // Returns the first shown dialog that has a download progress bar, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.download_progress) != null) {
                return d;
            }
        }
        return null;
    }

    private List<Intent> installerIntents() {
        List<Intent> found = new ArrayList<>();
        Intent next;
        // Consumes every queued activity start and keeps only those typed as APK. The others are
        // gone for any later call.
        while ((next = shadowOf(mApp).getNextStartedActivity()) != null) {
            if ("application/vnd.android.package-archive".equals(next.getType())) {
                found.add(next);
            }
        }
        return found;
    }

    /** What the platform's package parser reads from the APK at that path. */
    private void archive(String path, Signature signature) {
        // Registers what parsing the file at this path would report: this package signed with the
        // given key. The app's signature comparison reads this.
        PackageInfo info = new PackageInfo();
        info.packageName = mApp.getPackageName();
        info.signatures = new Signature[]{signature};
        shadowOf(mApp.getPackageManager()).setPackageArchiveInfo(path, info);
    }

    /**
     * Deterministic bytes for a given seed, so every run produces the same files.
     */
    private static byte[] bytes(int n, long seed) {
        byte[] b = new byte[n];
        new Random(seed).nextBytes(b);
        return b;
    }
}
