/*
 * Tests Tag.parse. A tag reads "@username/name", is lowercased, and toString prints it back. Null,
 * a missing @, a missing slash or an extra slash all give null.
 */
package ai.fxn.fxn.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TagTest {

    @Test
    public void parseLowercasesAndRoundTrips () {
        Tag tag = Tag.parse("@User/Model");
        assertEquals("user", tag.username);
        assertEquals("model", tag.name);
        assertEquals("@user/model", tag.toString());
        // An empty username is accepted and kept as an empty string.
        assertEquals("", Tag.parse("@/x").username);
    }

    @Test
    public void parseRefusesMalformedTags () {
        assertNull(Tag.parse(null));
        assertNull(Tag.parse("user/model"));
        assertNull(Tag.parse("@user"));
        assertNull(Tag.parse("@a/b/c"));
    }
}
