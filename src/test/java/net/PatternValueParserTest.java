/*
 * Checks that PatternValueParser.parse pulls a hardware address out of a line, turning dashes into
 * colons, and returns null when there is none.
 */
package net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class PatternValueParserTest {

    @Test
    void picksTheHardwareAddressAndRewritesItsSeparators() {
        assertEquals("00:1A:2B:3C:4D:5E", PatternValueParser.parse("Physical Address. . . : 00-1A-2B-3C-4D-5E"));
    }

    @Test
    void textWithoutAnAddressGivesNull() {
        assertNull(PatternValueParser.parse("no address here"));
    }
}
