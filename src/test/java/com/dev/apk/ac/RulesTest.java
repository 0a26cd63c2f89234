/*
 * Tests, without opening any screen, the number rules of ContactComparator and the recoding that
 * AlbanianContacts applies from stored ported rows. compare picks an operator code from the digits
 * after an optional +355, 00355 or 355 prefix. createNumberForAKEP rewrites a number into the form
 * that starts with 0.
 */
package com.dev.apk.ac;

import static org.junit.Assert.assertEquals;

import com.dev.apk.ac.utils.AlbanianContacts;
import com.dev.apk.ac.utils.ContactComparator;
import com.dev.apk.ac.utils.ContactsObject;
import com.dev.apk.ac.utils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final ContactComparator comparator = new ContactComparator();

    @Test
    public void everyPrefixFormGivesTheOperatorOfTheDigitsAfterIt() {
        // The digits after the prefix decide the code: 69 gives VOD, 68 AMC, 67 EAG, 66 PLU and 4
        // ALB. Without a prefix, a seven-digit number gives ALB, while 0 followed by 4, service
        // codes and short numbers all give OTH.
        String[][] cases = {
                {"+355 69 123 4567", "VOD"}, {"+35568 123 4567", "AMC"}, {"00355671234567", "EAG"}, {"00355 69 123 4567", "VOD"},
                {"355 661234567", "PLU"}, {"355-691234567", "VOD"}, {"355681234567", "AMC"},
                {"+355 4 2234567", "ALB"}, {"0671234567", "EAG"},
                {"2234567", "ALB"}, {"042234567", "OTH"}, {"*100#", "OTH"}, {"112", "OTH"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], comparator.compare(c[0]));
        }
    }

    @Test
    public void theRegisterFormReplacesThePrefixAndOneSeparatorByZero() {
        // Any prefix form, plus at most one space or dash after it, becomes a single 0. So "+355
        // 69 123" gives "069 123" with the inner space kept, and a number that already starts with
        // 0 stays as it is.
        String[][] cases = {
                {"+355 69 123", "069 123"}, {"+35569123", "069123"}, {"00355 68123", "068123"},
                {"0035568123", "068123"}, {"355 67123", "067123"}, {"355-66123", "066123"},
                {"35569123", "069123"}, {"0691234567", "0691234567"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], comparator.createNumberForAKEP(c[0]));
        }
    }

    private static ContactsObject contact(String number) {
        ContactsObject contact = new ContactsObject();
        contact.setPhoneNumbers(new ArrayList<>(Arrays.asList(number)));
        // Each contact starts with its plain code from compare, so any change comes from the
        // stored rows.
        contact.setPhoneNumberCode(new ContactComparator().compare(number));
        return contact;
    }

    @Test
    public void storedOperatorsRecodeOnlyMobileNumbersFoundInTheirRegisterForm() {
        AlbanianContacts app = (AlbanianContacts) RuntimeEnvironment.getApplication();
        DatabaseHelper db = new DatabaseHelper(app);
        // One row is for a mobile number and one for the landline written as 042234567.
        db.createMbartur("0691112222", "AMC_B");
        db.createMbartur("042234567", "VOD_B");
        // Setting the list applies the stored rows. The first contact matches the row for
        // 0691112222 and becomes AMC_B. The landline keeps ALB even though a VOD_B row exists, and
        // the third contact has no row and keeps VOD.
        app.setListOfContacts(new ArrayList<>(Arrays.asList(
                contact("+355 69 111 2222"), contact("+355 4 2234567"), contact("0691113333"))));
        ArrayList<String> codes = new ArrayList<>();
        for (ContactsObject c : app.getListOfContacts()) {
            codes.add(c.getPhoneNumberCode());
        }
        assertEquals(Arrays.asList("AMC_B", "ALB", "VOD"), codes);
    }
}
