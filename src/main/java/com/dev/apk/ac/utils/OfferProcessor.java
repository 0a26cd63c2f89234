/*
 * Goes through the device accounts in the order AccountManager returns them and keeps the first
 * whose name matches Android's e-mail pattern; the account type plays no part.
 */
package com.dev.apk.ac.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

/**
 * Finds the e-mail address that the application sends to its server with an offer.
 */
public class OfferProcessor {
	
	/**
	 * The name of the first device account that is an e-mail address, or null when there is none.
	 */
	public static String getEmail(Context context) {
		for (Account account : AccountManager.get(context).getAccounts()) {
			// Accounts whose names are not addresses are skipped, so null is returned when no
			// account name is an address.
			if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
				return account.name;
			}
		}
		return null;
	}

}
