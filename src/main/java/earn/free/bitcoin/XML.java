/*
 * Pulls values out of reply text with regular expressions rather than an XML parser. parseElement
 * and testParseElement return the text between an opening and closing tag of a given name.
 * parseXMLNameValues maps the name of every text-only element to its text. All returned text
 * passes through decode.
 */
package earn.free.bitcoin;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the backend's XML replies: element texts by tag name, with the standard entities decoded.
 */
public class XML {

    // An element with text only (no child elements): group 1 is the name, group 2 the text.
    private static final Pattern LEAF = Pattern.compile("<([A-Za-z_][\\w.-]*)>([^<]*)</\\1>");

    public static String parseElement(String tag, String xml) {
        // Only the first match is returned; with no match the result is "". For example, tag a in
        // <a>1</a><a>2</a> gives "1".
        ArrayList<String> all = testParseElement(tag, xml);
        return all.isEmpty() ? "" : all.get(0);
    }

    public static ArrayList<String> testParseElement(String tag, String xml) {
        ArrayList<String> out = new ArrayList<String>();
        // Non-greedy and DOTALL, so a match may span lines and stops at the first closing tag of
        // that name. Tags with attributes do not match.
        Matcher m = Pattern.compile("<" + Pattern.quote(tag) + ">(.*?)</" + Pattern.quote(tag) + ">", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            out.add(decode(m.group(1)));
        }
        return out;
    }

    public static Hashtable<String, String> parseXMLNameValues(String xml) {
        Hashtable<String, String> out = new Hashtable<String, String>();
        Matcher m = LEAF.matcher(xml);
        while (m.find()) {
            // Enclosing elements do not match, because LEAF allows no '<' in the text. A repeated
            // name keeps the last value: <x>1</x><x>2</x> maps x to "2".
            out.put(m.group(1), decode(m.group(2)));
        }
        return out;
    }

    private static String decode(String s) {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
