/*
 * Exercises FusionUtils and FusionResources. A property map is written as FusionUserProp elements,
 * serialised with getXMLString, reparsed and read back with extractMapFromNodeList, and must equal
 * the original with each value's type restored. BitSets convert to and from strings, and empty or
 * null text gives an empty set. replaceAll treats its mask as literal text. Resource lookups
 * return the given default for a missing key, while the one-argument FusionResources lookup
 * throws.
 */
package com.mitevex.FCAdmin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.BitSet;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.Map;
import java.util.MissingResourceException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class FusionUtilsTest {

    /** A bundle for FusionResources, found by getBundle under this class's name. */
    public static class TestStrings extends ListResourceBundle {
        /**
         * ResourceBundle loads this nested class by its binary name, which
         * TestStrings.class.getName() gives. It must therefore stay public and static with a
         * public no-argument constructor.
         */
        protected Object[][] getContents() {
            return new Object[][] {{"Title", "Users"}};
        }
    }

    @Test
    void storedPropertiesComeBackTyped() throws Exception {
        // One value of each type the reader must rebuild: String, Boolean, Integer and BitSet.
        Map props = new HashMap();
        props.put("FusionUserName", "Administrator");
        props.put("UserDefined", Boolean.FALSE);
        props.put("FC_HPLC_FusionFlavor", Integer.valueOf(3));
        BitSet modules = new BitSet();
        modules.set(1);
        modules.set(2);
        props.put("ApplicationModules", modules);

        // written the way the data classes' storeState writes them, then read back through XML text
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element user = doc.createElement("FusionUser");
        doc.appendChild(user);
        for (Object o : props.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            Element prop = doc.createElement("FusionUserProp");
            prop.setAttribute("KeyAttribute", (String) e.getKey());
            // The runtime class name is stored, for example java.lang.Integer for 3 or
            // java.util.BitSet for modules; extractMapFromNodeList gets this attribute as the type
            // to rebuild.
            prop.setAttribute("ElementType", e.getValue().getClass().getName());
            // toString gives the stored text: "false", "3", and "{1, 2}" for the BitSet with bits
            // 1 and 2, the form convertStringToBitSet reads.
            prop.setAttribute("ValueAttribute", e.getValue().toString());
            user.appendChild(prop);
        }
        // Going through text and a fresh parse shows that the attributes survive serialisation,
        // not just the in-memory DOM.
        String xml = FusionUtils.getXMLString(doc.getDocumentElement());
        Document read = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8")));

        // The arguments name the type, key and value attributes, in that order.
        Map back = FusionUtils.extractMapFromNodeList(read.getElementsByTagName("FusionUserProp"),
            "ElementType", "KeyAttribute", "ValueAttribute");
        // Map equality compares values with equals, so a String "3" where Integer 3 was stored
        // would fail here.
        assertEquals(props, back);
    }

    @Test
    void bitSetStringsInBothForms() {
        BitSet expected = new BitSet();
        expected.set(1);
        expected.set(12);
        // "{1, 12}" is BitSet.toString's format; the next line round-trips through
        // convertBitSetToString, whatever format that writes.
        assertEquals(expected, FusionUtils.convertStringToBitSet("{1, 12}"));
        assertEquals(expected, FusionUtils.convertStringToBitSet(FusionUtils.convertBitSetToString(expected)));
        assertTrue(FusionUtils.convertStringToBitSet("").isEmpty());
        assertTrue(FusionUtils.convertStringToBitSet(null).isEmpty());
        // An empty set converts to "" rather than "{}".
        assertEquals("", FusionUtils.convertBitSetToString(new BitSet()));
    }

    @Test
    void replaceAllTakesTheMaskLiterally() {
        // $ in the replacement and * in the mask are special in regular expressions; the expected
        // strings show that both are taken as plain text.
        assertEquals("User is not a $Admin.", FusionUtils.replaceAll("User is not a %ROLE%.", "%ROLE%", "$Admin"));
        assertEquals("a.b.c", FusionUtils.replaceAll("a*b*c", "*", "."));
    }

    @Test
    void resourceDefaultsOnlyWhereGiven() {
        FusionResources res = new FusionResources();
        // before setBundleName the default bundle answers, as InfoBusHelperResources relies on
        assertTrue(res.getResourceString("InfoBusName").length() > 0);
        res.setBundleName(TestStrings.class.getName());
        // With the test bundle set, a present key ignores the default and a missing key returns
        // it; the one-argument form throws MissingResourceException instead.
        assertEquals("Users", res.getResourceString("Title", "x"));
        assertEquals("x", res.getResourceString("Missing", "x"));
        assertThrows(MissingResourceException.class, () -> res.getResourceString("Missing"));
        // The FusionUtils form takes the bundle name on each call; with a null default, a missing
        // key gives null rather than an exception.
        assertEquals("Users", FusionUtils.getResourceString("Title", "x", TestStrings.class.getName()));
        assertEquals(null, FusionUtils.getResourceString("Missing", null, TestStrings.class.getName()));
    }
}
