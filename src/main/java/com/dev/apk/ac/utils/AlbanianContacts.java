/*
 * Application-wide holder for the contact list. When the local mbartur table has rows, setting the
 * list looks up a stored operator for each number with a mobile code and overwrites that contact's
 * code with it.
 */
package com.dev.apk.ac.utils;

import android.app.Application;

import java.util.ArrayList;

public class AlbanianContacts extends Application {
	
	private ArrayList<ContactsObject> listOfContacts;
	
	public ArrayList<ContactsObject> getListOfContacts() {
		return listOfContacts;
	}
	
	public void setListOfContacts(ArrayList<ContactsObject> listOfContacts) {
		
		DatabaseHelper _dbh = new DatabaseHelper(this.getApplicationContext());
		
		// With an empty table the given list is stored unchanged.
		if(_dbh.getMbarturCount() > 0)
		{
		
			ArrayList<ContactsObject> listCO = new ArrayList<ContactsObject>();
			// A contact is appended once for every phone number it holds.
			for (ContactsObject _cO : listOfContacts)
			{
				for(String number: _cO.getPhoneNumbers())
				{
					ContactComparator _cc = new ContactComparator();
					if(_cO.getPhoneNumberCode().equals("VOD")
							|| _cO.getPhoneNumberCode().equals("AMC")
							|| _cO.getPhoneNumberCode().equals("EAG")
							|| _cO.getPhoneNumberCode().equals("PLU"))
					{
						// The lookup key is the national form without spaces, e.g. "+355 69 123"
						// becomes "069123".
						String operator = _dbh.getContactOperatorFromDB(_cc.createNumberForAKEP(number).replace(" ", ""));
						if(operator != null && !operator.equals(""))
						{
							_cO.setPhoneNumberCode(operator);
							listCO.add(_cO);
						}
						else
						{
							listCO.add(_cO);
						}		
					}
					else
					{
						listCO.add(_cO);
					}	
				}
		}
		
		
			this.listOfContacts = listCO;
		}
		else
		{
			this.listOfContacts = listOfContacts;
		}
		
	}

}
