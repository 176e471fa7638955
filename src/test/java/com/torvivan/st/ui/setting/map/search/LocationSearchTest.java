/*
 * Drives the company-address flow under Robolectric, from the attendance settings into location
 * select and from there into location search. Screens are opened by clicking and picked up with
 * follow, and results are handed back with returnResult. Lists that fill asynchronously are waited
 * on with await, or by idling the main looper. The first test ends by checking what the server
 * stored, and the second covers a position that comes without a description.
 */
package com.torvivan.st.ui.setting.map.search;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.torvivan.st.AppTestCase;
import com.torvivan.st.R;
import com.torvivan.st.ui.setting.attendance.AttendanceSettingActivity;
import com.torvivan.st.ui.setting.map.LocationSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.torvivan.st.ui.setting.attendance.AttendanceSettingTest.input;
import static com.torvivan.st.ui.setting.attendance.AttendanceSettingTest.openFromMeTab;
import static com.torvivan.st.ui.setting.attendance.AttendanceSettingTest.placeName;
import static com.torvivan.st.ui.setting.attendance.AttendanceSettingTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The company address through location search, back through location select. */
public class LocationSearchTest extends AppTestCase {

    /**
     * Reads every adapter position through placeName, in adapter order, so a whole list can be
     * compared with equals.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(placeName(list, i));
        return names;
    }

    @Test
    public void aSearchedPlaceIsChosenAmongThePlacesAroundIt() {
        AttendanceSettingActivity settings = openFromMeTab(loginAs("student1", "123456"));
        click(settings, R.id.item_address);
        LocationSelectActivity select = follow(LocationSelectActivity.class);
        ListView nearby = (ListView) select.findViewById(R.id.lv_addr_list);
        await("nearby places", () -> nearby.getAdapter().getCount() > 0);

        // A tapped suggestion no longer counts once the text is changed to another place.
        shadowOf(select).clickMenuItem(R.id.action_search);
        LocationSearchActivity first = follow(LocationSearchActivity.class);
        ListView firstFound = (ListView) first.findViewById(R.id.lv_search_result);
        type(first, R.id.et_toolbar_search, "中山");
        await("suggestions", () -> firstFound.getAdapter().getCount() > 0);
        // Position 0 is tapped and then overwritten by typing, so a single 越秀公园 result around the
        // returned place shows that the typed text, not the earlier tap, is what the search sends
        // back.
        firstFound.performItemClick(null, 0, 0);
        type(first, R.id.et_toolbar_search, "越秀公园");
        await("suggestions", () -> names(firstFound).equals(Collections.singletonList("越秀公园")));
        click(first, R.id.tv_toolbar_search);
        returnResult(select, first);
        await("places around it", () -> names(nearby).equals(Collections.singletonList("越秀公园")));

        shadowOf(select).clickMenuItem(R.id.action_search);
        LocationSearchActivity search = follow(LocationSearchActivity.class);
        ListView found = (ListView) search.findViewById(R.id.lv_search_result);
        click(search, R.id.tv_toolbar_search);
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_toolbar_search, "深圳");   // only places in the current city, 广州市
        // Idling runs the pending suggestion work; await is not used here because the expected
        // result is an empty list, which a non-empty condition would never see.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.getAdapter().getCount());
        // With text typed but no suggestion found, searching asks for a more detailed address
        // instead of giving the empty-input toast.
        click(search, R.id.tv_toolbar_search);
        assertEquals("请输入更详细的地址", ShadowToast.getTextOfLatestToast());

        type(search, R.id.et_toolbar_search, "中山");
        await("suggestions", () -> found.getAdapter().getCount() > 0);
        assertEquals("[公园前地铁站, 中山五路公交站, 中山纪念堂, 西门口地铁站, 广州起义烈士陵园, 天河软件园]",
                names(found).toString());
        // Position 2 of the six listed names is 中山纪念堂, which the tap must copy into the search
        // field.
        found.performItemClick(null, 2, 2);
        assertEquals("中山纪念堂", ((EditText) search.findViewById(R.id.et_toolbar_search)).getText().toString());
        click(search, R.id.tv_toolbar_search);
        returnResult(select, search);

        await("places around it", () -> names(nearby).equals(Collections.singletonList("中山纪念堂")));
        nearby.performItemClick(null, 0, 0);
        returnResult(settings, select);
        // The address field shows the street address of the chosen place, not its name.
        assertEquals("广州市越秀区东风中路259号", input(settings, R.id.item_address));
        click(settings, R.id.btn_logout);
        // Logging out finishes the settings screen; the test takes that as the moment the address
        // has been saved on the server.
        await("saved", settings::isFinishing);
        // As with each store access in these tests, the read holds the store's lock.
        synchronized (mServer.store()) {
            assertEquals(23.1334, mServer.store().internships.get(10001L).com_lat, 1e-9);
            assertEquals("广州市越秀区东风中路259号", mServer.store().internships.get(10001L).com_addr);
        }
    }

    @Test
    public void aPositionWithoutDescriptionStillListsThePlacesAround() {
        // An empty value overrides any classpath default, and LocationClient turns it into null,
        // so the fix arrives with a position but no description.
        System.setProperty("baidu.location.describe", "");
        try {
            click(openFromMeTab(loginAs("student1", "123456")), R.id.item_address);
            ListView nearby = (ListView) follow(LocationSelectActivity.class).findViewById(R.id.lv_addr_list);
            await("nearby places", () -> nearby.getAdapter().getCount() > 0);
        } finally {
            // Cleared in finally so later tests get the default description even if the wait
            // fails.
            System.clearProperty("baidu.location.describe");
        }
    }
}
