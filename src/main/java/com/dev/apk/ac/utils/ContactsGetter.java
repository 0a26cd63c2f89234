/*
 * Reads the device address book into ContactsObject entries. fetchContacts walks contacts by
 * display name, gathers each one's phone numbers and emails through per-contact queries, then
 * classifies the numbers with ContactComparator. A contact with several numbers is split into one
 * entry per number, so later filters and the list adapter see one number per row in that case.
 */
package com.dev.apk.ac.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;

public class ContactsGetter {
	
	private Context context;
	
	/**
	 * Keeps the context only to reach its ContentResolver.
	 */
	public ContactsGetter(Context cntx) {
		super();
		context = cntx;
	}
	
	
	public ArrayList<ContactsObject> fetchContacts() {
		
		// Stays null when the contacts query returns no rows, so callers get null rather than an
		// empty list.
		ArrayList<ContactsObject> allContacts = null;
		
	    Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
	    String _ID = ContactsContract.Contacts._ID;
	    String DISPLAY_NAME = ContactsContract.Contacts.DISPLAY_NAME;
	    String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;

	    Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	    String Phone_CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
	    String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;

	    Uri EmailCONTENT_URI =  ContactsContract.CommonDataKinds.Email.CONTENT_URI;
	    String EmailCONTACT_ID = ContactsContract.CommonDataKinds.Email.CONTACT_ID;
	    String DATA = ContactsContract.CommonDataKinds.Email.DATA;
	    
	    ContentResolver contentResolver = context.getContentResolver();

	    // Sorted ascending by display name, which fixes the order of the returned list.
	    Cursor cursor = contentResolver.query(CONTENT_URI, null,null, null, DISPLAY_NAME + " ASC");

	    if (cursor.getCount() > 0) {
	    	
	    	allContacts = new ArrayList<ContactsObject>();

	    	while (cursor.moveToNext()) 
	        {

	    		ContactsObject contact = new ContactsObject();
	    		contact.setContactID(cursor.getString(cursor.getColumnIndex( _ID )));
	    		 
	    		contact.setDisplayName(cursor.getString(cursor.getColumnIndex(DISPLAY_NAME)));
                // A missing name becomes a single space, so lowercasing in SearchModule and the
                // name concatenation below never see null.
                if(contact.getDisplayName() == null)
                {
                	contact.setDisplayName(" ");
                }

	            // HAS_PHONE_NUMBER arrives as a string and is parsed. The phone and email queries
	            // run only when it is positive.
	            int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex( HAS_PHONE_NUMBER )));
	            contact.setHasPhoneNumber(hasPhoneNumber);
	            if (hasPhoneNumber > 0) 
	            {
	            	//This is to read multiple phone numbers associated with the same contact
                    Cursor phoneCursor = contentResolver.query(PhoneCONTENT_URI, null, Phone_CONTACT_ID + " = ?", new String[] { contact.getContactID() }, null);
                    ArrayList<String> phoneNumbers = new ArrayList<String>();
                    while (phoneCursor.moveToNext())
                    {
                    	String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(NUMBER));
                    	phoneNumbers.add(phoneNumber);    
                    }
                    contact.setPhoneNumbers(phoneNumbers);
                    
                    phoneCursor.close();

                	// Read every email id associated with the contact
                    Cursor emailCursor = contentResolver.query(EmailCONTENT_URI,    null, EmailCONTACT_ID+ " = ?", new String[] { contact.getContactID() }, null);
                    ArrayList<String> emails = new ArrayList<String>();
                    while (emailCursor.moveToNext())
                    {
                        String email = emailCursor.getString(emailCursor.getColumnIndex(DATA));
                    	
                    	emails.add(email);
                    }
                    contact.setEmails(emails);
                    
                    emailCursor.close();
	            }	            
	            // Only contacts whose flag is exactly 1 are added. One that is flagged but has no
	            // phone rows matches neither branch and is dropped.
	            if(contact.getHasPhoneNumber() == 1)
	            {
	            	ContactComparator _cc = new ContactComparator();
	            	// Example: "Ana" with "+35569..." and "04212345" yields "Ana VOD" and "Ana
	            	// ALB". Each has one number, the same contact ID and the same email list
	            	// object.
	            	if(contact.getPhoneNumbers().size() > 1)
	            	{
	            		for(String phoneNr: contact.getPhoneNumbers())
		            	{
	            			ContactsObject contN = new ContactsObject();
	    					ArrayList<String> strNr = new ArrayList<String>();
	    					strNr.add(phoneNr);
	    					String comp = _cc.compare(phoneNr);
	            			contN.setPhoneNumberCode(comp);
	            			contN.setDisplayName(contact.getDisplayName() + " " + comp);
	            			contN.setPhoneNumbers(strNr);
	            			contN.setContactID(contact.getContactID());
	            			contN.setEmails(contact.getEmails());
	            			allContacts.add(contN);
		            	}	
	            	}
	            	else if(contact.getPhoneNumbers().size() == 1)
	            	{
	            		// A single number keeps the original object and its name, adding only the
	            		// code.
	            		for(String phoneNr: contact.getPhoneNumbers())
		            	{
	            			String comp = _cc.compare(phoneNr);
	            			contact.setPhoneNumberCode(comp);
		            	}	
	            		allContacts.add(contact);
	            	}
	            }	
	        }
	    }
	    // The main cursor is closed even when it is empty. Each inner cursor is closed after its
	    // loop.
	    cursor.close();
	    return allContacts;
	}
}
