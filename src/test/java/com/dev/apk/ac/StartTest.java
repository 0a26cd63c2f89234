/*
 * Tests what the main list shows after launch: one row per phone number sorted by name, no row for
 * contacts without numbers, and the list still appearing when loading ends after the screen was
 * stopped or recreated.
 */
package com.dev.apk.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.dev.apk.ac.utils.AlbanianContacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import stubs.Launcher;

public class StartTest extends AppTestBase {

    @Test
    public void listsEveryNumberSortedByNameWithItsCode() throws Exception {
        // A contact with two numbers gets one row per number, with that number's code appended to
        // the name, such as " PLU"; contacts with one number keep their bare name.
        contacts.add("Dritan", new String[]{"+355 4 2234567"})
                .add("Besa", new String[]{"+355 69 123 4567"})
                .add("Arta", new String[]{"0662345678", "+39 333 1234567"}, "arta@example.com")
                .add("Cela", new String[]{"0682345678"});
        start();
        assertEquals(Arrays.asList(
                "Arta PLU|0662345678|PLU",
                "Arta OTH|+39 333 1234567|OTH",
                "Besa|+355 69 123 4567|VOD",
                "Cela|0682345678|AMC",
                "Dritan|+355 4 2234567|ALB"), rows(R.id.list));
    }

    @Test
    public void showsTheListWhenTheContactsArriveAfterTheScreenWasLeftOrTurned() throws Exception {
        contacts.add("Besa", new String[]{"0691234567"});
        ActivityController<MainActivity> screen;
        // Holds the lock on contacts while the screen is set up, paused, saved and stopped, so any
        // loading that waits on this lock can finish only afterwards.
        synchronized (contacts) {
            screen = Robolectric.buildActivity(MainActivity.class).setup().pause().saveInstanceState(new Bundle()).stop();
        }
        activity = screen.get();
        // The section fragment can be added while the activity is stopped; restart and resume must
        // then show the row.
        Launcher.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        screen.restart().resume();
        idle();
        assertEquals(Arrays.asList("Besa|0691234567|VOD"), rows(R.id.list));

        ((AlbanianContacts) activity.getApplication()).setListOfContacts(null);
        // The application's list was just cleared to null, and the recreated activity must still
        // show the row once loading ends.
        synchronized (contacts) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        }
        Launcher.idleUntil(() -> activity.findViewById(R.id.list) != null);
        assertEquals(Arrays.asList("Besa|0691234567|VOD"), rows(R.id.list));
    }

    @Test
    public void leavesOutContactsWithoutNumberAndNamesTheNamelessBlank() throws Exception {
        // A null name shows as a single space, and a contact with an empty number array gets no
        // row.
        contacts.add(null, new String[]{"0691234567"}).add("Pa numer", new String[0]);
        start();
        assertEquals(Arrays.asList(" |0691234567|VOD"), rows(R.id.list));
    }

    @Test
    public void showsAnEmptyListWhenThePhoneHasNoContacts() throws Exception {
        start();
        // With no contacts the application's list stays null, and the screen shows an empty list
        // instead of failing.
        assertNull(((AlbanianContacts) activity.getApplication()).getListOfContacts());
        assertEquals(0, rows(R.id.list).size());
    }
}
