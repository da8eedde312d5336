/*
 * Exercises Cache on a Robolectric application context in one sequence whose steps depend on each
 * other. Unset keys read as empty, zero or false; typed stores are read back, including through
 * the string getter; a name/value reply is stored and listed by displayableContents; and
 * resetPreferences clears the whole file. Because every value sits as text in one shared
 * preferences file, a write of one type is visible to a read of another. isRegistered turns true
 * as soon as CUSTOMER_ID or GENERATED_DEVICE_ID is present.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Hashtable;

/**
 * Cache keeps every value as text in one preferences file.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void keepsValuesAsTextReadsThemBackAndResets() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("", Cache.getStoredString(c, "S"));
        assertEquals(0, Cache.getStoredInt(c, "I"));
        assertFalse(Cache.getStoredBoolean(c, "B"));
        assertFalse(Cache.isRegistered(c));

        Cache.storeString(c, "S", "text");
        Cache.storeBoolean(c, "B", true);
        Cache.storeInt(c, "I", 42);
        Cache.storeLong(c, "L", 86400000000L);
        Cache.storeDouble(c, "D", 2.5);
        assertEquals("text", Cache.getStoredString(c, "S"));
        assertTrue(Cache.getStoredBoolean(c, "B"));
        // storeInt keeps 42 as the text "42", so the string getter returns it unchanged.
        assertEquals("42", Cache.getStoredString(c, "I"));
        assertEquals(42, Cache.getStoredInt(c, "I"));
        assertEquals(86400000000L, Cache.getStoredLong(c, "L"));
        assertEquals(2.5, Cache.getStoredDouble(c, "D"), 0);
        // Storing the plain word "true" under B makes getStoredBoolean return false, so the text
        // storeBoolean writes must differ from "true".
        Cache.storeString(c, "B", "true");
        assertFalse(Cache.getStoredBoolean(c, "B"));

        Hashtable<String, String> reply = new Hashtable<>();
        reply.put("CREDITS", "12");
        reply.put("CUSTOMER_ID", "7");
        Cache.storeNameValues(c, reply);
        assertEquals(12, Cache.getStoredInt(c, "CREDITS"));
        assertTrue(Cache.isRegistered(c));
        // This int is written directly to the same preferences file, bypassing Cache, yet it still
        // appears in displayableContents. The listing therefore covers every entry as "name =
        // value" lines, whatever the entry's type.
        c.getSharedPreferences(c.getString(R.string.SHARED_PREFS_NAME), 0).edit().putInt("N", 5).commit();
        String contents = Cache.displayableContents(c);
        assertTrue(contents.contains("CREDITS = 12\n") && contents.contains("N = 5\n"));

        Cache.resetPreferences(c);
        // After a reset the file has no entries, so the listing is empty and registration is lost
        // until a device id is stored again.
        assertEquals("", Cache.displayableContents(c));
        assertFalse(Cache.isRegistered(c));
        Cache.storeString(c, "GENERATED_DEVICE_ID", "device");
        assertTrue(Cache.isRegistered(c));
    }
}
