/*
 * Owns the local SQLite database "AC" with one table, mbartur, mapping a contact number to an
 * operator code and a text timestamp. Rows are added by createMbartur. AlbanianContacts uses
 * getMbarturCount to decide whether to look numbers up at all, then calls getContactOperatorFromDB
 * per number; lookups match the stored number string exactly.
 */
package com.dev.apk.ac.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Logcat tag
    private static final String LOG = "DatabaseHelper";
    
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "AC";
 
    // Table Names
    private static final String TABLE_MBARTUR = "mbartur";
    
    // Common column names
    private static final String KEY_ID = "id";
    private static final String KEY_UPDATEDON = "updatedon";
    
    // MBARTUR Table - column names
    private static final String KEY_CONTACT_NUMBER = "contact_number";
    private static final String KEY_OPERATOR = "operator";
    
    
    // Table Create Statements
    private static final String CREATE_TABLE_MBARTUR = "CREATE TABLE "
            + TABLE_MBARTUR + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_CONTACT_NUMBER
            + " TEXT," + KEY_OPERATOR +" TEXT," + KEY_UPDATEDON
            + " DATETIME" + ")";
    
    Context context;

	public DatabaseHelper(Context cntx) {
		super(cntx, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = cntx;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		 // creating required table
        db.execSQL(CREATE_TABLE_MBARTUR);        
	}

	/**
	 * Any version bump drops the table and every stored row before recreating it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MBARTUR);
 
        // create new tables
        onCreate(db);
	}
	
	/**
	 * Formats the current time as yyyy-MM-dd HH:mm:ss in the device's default time zone and
	 * locale.
	 */
	private String getDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }
	
	/*
     * Creating a mbartur record
     */
    public boolean createMbartur(String contactNumber, String operator) {
    	// True means only that no exception was thrown before insert returned. Exceptions are
    	// swallowed and give false.
    	boolean result = false;
    	try
        {
	        SQLiteDatabase db = this.getWritableDatabase();
	        ContentValues values = new ContentValues();
	        values.put(KEY_CONTACT_NUMBER, contactNumber);
	        values.put(KEY_OPERATOR, operator);
	        values.put(KEY_UPDATEDON, getDateTime());
	        db.insert(TABLE_MBARTUR, null, values);
	        result = true;
        }
    	catch(Exception ex)
    	{
    	}
        return result;
    }    
    
    /**
     * Counts by loading every row into a cursor and taking its size.
     */
    public int getMbarturCount() {
        String countQuery = "SELECT  * FROM " + TABLE_MBARTUR;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    
	/**
	 * Empties the table, after which getMbarturCount returns 0 and AlbanianContacts skips the
	 * lookup.
	 */
	public void deleteAllMbartur()
    {
    	SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_MBARTUR);
    }
    
    public String getContactOperatorFromDB(String number) {
 	     
 		    // Open our SQLiteDatabase in read mode using the command "getReadableDatabase".
 	        SQLiteDatabase db = this.getReadableDatabase();
 	 
 	        // The number is bound as a parameter and compared as text, so "069 123" and "069123"
 	        // are different keys.
 	        String selectQuery = "SELECT  * FROM " + TABLE_MBARTUR + " WHERE " +KEY_CONTACT_NUMBER + " = ?" ;
 	 
 	        // The SQLiteDatabase command rawQuery will return a Cursor.
 	        Cursor c = db.rawQuery(selectQuery, new String[]{ number } );
 	        
 	       // An empty string, not null, means no stored row. With duplicate numbers, the first row
 	       // the cursor returns wins.
 	       String operator = "";
 	       
 	        if (c != null && c.moveToFirst()) {
 	        	operator = c.getString(c.getColumnIndex(KEY_OPERATOR));
 	        }
 	        c.close();
 	  
 	       return operator;
        
    }

}
