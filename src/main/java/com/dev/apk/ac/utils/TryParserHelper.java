/*
 * Reports whether Integer.parseInt accepts the string. Null, empty, a lone sign and out-of-range
 * values give false.
 */
package com.dev.apk.ac.utils;

public class TryParserHelper {
	
	public boolean tryParseInt(String value) {  
	     boolean result = false;
		try {  
	         Integer.parseInt(value);  
	         result = true;
	     } catch(NumberFormatException e) {  
	     }  
	     return result;
	}

}
