/*
 * Tests the SOS tab end to end against the test server in mServer: starting and ending a help
 * request, resuming or closing an unfinished one at the next launch, refusing to start without a
 * location fix, and the rules SosService follows when sending route points. Each location fix is
 * read from the baidu.location.lat and baidu.location.lng system properties, which moveTo sets and
 * reset clears. When useTestClock has been called, the service's timers run on mClock, and pass
 * advances that clock and the main looper together. Service starts and stops are only recorded by
 * Robolectric, so a test that needs the service running builds it with runService. Every access to
 * the server's store here holds the store's monitor.
 */
package com.torvivan.st.ui.main.sos;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.service.SosService;
import com.torvivan.st.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Store;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppTestCase, which supplies mServer, loginAs, launch, follow and await.
 */
public class SosTest extends AppTestCase {

    /**
     * moveTo offsets from this fix; by the tests' own notes, 0.01 degree of latitude is about 1.1
     * km and 0.001 about 110 m.
     */
    private static final double LAT = 23.1291, LNG = 113.2644; // the stand-in's default fix
    /**
     * Virtual time: timers scheduled on it fire only when pass advances it, and it is used only
     * after useTestClock installs it.
     */
    private final TestScheduler mClock = new TestScheduler();

    @After
    public void reset() {
        // Clearing both properties puts the next test back at the default fix.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        // The scheduler hooks are global, so this removes both the computation hook from
        // useTestClock and the IO hook from runService before the next test.
        RxJavaHooks.reset();
    }

    @Test
    public void startCallsSosAndTheServiceSendsRoutePoints() {
        // The clock must be installed before the SOS starts so that timers created from then on
        // use it.
        useTestClock();
        View sos = openSosTab(loginAs("student1", "123456"));
        click(sos.findViewById(R.id.tv_start_sos));
        // The start has just created a record, and awaitRecord returns the last record in the
        // store.
        Store.SosRecord rec = awaitRecord();
        assertEquals(LAT, rec.lat, 1e-9);
        assertEquals(LNG, rec.lon, 1e-9);
        // The address text stored with the record for the default fix.
        assertEquals("在广州市人民政府附近", rec.addr);
        // The buttons switch only after the server has answered, so this polls rather than
        // asserting at once.
        await("active buttons", () -> sos.findViewById(R.id.tv_end_sos).isEnabled());
        assertFalse(sos.findViewById(R.id.tv_start_sos).isEnabled());
        assertEquals(View.VISIBLE, sos.findViewById(R.id.lly_helping).getVisibility());

        // Taking the start intent from Robolectric's queue; its RECORD_ID extra ties the service
        // to the record the server created.
        Intent started = nextService(true);
        assertEquals(rec.id.longValue(), started.getLongExtra(SosService.RECORD_ID, 0));
        runService(started);
        moveTo(LAT + 0.01, LNG); // about 1.1 km north
        // Six seconds at a point about 1.1 km away give the service time to send a point, and the
        // newest point carries the moved latitude.
        pass(6);
        // Each call to points takes a separate copy of the list under the lock.
        Store.Point last = points(rec).get(points(rec).size() - 1);
        assertEquals(LAT + 0.01, last.lat, 1e-9);
    }

    @Test
    public void endEndsTheRecordStopsTheServiceAndResetsTheButtons() {
        View sos = startSos();
        Store.SosRecord rec = awaitRecord();
        click(sos.findViewById(R.id.tv_end_sos));
        // The record is ended once the server has set its end_time.
        await("end of the record", () -> ended(rec));
        await("idle buttons", () -> sos.findViewById(R.id.tv_start_sos).isEnabled());
        assertFalse(sos.findViewById(R.id.tv_end_sos).isEnabled());
        assertEquals(View.GONE, sos.findViewById(R.id.lly_helping).getVisibility());
        // Ending also asks for SosService to be stopped, which shows up in the stopped-service
        // queue.
        assertNotNull(nextService(false));
    }

    @Test
    public void anUnfinishedSosIsResumedOrEndedAtTheNextStart() {
        startSos();
        Store.SosRecord rec = awaitRecord();
        // The first start intent is taken from the queue here, so the later nextService(true) can
        // only find the start made by the resumed SOS.
        nextService(true);

        // The record is still open, so the new main screen asks through its state dialog what to
        // do with it.
        launch();
        View sos = openSosTab(follow(MainActivity.class));
        // The positive button resumes the SOS: the service restarts with the same record id, and
        // the start button stays disabled.
        clickDialog(R.id.tv_dialog_positive, "继续");
        assertEquals(rec.id.longValue(), nextService(true).getLongExtra(SosService.RECORD_ID, 0));
        assertFalse(sos.findViewById(R.id.tv_start_sos).isEnabled());

        launch();
        View again = openSosTab(follow(MainActivity.class));
        // The negative button ends the open record on the server, stops the service and returns
        // the tab to idle.
        clickDialog(R.id.tv_dialog_negative, "关闭");
        await("end of the record", () -> ended(rec));
        await("idle buttons", () -> again.findViewById(R.id.tv_start_sos).isEnabled());
        assertNotNull(nextService(false));
    }

    @Test
    public void anUnfinishedSosContinuesBeforeTheFirstFix() {
        startSos();
        Store.SosRecord rec = awaitRecord();
        nextService(true);
        // With no fix available, the resumed SOS must still restart the service with the open
        // record's id.
        moveTo(null, null);
        launch();
        openSosTab(follow(MainActivity.class));
        clickDialog(R.id.tv_dialog_positive, "继续");
        assertEquals(rec.id.longValue(), nextService(true).getLongExtra(SosService.RECORD_ID, 0));
    }

    @Test
    public void withoutALocationFixNothingIsCalled() {
        // Both properties are empty before login, so no fix is available from the start.
        moveTo(null, null);
        View sos = openSosTab(loginAs("student1", "123456"));
        click(sos.findViewById(R.id.tv_start_sos));
        // Without a fix, the start button only shows the can_not_location toast and sends nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.can_not_location),
                ShadowToast.getTextOfLatestToast());
        // Asking to locate again also fails and gives its own toast.
        click(sos.findViewById(R.id.iv_location_again));
        assertEquals("无法获取定位，请检查您的定位设置", ShadowToast.getTextOfLatestToast());
        synchronized (mServer.store()) {
            assertTrue(mServer.store().sosRecords.isEmpty());
        }
        assertTrue(sos.findViewById(R.id.tv_start_sos).isEnabled());
    }

    // ---- rules --------------------------------------------------------------------------------

    @Test
    public void theServiceSendsAPointEachMinuteAndOneEach200mMoved() {
        useTestClock();
        startSos();
        Store.SosRecord rec = awaitRecord();
        ServiceController<SosService> service = runService(nextService(true));
        // Timeline in seconds since the service started: at 1 the start point (1); at 10, after a
        // 110 m move, still 1; at 22, after a 1.1 km move, 2; at 28, back at the start, 3; at 58
        // still 3; at 61 the minute point makes 4.
        pass(1);
        assertEquals("the first tick sends the start point", 1, points(rec).size());
        moveTo(LAT + 0.001, LNG); // about 110 m
        pass(9);
        assertEquals(1, points(rec).size());
        moveTo(LAT + 0.01, LNG); // about 1.1 km
        pass(12);
        assertEquals("one point for the move", 2, points(rec).size());
        moveTo(LAT, LNG);
        pass(6);
        assertEquals("one for the way back", 3, points(rec).size());
        pass(30); // 58 s since the start
        assertEquals(3, points(rec).size());
        pass(3);
        assertEquals("the minute point", 4, points(rec).size());

        // Copying and clearing under one lock leaves no moment when the server sees half of the
        // sessions, and the cleared store makes the next request's session unknown.
        Map<String, Store.Session> sessions;
        synchronized (mServer.store()) {
            sessions = new HashMap<>(mServer.store().sessions);
            mServer.store().sessions.clear();
        }
        // From 61 s to 121 s: the point due at 120 s is sent while no session is known.
        pass(60); // the point at 120 s is refused: the session has expired
        synchronized (mServer.store()) {
            // Putting the same entries back makes the next request acceptable again.
            mServer.store().sessions.putAll(sessions);
        }
        // At 181 s, the point at 180 s is accepted, which gives five points.
        pass(60);
        assertEquals("the minute points go on after a refused one", 5, points(rec).size());

        // A second start command with start id 2 followed by destroy: from then on the timers must
        // stop, so 120 more seconds add nothing.
        service.startCommand(0, 2); // the SOS resumed from a new main screen
        service.destroy();
        pass(120);
        assertEquals("nothing after the service ends", 5, points(rec).size());
    }

    @Test
    public void aRefusedEndOrAFailedStartLeavesTheButtonUsable() {
        View sos = startSos();
        Store.SosRecord rec = awaitRecord();
        synchronized (mServer.store()) {
            // Without its record, the server refuses to end the SOS.
            mServer.store().sosRecords.remove(rec);
        }
        click(sos.findViewById(R.id.tv_end_sos));
        // Polls until the end-failure toast appears; the tab must stay active.
        await("end refused", () -> "结束求助失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sos.findViewById(R.id.tv_end_sos).isEnabled());
        assertEquals(View.VISIBLE, sos.findViewById(R.id.lly_helping).getVisibility());

        synchronized (mServer.store()) {
            // The same record object goes back, so the second end request succeeds.
            mServer.store().sosRecords.add(rec);
        }
        click(sos.findViewById(R.id.tv_end_sos));
        await("idle buttons", () -> sos.findViewById(R.id.tv_start_sos).isEnabled());
        // With the server stopped, the start request fails, and the screen must fall back to idle.
        mServer.stop();
        click(sos.findViewById(R.id.tv_start_sos));
        await("start failed", () -> "求助失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sos.findViewById(R.id.tv_start_sos).isEnabled());
        assertFalse(sos.findViewById(R.id.tv_end_sos).isEnabled());
        assertEquals(View.GONE, sos.findViewById(R.id.lly_helping).getVisibility());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Computation-scheduler timers (the service's among them) run on a test clock. */
    private void useTestClock() {
        // Every computation scheduler obtained after this call is mClock, so time moves only when
        // pass advances it.
        RxJavaHooks.setOnComputationScheduler(s -> mClock);
    }

    /** Starts an SOS from the SOS tab and waits until the screen shows it active. */
    private View startSos() {
        // The account student1 opens the main screen; the SOS is active once the end button is
        // enabled.
        View sos = openSosTab(loginAs("student1", "123456"));
        click(sos.findViewById(R.id.tv_start_sos));
        await("active buttons", () -> sos.findViewById(R.id.tv_end_sos).isEnabled());
        return sos;
    }

    /**
     * Selects the second bottom tab and returns the root view of the SosFragment, failing the test
     * if no such fragment is attached.
     */
    private static View openSosTab(MainActivity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tbly_bottom);
        // Clicking the custom view's parent acts like a tap on the tab itself.
        click((View) tabs.getTabAt(1).getCustomView().getParent());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SosFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no SOS tab");
    }

    private Store.SosRecord awaitRecord() {
        // A one-element array lets the polled lambda hand the record back; the newest record wins,
        // and an empty list keeps polling.
        Store.SosRecord[] rec = new Store.SosRecord[1];
        await("SOS record", () -> {
            synchronized (mServer.store()) {
                List<Store.SosRecord> all = mServer.store().sosRecords;
                rec[0] = all.isEmpty() ? null : all.get(all.size() - 1);
            }
            return rec[0] != null;
        });
        return rec[0];
    }

    /**
     * Reads end_time under the store's lock because the server sets it.
     */
    private boolean ended(Store.SosRecord rec) {
        synchronized (mServer.store()) {
            return rec.end_time != null;
        }
    }

    /**
     * A copy is returned so the caller can count or index the points without holding the lock
     * while the service adds more.
     */
    private List<Store.Point> points(Store.SosRecord rec) {
        synchronized (mServer.store()) {
            return new ArrayList<>(rec.points);
        }
    }

    /** The next start (or stop) of SosService that the app asked for. */
    private static Intent nextService(boolean start) {
        // Each poll takes intents off the start or stop queue; intents for other services are
        // dropped while searching, and await retries until one for SosService appears.
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        await("SosService " + (start ? "start" : "stop"), () -> {
            Intent i;
            while ((i = start ? app.getNextStartedService() : app.getNextStoppedService()) != null) {
                if (SosService.class.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Creates and starts SosService as the system would; its requests then run at once. */
    private static ServiceController<SosService> runService(Intent intent) {
        // The immediate scheduler makes the service's requests run on the calling thread, so a
        // point is in the store as soon as its tick has fired; the hook stays until reset.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // startCommand(0, 1): flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(SosService.class, intent).create().startCommand(0, 1);
    }

    /** Lets seconds pass on the service's timers and on the main looper (the location fixes). */
    private void pass(int seconds) {
        // One-second steps interleave timer ticks with looper work, so each tick sees the fixes
        // delivered before it instead of all ticks firing before the looper runs.
        for (int i = 0; i < seconds; i++) {
            mClock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static void moveTo(Double lat, Double lng) {
        // Null is written as an empty property, which the no-fix tests use for having no fix.
        System.setProperty("baidu.location.lat", lat == null ? "" : String.valueOf(lat));
        System.setProperty("baidu.location.lng", lng == null ? "" : String.valueOf(lng));
    }

    /** Clicks a button of the showing "防护状态" dialog. */
    private static void clickDialog(int button, String text) {
        Dialog[] found = new Dialog[1];
        // Searches all shown dialogs for one that is still showing and has that title, keeping the
        // last match, and polls until one is found.
        await("SOS state dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView title = (TextView) d.findViewById(R.id.tv_dialog_title);
                if (d.isShowing() && title != null && "防护状态".contentEquals(title.getText())) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        TextView view = (TextView) found[0].findViewById(button);
        // Checking the label first makes sure the intended button is the one clicked.
        assertEquals(text, view.getText().toString());
        click(view);
    }

    /** Clicks and runs the looper, which also lets ButterKnife's debounce take clicks again. */
    private static void click(View view) {
        view.performClick();
        // Running the looper lets the click's posted work finish before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
