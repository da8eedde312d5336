/*
 * Plain JUnit checks, with no Robolectric runner, of the three XML helpers on a reply holding two
 * offers.
 */
package earn.free.bitcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

public class XMLTest {

    private static final String REPLY = "<RESPONSE><DESCRIPTION>OK</DESCRIPTION>"
            + "<OFFER><TITLE>Tom &amp; Jerry</TITLE><PAYOUT>30</PAYOUT></OFFER>"
            + "<OFFER><TITLE>Puzzle</TITLE><PAYOUT>40</PAYOUT></OFFER></RESPONSE>";

    @Test
    public void parseElementGivesTheFirstTextDecodedOrEmpty() {
        // Only the first TITLE is returned, with &amp; decoded; a missing or empty element gives
        // an empty string, not null.
        assertEquals("Tom & Jerry", XML.parseElement("TITLE", REPLY));
        assertEquals("", XML.parseElement("LINK", REPLY));
        assertEquals("", XML.parseElement("DESCRIPTION", "<RESPONSE><DESCRIPTION></DESCRIPTION></RESPONSE>"));
    }

    @Test
    public void testParseElementGivesEveryTextInOrder() {
        assertEquals(Arrays.asList("Tom & Jerry", "Puzzle"), XML.testParseElement("TITLE", REPLY));
        assertEquals(Arrays.asList("30", "40"), XML.testParseElement("PAYOUT", REPLY));
        // A tag that never occurs gives an empty list rather than null.
        assertEquals(0, XML.testParseElement("LINK", REPLY).size());
    }

    @Test
    public void parseXMLNameValuesMapsEachTextElement() {
        Hashtable<String, String> values = XML.parseXMLNameValues("<RESPONSE><DESCRIPTION>Limited</DESCRIPTION>"
                + "<CREDITS>12</CREDITS><REFERAL_CODE>&lt;F1&gt;</REFERAL_CODE><REFERRED>YES</REFERRED></RESPONSE>");
        assertEquals("Limited", values.get("DESCRIPTION"));
        assertEquals("12", values.get("CREDITS"));
        assertEquals("<F1>", values.get("REFERAL_CODE"));
        assertEquals("YES", values.get("REFERRED"));
        // Entities are decoded in the values, and RESPONSE, which holds elements rather than text,
        // is not mapped.
        assertFalse(values.containsKey("RESPONSE"));
    }
}
