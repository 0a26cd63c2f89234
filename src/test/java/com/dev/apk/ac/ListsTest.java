/*
 * Robolectric tests of the main list, the operator sections, search, the call and SMS screen, the
 * ad shown after a call, the about screens and the back press. Most tests load seven contacts, one
 * for each code the app gives, and compare rows as name|number|code. The drawer test moves the
 * real DrawerLayout by stepping its scroll by hand; the other section tests go through the
 * activity's callback.
 */
package com.dev.apk.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.apk.ac.fragmets.AboutFragment;
import com.dev.apk.ac.fragmets.AkepFragment;
import com.dev.apk.ac.fragmets.AlbContacts;
import com.dev.apk.ac.fragmets.AllContacts;
import com.dev.apk.ac.fragmets.AmcContacts;
import com.dev.apk.ac.fragmets.BartContacts;
import com.dev.apk.ac.fragmets.EagContacts;
import com.dev.apk.ac.fragmets.OthContacts;
import com.dev.apk.ac.fragmets.PluContacts;
import com.dev.apk.ac.fragmets.VodContacts;
import com.dev.apk.ac.utils.About;
import com.dev.apk.ac.utils.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListsTest extends AppTestBase {

    private void addOneOfEach() {
        // One contact per code: 069 gives VOD, 068 AMC, 067 EAG and 066 PLU; the +355 4 landline
        // gives ALB and the foreign number OTH. The second 069 number becomes AMC_B when a test
        // stores it as ported.
        contacts.add("Vera", new String[]{"0691111111"})
                .add("Arben", new String[]{"0681111111"})
                .add("Mbartur", new String[]{"0692222222"})
                .add("Erion", new String[]{"+355 67 111 1111"})
                .add("Pranvera", new String[]{"0661111111"})
                .add("Fikse", new String[]{"+355 4 2234567"})
                .add("Italia", new String[]{"+39 333 1234567"});
    }

    private List<String> codes(int listId) {
        List<String> codes = new ArrayList<>();
        for (String row : rows(listId)) {
            // Keeps the text after the last bar, so a row ending in |0691111111|VOD gives VOD.
            codes.add(row.substring(row.lastIndexOf('|') + 1));
        }
        return codes;
    }

    /**
     * The tests read rows right after this with no idle in between, so they rely on the list
     * narrowing inside setText.
     */
    private void search(int boxId, String text) {
        ((EditText) activity.findViewById(boxId)).setText(text);
    }

    /** Runs the drawer's slide to its end; Robolectric draws nothing, so nothing else asks it to scroll. */
    private static void settle(DrawerLayout drawerLayout) {
        // Twenty steps of 50 ms give one second of animation time, and each step is followed by a
        // scroll step that moves the drawer.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawerLayout.computeScroll();
        }
    }

    @Test
    public void drawerListsTheTenSectionsAndATapClosesItAndShowsThatSection() throws Exception {
        start();
        // The fragment's view is the ListView that its onCreateView returns.
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        ListView sections = (ListView) drawer.getView();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        List<String> names = Arrays.asList("Te gjitha", "Vodafone", "AMC", "Eagle", "Plus", "Numra fikse",
                "Te tjere", "Te mbartur", "AKEP", "Rreth");
        Class<?>[] screens = {AllContacts.class, VodContacts.class, AmcContacts.class, EagContacts.class,
                PluContacts.class, AlbContacts.class, OthContacts.class, BartContacts.class, AkepFragment.class,
                AboutFragment.class};
        // Counting down, each tap picks a section different from the one the tap before it showed.
        for (int position = 9; position >= 0; position--) {
            // The drawer is opened again before every tap, and isDrawerOpen changes only after
            // settle has run.
            drawerLayout.openDrawer(GravityCompat.START);
            settle(drawerLayout);
            assertTrue(drawer.isDrawerOpen());
            assertEquals(names.get(position), sections.getAdapter().getItem(position));
            shadowOf(sections).performItemClick(position);
            settle(drawerLayout);
            assertFalse(drawer.isDrawerOpen());
            assertEquals(screens[position], activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        }
        assertEquals(10, sections.getCount());
    }

    @Test
    public void eachOperatorListShowsOnlyItsCodeAndItsPortedFormAndItsSearchBoxNarrowsIt() throws Exception {
        addOneOfEach();
        // The ported row is stored before start. The AMC list then shows this number as AMC_B next
        // to the plain AMC number, and position 7 shows only this number.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createMbartur("0692222222", "AMC_B");
        start();
        // Each entry holds the drawer position, that section's list id and its search box id.
        int[][] sections = {{1, R.id.listVod, R.id.etSearchVod}, {2, R.id.listAmc, R.id.etSearchAmc},
                {3, R.id.listEag, R.id.etSearchEag}, {4, R.id.listPlu, R.id.etSearchPlu},
                {5, R.id.listAlb, R.id.etSearchAlb}, {6, R.id.listOth, R.id.etSearchOth},
                {7, R.id.listBart, R.id.etSearchBart}};
        List<List<String>> expected = Arrays.asList(Arrays.asList("VOD"), Arrays.asList("AMC", "AMC_B"),
                Arrays.asList("EAG"), Arrays.asList("PLU"), Arrays.asList("ALB"), Arrays.asList("OTH"),
                Arrays.asList("AMC_B"));
        for (int i = 0; i < sections.length; i++) {
            show(sections[i][0]);
            assertEquals(expected.get(i), codes(sections[i][1]));
            // A text that matches nothing empties the list, and clearing the box restores the same
            // rows in the same order.
            search(sections[i][2], "zzz");
            assertEquals(0, rows(sections[i][1]).size());
            search(sections[i][2], "");
            assertEquals(expected.get(i), codes(sections[i][1]));
        }
    }

    @Test
    public void searchNarrowsByNameOrNumberAndATapOpensTheNarrowedRowsNumber() throws Exception {
        addOneOfEach();
        start();
        // Search ignores case and matches inside names: ERA finds two names, listed in sorted
        // order.
        search(R.id.etSearch, "ERA");
        assertEquals(Arrays.asList("Pranvera|0661111111|PLU", "Vera|0691111111|VOD"), rows(R.id.list));
        // Numbers are searched too, including the + sign.
        search(R.id.etSearch, "+39");
        assertEquals(Arrays.asList("Italia|+39 333 1234567|OTH"), rows(R.id.list));
        // The tap uses position 0 of the narrowed list, so CallSms gets the foreign number and not
        // the first row of the full list.
        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        Intent call = nextStarted();
        assertEquals(CallSms.class.getName(), call.getComponent().getClassName());
        assertEquals("+39 333 1234567", call.getStringExtra("c_number"));
        search(R.id.etSearch, "nuk ekziston");
        assertEquals(0, rows(R.id.list).size());
        // Clearing the box brings back all seven rows.
        search(R.id.etSearch, "");
        assertEquals(7, rows(R.id.list).size());
    }

    @Test
    public void callSmsCallsOrWritesToTheNumberAndTheAdRowsNameOpensIt() throws Exception {
        contacts.add("Ana", new String[]{"0691111111"}).add("Beni", new String[]{"0681111111"});
        start();
        ListView list = activity.findViewById(R.id.list);
        // A click on the second row's name view is what opens CallSms for that row's number.
        list.getAdapter().getView(1, null, list).findViewById(R.id.txtDisplayName).performClick();
        Intent open = nextStarted();
        assertEquals("0681111111", open.getStringExtra("c_number"));

        // CallSms is built from the exact intent the list started.
        CallSms callSms = Robolectric.buildActivity(CallSms.class, open).setup().get();
        assertEquals("0681111111", ((TextView) callSms.findViewById(R.id.txtNumber)).getText().toString());
        callSms.findViewById(R.id.btnCall).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0681111111", call.getData().toString());
        callSms.findViewById(R.id.btnSms).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:0681111111", sms.getData().toString());
    }

    @Test
    public void anEndedCallOpensTheAdWhichShowsItsCloseButtonAndHoldsBack() throws Exception {
        addOneOfEach();
        start();
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        assertNull(nextStarted());
        // Going off-hook alone starts nothing; only the return to idle after it starts AdsBan.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        idle();
        assertNull(nextStarted());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        Intent ad = nextStarted();
        assertEquals(AdsBan.class.getName(), ad.getComponent().getClassName());

        // Only create runs, so the close button can be checked both before and after the main
        // looper runs.
        AdsBan adsBan = Robolectric.buildActivity(AdsBan.class, ad).create().get();
        View close = adsBan.findViewById(R.id.btn_close);
        // The button starts invisible and becomes visible through posted work, which the idle
        // below runs.
        assertEquals(View.INVISIBLE, close.getVisibility());
        idle();
        assertEquals(View.VISIBLE, close.getVisibility());
        // onKeyDown returns true for back and the ad does not finish; only the close button
        // finishes it.
        assertTrue(adsBan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(adsBan.isFinishing());
        close.performClick();
        assertTrue(adsBan.isFinishing());

        // With no active network, AdsBan finishes itself during create.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(AdsBan.class, ad).create().get().isFinishing());
    }

    @Test
    public void aboutOpensFromTheMenuAndFromTheDrawer() throws Exception {
        start();
        String about = activity.getString(R.string.about);
        // The settings menu item opens About, and drawer position 9 shows the same about string in
        // a fragment.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        Intent intent = nextStarted();
        assertEquals(About.class.getName(), intent.getComponent().getClassName());
        About screen = Robolectric.buildActivity(About.class, intent).setup().get();
        assertEquals(about, screenText(screen));
        show(9);
        // The about layout's root is the TextView itself, so the fragment's view is read as one.
        assertEquals(about, ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.container).getView()).getText().toString());
    }

    @Test
    public void theFirstBackWarnsAndTheSecondLeaves() throws Exception {
        start();
        // The first back only shows the toast; the second press finishes the activity.
        activity.onBackPressed();
        assertEquals("Shtypni -Back- edhe njehere per te dale", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
