/*
 * Pins Hex.append's output for int, short, long and byte array values, and how parseShort and
 * parseLong read hex digits from mixed text.
 */
package net.belraren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HexTest {

    @Test
    void appendKeepsLeadingZerosAndTheWidthOfEachType() throws Exception {
        StringBuilder sb = new StringBuilder();
        Hex.append(sb, 0x1a).append(' ');
        // Negative values print their two's complement bits at the type's full width: -1 as
        // ffffffff, short -2 as fffe.
        Hex.append(sb, -1).append(' ');
        Hex.append(sb, (short) -2).append(' ');
        Hex.append(sb, 0x123L).append(' ');
        Hex.append(sb, 0x0123456789abcdefL).append(' ');
        Hex.append(sb, new byte[] {0, (byte) 0xab, 0x7f, (byte) 0x80}).append(' ');
        // A width of 2 keeps only the lowest two digits, so 0xabc prints as bc.
        Hex.append(sb, 0xabc, 2);
        assertEquals("0000001a ffffffff fffe 0000000000000123 0123456789abcdef 00ab7f80 bc", sb.toString());
    }

    @Test
    void parseSkipsOtherCharactersAndStopsAtTheTypesWidth() {
        assertEquals(0x12abcdL, Hex.parseLong("12:ab-CD"));
        // Eighteen digits, but a long holds sixteen, so the trailing 01 is dropped.
        assertEquals(0x0123456789abcdefL, Hex.parseLong("0123456789abcdef01"));
        assertEquals((short) -1, Hex.parseShort("ffff"));
        assertEquals((short) 0x1234, Hex.parseShort("12-345"));
        assertEquals((short) 0xabcd, Hex.parseShort("AbCd"));
    }
}
