/*
 * A plain mutable holder: each field starts as null or zero and changes only through its setter,
 * which does no checks. The lists are stored and returned as the same objects, so a caller that
 * changes a list it got also changes this contact.
 */
package com.dev.apk.ac.utils;

import java.util.ArrayList;

/**
 * One contact entry as ContactsGetter builds it: the contact's id, name, numbers and e-mails, and
 * the operator code of its number.
 */
public class ContactsObject {
	
	private String contactID;
	private String displayName;
	private int hasPhoneNumber;
	private ArrayList<String> phoneNumbers;
	private ArrayList<String> emails;
	/**
	 * Holds the operator code, for example VOD or ALB, or a ported code such as AMC_B once a
	 * stored row replaces it, as RulesTest shows.
	 */
	private String phoneNumberCode;
	
	public String getContactID() {
		return contactID;
	}
	
	public void setContactID(String contactID) {
		this.contactID = contactID;
	}
	
	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public int getHasPhoneNumber() {
		return hasPhoneNumber;
	}
	
	public void setHasPhoneNumber(int hasPhoneNumber) {
		this.hasPhoneNumber = hasPhoneNumber;
	}
	
	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<String> getPhoneNumbers() {
		return phoneNumbers;
	}
	
	public void setPhoneNumbers(ArrayList<String> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}
	
	public ArrayList<String> getEmails() {
		return emails;
	}
	
	public void setEmails(ArrayList<String> emails) {
		this.emails = emails;
	}
	
	public String getPhoneNumberCode() {
		return phoneNumberCode;
	}
	
	public void setPhoneNumberCode(String phoneNumberCode) {
		this.phoneNumberCode = phoneNumberCode;
	}

}
