/*
 * Maps Albanian phone numbers to short codes and to national form. compare reads the two digits
 * after an international 355 prefix, or the first three digits of a local number, and returns VOD,
 * AMC, EAG, PLU, ALB or OTH. createNumberForAKEP swaps the international prefix for a leading 0 so
 * numbers match the stored mbartur keys.
 */
package com.dev.apk.ac.utils;

public class ContactComparator {
	
	/**
	 * Within each prefix family the variant with a separator is tested first, so the two-digit
	 * window starts right after the prefix. A number too short for its window throws
	 * StringIndexOutOfBoundsException.
	 */
	public String compare(String number)
	{
		TryParserHelper _tryParse = new TryParserHelper();
		
		String result = "";
		
		if(number.startsWith("+355"))
		{
			if(number.startsWith("+355 "))
			{
				// The space after "+355" shifts the window to characters 5 and 6, e.g. "+355 68
				// 1234" gives "68" and AMC.
				String phCode = number.substring(5, 7);
				if(phCode.equals("69"))
				{
					result = "VOD";
				}
				else if(phCode.equals("68"))
				{
					result = "AMC";
				}
				else if(phCode.equals("67"))
				{
					result = "EAG";
				}
				else if(phCode.equals("66"))
				{
					result = "PLU";
				}
				else
				{
					result = "ALB";
				}
			}
			else
			{
				// With no separator, "+35569123" reads "69" at indices 4 and 5, giving VOD.
				String phCode = number.substring(4, 6);
				if(phCode.equals("69"))
				{
					result = "VOD";
				}
				else if(phCode.equals("68"))
				{
					result = "AMC";
				}
				else if(phCode.equals("67"))
				{
					result = "EAG";
				}
				else if(phCode.equals("66"))
				{
					result = "PLU";
				}
				else
				{
					result = "ALB";
				}
			}
		}
		else if(number.startsWith("00355"))
		{
			// One space after the prefix moves the read window by one, as for "+355 ".
			int start = number.startsWith("00355 ") ? 6 : 5;
			String phCode = number.substring(start, start + 2);
			if(phCode.equals("69"))
			{
				result = "VOD";
			}
			else if(phCode.equals("68"))
			{
				result = "AMC";
			}
			else if(phCode.equals("67"))
			{
				result = "EAG";
			}
			else if(phCode.equals("66"))
			{
				result = "PLU";
			}
			else
			{
				result = "ALB";
			}
		}
		else if(number.startsWith("355"))
		{
			if(number.startsWith("355 "))
			{
				String phCode = number.substring(4, 6);
				if(phCode.equals("69"))
				{
					result = "VOD";
				}
				else if(phCode.equals("68"))
				{
					result = "AMC";
				}
				else if(phCode.equals("67"))
				{
					result = "EAG";
				}
				else if(phCode.equals("66"))
				{
					result = "PLU";
				}
				else
				{
					result = "ALB";
				}
			}
			else if(number.startsWith("355-"))
			{
				String phCode = number.substring(4, 6);
				if(phCode.equals("69"))
				{
					result = "VOD";
				}
				else if(phCode.equals("68"))
				{
					result = "AMC";
				}
				else if(phCode.equals("67"))
				{
					result = "EAG";
				}
				else if(phCode.equals("66"))
				{
					result = "PLU";
				}
				else
				{
					result = "ALB";
				}
			}
			else
			{
				// A bare "355" prefix reads from index 3: "35566..." gives "66" and PLU, and any
				// other pair gives ALB.
				String phCode = number.substring(3, 5);
				if(phCode.equals("69"))
				{
					result = "VOD";
				}
				else if(phCode.equals("68"))
				{
					result = "AMC";
				}
				else if(phCode.equals("67"))
				{
					result = "EAG";
				}
				else if(phCode.equals("66"))
				{
					result = "PLU";
				}
				else
				{
					result = "ALB";
				}
			}
		}
		else
		{
			// Numbers of three characters or fewer give OTH without their digits being inspected.
			if(number.length() > 3)
			{
				String subNumber = number.substring(0, 3);
				if(subNumber.equals("069"))
				{	
					result = "VOD";
				}
				else if(subNumber.equals("068"))
				{	
					result = "AMC";
				}
				else if(subNumber.equals("067"))
				{	
					result = "EAG";
				}
				else if(subNumber.equals("066"))
				{	
					result = "PLU";
				}
				else
				{	
					// Up to eight characters starting with a digit counts as ALB, e.g. "04212345".
					// A leading "+" fails parsing, and longer numbers are OTH.
					if(number.length() <= 8)
					{
						if(_tryParse.tryParseInt(subNumber.substring(0, 1)))
						{
							result = "ALB";
						}
						else
						{
							result = "OTH";
						}
					}
					else
					{
						result = "OTH";	
					}
				}
				
			}
			else
			{
				result = "OTH";
			}
		}
		
		return result;
	}
	
	/**
	 * Replaces the 355 prefix plus one following space or dash with "0". The "+355" and "00355"
	 * forms use replace, which acts on every occurrence, while bare "355" uses replaceFirst.
	 * Numbers without those prefixes come back unchanged but must have at least three characters.
	 */
	public String createNumberForAKEP(String number)
	{
		if(number.startsWith("+355"))
		{
			if(number.startsWith("+355 "))
			{
				number = number.replace("+355 ", "0");
			}
			else
			{
				number = number.replace("+355", "0");
			}
		}
		else if(number.startsWith("00355"))
		{
			if(number.startsWith("00355 "))
			{
				number = number.replace("00355 ", "0");
			}
			else
			{
				number = number.replace("00355", "0");
			}
		}
		else if(number.startsWith("355"))
		{
			if(number.startsWith("355 "))
			{
				number = number.replaceFirst("355 ", "0");
			}
			else if(number.startsWith("355-"))
			{
				number = number.replaceFirst("355-", "0");
			}
			else
			{
				number = number.replaceFirst("355", "0");
			}
		}
		else
		{
			String subNumber = number.substring(0, 3);
			if(subNumber.equals("069"))
			{	
				
			}
			else if(subNumber.equals("068"))
			{	
				
			}
			else if(subNumber.equals("067"))
			{	
				
			}
			else if(subNumber.equals("066"))
			{	
				
			}
		}
		
		return number;
	}

}
