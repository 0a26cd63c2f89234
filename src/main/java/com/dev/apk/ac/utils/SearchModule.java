/*
 * Filters contact lists into new lists without changing the input: by keyword, by phone code, or
 * by codes carrying the _B suffix.
 */
package com.dev.apk.ac.utils;

import java.util.ArrayList;

public class SearchModule {
	
	/**
	 * Case-insensitive substring match on the name or the last phone number. An empty keyword
	 * matches every contact.
	 */
	public ArrayList<ContactsObject> searchKeyword(ArrayList<ContactsObject> incomingContacts, String keyword)
	{
		ArrayList<ContactsObject> outgoingContacts = new ArrayList<ContactsObject>();
		
		for (ContactsObject contanct: incomingContacts)
		{
			// Only the last number is searched, matching what the list row displays.
			String nr = "";
            for (String phoneNr : contanct.getPhoneNumbers()) {
                nr = phoneNr;
            }
			
			if(contanct.getDisplayName().toLowerCase().contains(keyword.toLowerCase()) || nr.toLowerCase().contains(keyword.toLowerCase()))
			{
				outgoingContacts.add(contanct);
			}
		}
		
		return outgoingContacts;
	}
	
	
	/**
	 * Matches the code, or the code plus _B, ignoring case: "vod" selects both VOD and VOD_B
	 * entries.
	 */
	public ArrayList<ContactsObject> selectContactByPhoneCode(ArrayList<ContactsObject> incomingContacts, String phoneCODE)
	{
		ArrayList<ContactsObject> outgoingContacts = new ArrayList<ContactsObject>();
		
		for (ContactsObject contanct: incomingContacts)
		{
			if(contanct.getPhoneNumberCode().toLowerCase().equals(phoneCODE.toLowerCase()) || contanct.getPhoneNumberCode().toLowerCase().equals((phoneCODE + "_B").toLowerCase()))
			{
				outgoingContacts.add(contanct);
			}
		}
		
		return outgoingContacts;
	}
	
	/**
	 * Keeps contacts whose code contains _B anywhere, ignoring case.
	 */
	public ArrayList<ContactsObject> selectContactByBartur(ArrayList<ContactsObject> incomingContacts)
	{
		ArrayList<ContactsObject> outgoingContacts = new ArrayList<ContactsObject>();
		
		for (ContactsObject contanct: incomingContacts)
		{

			if(contanct.getPhoneNumberCode().toLowerCase().contains(("_B").toLowerCase()))
			{
				outgoingContacts.add(contanct);
			}
		}
		
		return outgoingContacts;
	}

}
