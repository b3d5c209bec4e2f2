/*
 * Static string helpers with no shared mutable state: padding with a repeated character, trimming
 * that tolerates null, wrapping in single quotes with inner quotes doubled, hex encoding and
 * decoding of byte arrays, counting characters from an allowed set, and a numeric check.
 * trimAndRemoveNewLine, replace and countOccurrences go through trim, so a null input there
 * becomes an empty string.
 */
package com.belsaro.android.lib.util;

public class StringUtils
{
	/**
	 * Fifty spaces, built once when the class loads; getSpace slices this string, so 50 is its
	 * upper bound.
	 */
	private static final String multiSpace      = StringUtils.getStringOf(' ',50);
	
	// ------------------------------------------------------
	// Very fast to convert byte[] to hex and vice-versa
	// ------------------------------------------------------
	final static byte[] HEX_CHAR_TABLE = {
        (byte)'0', (byte)'1', (byte)'2', (byte)'3',
        (byte)'4', (byte)'5', (byte)'6', (byte)'7',
        (byte)'8', (byte)'9', (byte)'a', (byte)'b',
        (byte)'c', (byte)'d', (byte)'e', (byte)'f'
    };

	
	/**
	 *  Get string of n-time 'x' character
	 */
	public static String getStringOf(char i_char, int i_nLen) {
		String result = "";
		for (int i = 0; i < i_nLen; i++) { result += i_char; }
		return result;
	}
	
	
	public static String getStringEndFill(String i_sOriginString, int i_sFullLen) {
		String result = i_sOriginString;
		// An input already at or past i_sFullLen comes back unchanged; "ab" with 5 gives "ab" plus
		// three spaces.
		for (int i = 0 ; i < i_sFullLen - i_sOriginString.length() ;  i++) {result += " ";}
		return result;
	}
	
	public static String getStringEndFillOf(String i_sOriginString, int i_sFullLen, char i_char) {
		String result = i_sOriginString;
		for (int i = 0 ; i < i_sFullLen - i_sOriginString.length() ;  i++) {result += String.valueOf(i_char);}
		return result;
	}
	
	public static String getSpace(int i_length) {
		// A negative length becomes one space, and a length above 50 makes substring throw.
		if (i_length < 0) i_length = 1;
		return multiSpace.substring(0,i_length);
	}
	
	
	public static String trim(final String i_query){
		return (i_query!=null?i_query.trim():"");
	}
	
	public static String trimAndRemoveNewLine(final String i_query){
		// Only '\n' is replaced, after trimming, so inner line feeds become spaces while any '\r'
		// stays.
		return StringUtils.trim(i_query).replace('\n',' ');
	}
	
	public static String quote(String i_query){
		String sousCh=null;
		String sResult="";
		int nPos=0;
		if (i_query==null) i_query="";
		nPos=0; 
		while (nPos<i_query.length()) 
		{
		    sousCh= i_query.substring(nPos,nPos+1);
			// Each single quote is doubled and the whole wrapped in quotes: it's becomes 'it''s',
			// and null becomes ''.
			if (sousCh.equalsIgnoreCase("'")) sResult+=sousCh+sousCh; else sResult+=sousCh;
			nPos++;
		}
		return "'"+sResult+"'";
	}
	
	
	public static String replace(String i_origin, String i_sOld, String i_sNew) {
		// The origin is trimmed first, so outer whitespace is lost even when nothing matches.
		return StringUtils.trim(i_origin).replace(i_sOld, i_sNew);
	}
	
	
	// -----------------------------------------------------
	// byte[] - (HEX string)  Conversion
	// -----------------------------------------------------
    public static String getHexString(byte[] buffer) {
        byte[] hex = new byte[buffer.length * 2];
        int index = 0;

        for (byte b : buffer) {
            // The mask stops sign extension, so byte -1 becomes 255 and yields "ff".
            int v = b & 0xFF;
            hex[index++] = HEX_CHAR_TABLE[v >>> 4];
            hex[index++] = HEX_CHAR_TABLE[v & 0xF];
        }

        return new String(hex);
    }
    
    public static byte[] getByteArray(String inputHexString) {
    	int len = inputHexString.length();
        byte[] data = new byte[len / 2];
        // The input needs an even length and only hex digits; for "1f" the step computes (1<<4)+15
        // = 31.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(inputHexString.charAt(i), 16) << 4)
                                 + Character.digit(inputHexString.charAt(i+1), 16));
        }
        return data;
    }
    
    
    /**
     * Return the number of characters in inputString that belong to the allowed characters
     * 
     * @param inputString
     * @param allowedStrings
     */
    public static int countOccurrences(final String inputString, final String allowedStrings) {
    	int ret = 0;
    
    	String infoToCheck = StringUtils.trim(inputString);
    	
    	if(infoToCheck.length() > 0) {
    		// The allowed text goes inside a regex character class, so ']', '^', '-' or '\' act as
    		// regex syntax; "a1b2" with "0-9" counts 2.
    		ret = (infoToCheck
    	    		.replaceAll("[^" + StringUtils.trim(allowedStrings) + "]", "")
    			   ).length();
    	}
    		
    	return ret;
    }
    
    
    
    public static boolean isNumber(String sValue)
    {
		boolean bResult=false;
		
		try
		{
			// Null or unparsable text throws here, so the result stays false.
			Double.parseDouble(sValue);
			bResult=true;
		} catch (Exception ne)
		{	}
			
		return bResult;
    }
}
