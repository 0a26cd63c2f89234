/*
 * Base for the app-level tests. Each test gets freshly installed contacts, adds its own, then
 * calls start, which launches MainActivity and waits for the main list. The helpers drive the
 * activity through its drawer callback and the main looper, read rows through the adapters, and
 * wait for dialogs by title, because loading and server calls finish asynchronously.
 */
package com.dev.apk.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.ContactsProviderStub;
import stubs.Launcher;

/** Starts the app as its launcher does, with the contacts each test gives to the provider stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ContactsProviderStub contacts;
    protected MainActivity activity;

    @Before
    public void installContacts() {
        // JUnit runs a superclass's @Before methods before the subclass's own, so subclasses can
        // add contacts in theirs.
        contacts = ContactsProviderStub.install();
    }

    protected void start() throws Exception {
        activity = (MainActivity) Launcher.launch();
        // The list exists only after the contacts have loaded, so tests that read rows must come
        // after this wait.
        Launcher.idleUntil(() -> activity.findViewById(R.id.list) != null);
    }

    protected void show(int section) {
        // Calls the same method a drawer tap reaches, skipping the drawer itself. Section numbers
        // follow the drawer order, from 0 for all contacts to 9 for about.
        activity.onNavigationDrawerItemSelected(section);
        idle();
    }

    protected static void idle() {
        // Runs every task already posted to the main looper, so UI work posted by listeners is
        // done before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows that a list shows, each as name|number|code. */
    protected List<String> rows(int listId) {
        ListView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Calling getView with no recycled view builds a new row each time, so the rows can be
            // read even though the ListView never laid them out.
            View row = list.getAdapter().getView(i, null, list);
            // For example, a row for 0671234567 ends in |0671234567|EAG.
            rows.add(text(row, R.id.txtDisplayName) + "|" + text(row, R.id.txtPhone) + "|" + text(row, R.id.txtCode));
        }
        return rows;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static Intent nextStarted() {
        // Each call takes the intent it returns off the queue, so two starts need two calls, and
        // null means nothing more was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for a shown alert dialog with the title and returns it. */
    protected static AlertDialog dialog(String title) throws InterruptedException {
        // The title must match and the dialog must be showing, so an older dialog left from an
        // earlier step does not end the wait.
        Launcher.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals(title, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the dialog's only button, Mbyll. */
    protected static void close(AlertDialog dialog) {
        // Idling afterwards lets the work posted by the button's handler run, such as finishing
        // the screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text of a screen whose layout is a single TextView. */
    protected static String screenText(Activity screen) {
        // android.R.id.content is the frame that holds the set layout, so its first child is the
        // layout's root.
        return ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }
}
