/*
 * Robolectric tests of the AKEP section (drawer position 8), the offer screens and the check for
 * ported numbers. They run against local HTTP servers that a test can stop partway through to cut
 * the connection. Whether an e-mail account exists, and what the application server holds for it,
 * decide which screen the section opens. Verifying looks up each number in the register and gives
 * ported numbers a _B code.
 */
package com.dev.apk.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dev.apk.ac.htmlparsing.ParsePortabiliteti;
import com.dev.apk.ac.utils.AlbanianContacts;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.AppServerStub;
import stubs.Launcher;
import stubs.LocalServers;
import stubs.PortabilityRegisterStub;

public class AkepTest extends AppTestBase {
    private static final String EMAIL = "ana@example.com";
    private final AppServerStub appServer = new AppServerStub();
    private final PortabilityRegisterStub register = new PortabilityRegisterStub();
    private HttpServer server;

    @Before
    public void startServers() throws Exception {
        // One server answers for both the application server and the register, so stopping it cuts
        // off both. The four contacts start as VOD, VOD, EAG and ALB, and their count, four, is
        // what an offer sends.
        server = LocalServers.start(appServer, register);
        contacts.add("Ana", new String[]{"0692345679"})
                .add("Beni", new String[]{"+355 69 111 2222"})
                .add("Cela", new String[]{"0671234567"})
                .add("Fikse", new String[]{"+355 4 2234567"});
    }

    @After
    public void stopServers() {
        server.stop(0);
    }

    private void addAccount() {
        // Without this account OfferProcessor.getEmail finds no address.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(EMAIL, "com.google"));
    }

    /** Shows the AKEP section and waits until its Verifikim spinner is gone. */
    private void showAkep() throws InterruptedException {
        // Position 8 is the AKEP entry in the drawer's section array.
        show(8);
        // Waits until the dialog opened on this visit has closed, which happens when the server
        // check ends.
        Launcher.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private String version() {
        return ((TextView) activity.findViewById(R.id.txtVers)).getText().toString();
    }

    private boolean verifyEnabled() {
        return activity.findViewById(R.id.btnMbartur).isEnabled();
    }

    @Test
    public void akepScreenFollowsTheAppServersAnswer() throws Exception {
        start();
        showAkep();
        // With no account on the device, the section starts the Offer screen.
        assertEquals(Offer.class.getName(), nextStarted().getComponent().getClassName());

        addAccount();
        showAkep();
        // An account alone is not enough: while the server holds no application for the address,
        // Offer starts again.
        assertEquals(Offer.class.getName(), nextStarted().getComponent().getClassName());

        // Once an application with the count four is stored, the section starts OfferA instead and
        // keeps verifying disabled.
        appServer.applications.put(EMAIL, "4");
        showAkep();
        Intent waiting = nextStarted();
        assertEquals(OfferA.class.getName(), waiting.getComponent().getClassName());
        assertFalse(verifyEnabled());
        // OfferA is built from the exact intent the section started, so the test checks the screen
        // the user would see.
        OfferA offerA = Robolectric.buildActivity(OfferA.class, waiting).setup().get();
        assertEquals(offerA.getString(R.string.offer_a), screenText(offerA));

        // After the grant the section starts nothing, turns verifying on and shows its success
        // text.
        appServer.grant(EMAIL);
        showAkep();
        assertTrue(verifyEnabled());
        assertEquals("Versioni i Personalizuar!", version());
        assertNull(nextStarted());

        // The granted state is not kept between visits: with the server down, verifying is off
        // again and the error text appears.
        server.stop(0);
        showAkep();
        assertFalse(verifyEnabled());
        assertEquals("Gabim komunikimi! Provo me vone!", version());

        // With no active network the section shows the "Internet?" alert; plain show is used
        // because only that alert is awaited.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        show(8);
        dialog("Internet?");
        assertFalse(verifyEnabled());
    }

    @Test
    public void offerSendsTheDeviceEmailWithTheContactCount() throws Exception {
        start();
        addAccount();
        // Offer fills its e-mail box from the device account and disables the box.
        Offer offer = Robolectric.buildActivity(Offer.class).setup().get();
        EditText email = offer.findViewById(R.id.etOfferEmail);
        assertEquals(EMAIL, email.getText().toString());
        assertFalse(email.isEnabled());
        // The request stores the address with the count four, and the screen finishes once the
        // dialog is closed.
        offer.findViewById(R.id.btnRequest).performClick();
        close(dialog("Bravo!"));
        assertEquals("4", appServer.applications.get(EMAIL));
        assertTrue(offer.isFinishing());
    }

    @Test
    public void offerReportsAnErrorWithoutEmailOrServer() throws Exception {
        start();
        Offer offer = Robolectric.buildActivity(Offer.class).setup().get();
        // With no account, the request fails with "Gabim?" and nothing reaches the server.
        offer.findViewById(R.id.btnRequest).performClick();
        close(dialog("Gabim?"));
        assertTrue(offer.isFinishing());
        assertTrue(appServer.applications.isEmpty());

        addAccount();
        // With an account but no server, the same "Gabim?" dialog appears.
        server.stop(0);
        offer = Robolectric.buildActivity(Offer.class).setup().get();
        offer.findViewById(R.id.btnRequest).performClick();
        dialog("Gabim?");
    }

    @Test
    public void verifyingRecodesThePortedNumbers() throws Exception {
        // The second key, 0693551234, is the register form of the added 355693551234, made by
        // replacing 355 with 0.
        register.ported.put("0692345679", "068");
        register.ported.put("0693551234", "067");
        contacts.add("Dea", new String[]{"355693551234"});
        addAccount();
        appServer.grant(EMAIL);
        start();
        showAkep();
        activity.findViewById(R.id.btnMbartur).performClick();
        close(dialog("Bravo!"));
        // Rows are sorted by name. A ported number takes the code of the register's prefix plus _B
        // (068 gives AMC_B, 067 gives EAG_B); the other numbers keep their own code.
        assertEquals(Arrays.asList("Ana|0692345679|AMC_B", "Beni|+355 69 111 2222|VOD", "Cela|0671234567|EAG",
                "Dea|355693551234|EAG_B", "Fikse|+355 4 2234567|ALB"), rows(R.id.list));
        ListView list = activity.findViewById(R.id.list);
        ImageView icon = list.getAdapter().getView(0, null, list).findViewById(R.id.list_image);
        // The first row, now AMC_B, is drawn with R.drawable.amc_m.
        assertEquals(R.drawable.amc_m, shadowOf(icon.getDrawable()).getCreatedFromResId());
        show(2);
        // The sections follow the new codes: the AMC list gains the ported number, the VOD list
        // loses it, and position 7 lists both ported rows.
        assertEquals(Arrays.asList("Ana|0692345679|AMC_B"), rows(R.id.listAmc));
        show(1);
        assertEquals(Arrays.asList("Beni|+355 69 111 2222|VOD"), rows(R.id.listVod));
        show(7);
        assertEquals(Arrays.asList("Ana|0692345679|AMC_B", "Dea|355693551234|EAG_B"), rows(R.id.listBart));
    }

    @Test
    public void verifyingWithoutTheRegisterWarnsAndRecodesNothing() throws Exception {
        register.ported.put("0692345679", "068");
        start();
        server.stop(0);
        // The verifier is called directly because, with the server down, the AKEP section would
        // never enable its button.
        new ParsePortabiliteti(activity).verifyNumber(((AlbanianContacts) activity.getApplication()).getListOfContacts());
        dialog("Internet?");
        show(7);
        // A failed lookup stores no ported rows, so the list at position 7 stays empty.
        assertEquals(0, rows(R.id.listBart).size());
    }
}
