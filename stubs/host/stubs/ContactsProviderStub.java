// Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
// lacks: it holds the contacts given to it in an in-memory SQLite database and answers the
// queries of ContactsGetter (contacts, their phones, their e-mails) with the selection and sort
// order asked for.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ContactsProviderStub extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers a provider for the contacts authority, empty, and returns it. */
    public static ContactsProviderStub install() {
        return Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number INTEGER)");
        db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)");
        db.execSQL("CREATE TABLE emails (contact_id INTEGER, data1 TEXT)");
        return true;
    }

    /** Adds a contact; it has a phone number when numbers holds one. */
    public ContactsProviderStub add(String name, String[] numbers, String... emails) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        contact.put("has_phone_number", numbers.length > 0 ? 1 : 0);
        long id = db.insert("contacts", null, contact);
        for (String number : numbers) {
            insertData("phones", id, number);
        }
        for (String email : emails) {
            insertData("emails", id, email);
        }
        return this;
    }

    /** Adds the contacts of a data file, one a line: name;number,number;email,email */
    public ContactsProviderStub load(String path) throws IOException {
        for (String line : Files.readAllLines(Paths.get(path))) {
            if (!line.isEmpty()) {
                String[] parts = (line + ";;").split(";", -1);
                add(parts[0], split(parts[1]), split(parts[2]));
            }
        }
        return this;
    }

    private static String[] split(String list) {
        return list.isEmpty() ? new String[0] : list.split(",");
    }

    private void insertData(String table, long contactId, String value) {
        ContentValues data = new ContentValues();
        data.put("contact_id", contactId);
        data.put("data1", value);
        db.insert(table, null, data);
    }

    /** The table is the last segment of the uri: contacts, phones or emails. A test holding the stub's lock holds the queries back. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the last segment of the uri is read, as a table name, so a uri ending in an id,
        // such as one for a single contact, finds no table here, unlike the real provider.
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any uri, whereas the real contacts provider names one for each
        // of its content uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes throw here, unlike on the real provider, so contacts come only through add and
        // load.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
