/*
 * Static helpers that read and write one private SharedPreferences file whose name comes from a
 * string resource. Every value, whatever its Java type, is stored as a string: booleans as "1" or
 * "0" and numbers as their decimal text. The typed getters parse that text back, with "0" as the
 * default for a missing key. Each store call gets its own editor and commits at once, while
 * storeNameValues batches many pairs into one commit.
 */
package earn.free.bitcoin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

public class Cache {

	// implement routines for interacting with the memory
	// (e.g. shared preferences - or, persistent storage components defined through interfaces)
	private static SharedPreferences getMemInterface(Context c) {
		SharedPreferences sprefs = c.getSharedPreferences(c.getString(R.string.SHARED_PREFS_NAME), Context.MODE_PRIVATE);
		return sprefs;
	}
	
	private static SharedPreferences.Editor getEditor(Context c) {
		SharedPreferences sprefs = c.getSharedPreferences(c.getString(R.string.SHARED_PREFS_NAME), Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sprefs.edit();
		return ed;
	}
	
	public static void resetPreferences(Context c) {
		// Removes every key in the file, including the ones isRegistered checks.
		getEditor(c).clear().commit();
	}
	
	public static String getStoredString(Context c, String fieldname) {
		// Throws ClassCastException if the key holds a non-string value, as SharedPreferences does
		// for a type mismatch.
		return getMemInterface(c).getString(fieldname, ""); // default to empty string if no results
	}

	public static boolean getStoredBoolean(Context c, String fieldname) {
		// Only the exact text "1" reads as true; a missing key, "0" or "true" all read as false.
		return getMemInterface(c).getString(fieldname, "0").contentEquals("1");
	}
	
	public static int getStoredInt(Context c, String fieldname) {
		// A missing key gives 0; stored text that is not an integer, e.g. "2.5" written by
		// storeDouble, throws NumberFormatException.
		return Integer.parseInt(getMemInterface(c).getString(fieldname, "0"));
	}
	
	public static double getStoredDouble(Context c, String fieldname) {
		return Double.parseDouble(getMemInterface(c).getString(fieldname, "0"));
	}
	
	public static long getStoredLong(Context c, String fieldname) {
		return Long.parseLong(getMemInterface(c).getString(fieldname, "0"));
	}

	public static void storeString(Context c, String fieldname, String fieldvalue) {
		getEditor(c).putString(fieldname, fieldvalue).commit();
	}
	
	/**
	 * fieldvalue is a Boolean object, so passing null throws NullPointerException on unboxing.
	 */
	public static void storeBoolean(Context c, String fieldname, Boolean fieldvalue) {
		getEditor(c).putString(fieldname, fieldvalue ? "1" : "0").commit();
	}
	
	public static void storeInt(Context c, String fieldname, int fieldvalue) {
		getEditor(c).putString(fieldname, "" + fieldvalue).commit();
	}
	
	public static void storeDouble(Context c, String fieldname, double fieldvalue) {
		getEditor(c).putString(fieldname, "" + fieldvalue).commit();		
	}
	
	public static void storeLong(Context c, String fieldname, long fieldvalue) {
		getEditor(c).putString(fieldname, "" + fieldvalue).commit();				
	}

	/**
	 * All pairs go into one editor and are written by a single commit at the end.
	 */
	public static void storeNameValues(Context c, Hashtable<String, String> settingTable) {
		SharedPreferences.Editor ed = getEditor(c);
		
		Enumeration<String> names = settingTable.keys();
		Enumeration<String> values = settingTable.elements();
		
		while(names.hasMoreElements()) {
			String fieldname = names.nextElement();
			String fieldvalue = values.nextElement();
			
			ed.putString(fieldname, fieldvalue);
		}
		
		ed.commit();
	}
	
	/**
	 * Builds one "key = value" line per stored key. Each key is read as a string first, and only
	 * when that fails does it try boolean, then int, long and float. Each step runs only while the
	 * value still carries the "ERROR - " marker.
	 */
	public static String displayableContents(Context c) {
		SharedPreferences mem = getMemInterface(c);
		String out = "";
		
	    Map<String,?> keys = mem.getAll();
	    for(Map.Entry<String,?> entry : keys.entrySet()){
	    	String value = "ERROR - NOT A STRING";
	    	
	    	try { value = mem.getString(entry.getKey(), ""); } catch(ClassCastException ce2) {}
	    	if(value.startsWith("ERROR - ")) {
	    		try { value = "" + mem.getBoolean(entry.getKey(), false); } catch(ClassCastException ce2) { value = "ERROR - NOT A boolean"; }
	    	}
	    	if(value.startsWith("ERROR - ")) {
	    		try { value = "" + mem.getInt(entry.getKey(), 0); } catch(ClassCastException ce2) { value = "ERROR - NOT A int"; }
	    	}
	    	if(value.startsWith("ERROR - ")) {
	    		try { value = "" + mem.getLong(entry.getKey(), 0); } catch(ClassCastException ce2) { value = "ERROR - NOT A long"; }
	    	}
	    	if(value.startsWith("ERROR - ")) {
	    		try { value = "" + mem.getFloat(entry.getKey(), 0.0f); } catch(ClassCastException ce2) { value = "ERROR - NOT A float"; }
	    	}
	    	
	    	out += entry.getKey() + " = "+ value + "\n";
	    }
	    return out;
	}
	
	public static boolean isRegistered(Context c) {
	    // True if either id key exists, whatever its value.
	    return (getMemInterface(c).contains("CUSTOMER_ID") || getMemInterface(c).contains("GENERATED_DEVICE_ID"));
	}

    public static String getPrimaryEmailFromDevice(Context c) {
        return "";
    }
	
}
