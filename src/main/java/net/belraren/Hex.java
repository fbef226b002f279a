/*
 * Writes numbers and byte arrays as lowercase hexadecimal text to any Appendable, and reads
 * hexadecimal text back into long and short values. A static block fills an integer table first
 * and then builds the digit table from it, so every method depends on that block having run. The
 * int and short append overloads widen to long and pass into one digit-writing loop, each type
 * with its own default width. Parsing scans characters left to right and adds four bits for each
 * recognized digit.
 */
package net.belraren;

import java.io.IOException;

public final class Hex {

    // Lowercase hexadecimal digits, indexed by nibble value
    private static final char[] DIGITS;
    /**
     * Lookup table of numeric constants used for shifts, masks, widths, character bounds and
     * DIGITS entries. initConstants fills it before anything else reads it.
     */
    private static int[] constants;

    private static void initConstants() {
        (Hex.constants = new int[41])[0] = 0x10 ^ 0x65 ^ (0x1 ^ 0x70);
        Hex.constants[1] = 0x7C ^ 0x24 ^ (0xFD ^ 0xAD);
        Hex.constants[2] = 0x40 ^ 0x30 ^ (0xD ^ 0x6D);
        Hex.constants[3] = "  ".length();
        Hex.constants[4] = (0x3A ^ 0x23) & ~(0x7E ^ 0x67) ^ (0x45 ^ 0x4A);
        Hex.constants[5] = (0x90 ^ 0xB9) & ~(0x75 ^ 0x5C);
        Hex.constants[6] = (0x50 ^ 0x34) + (52 + 77 - 28 + 66) - (0x5 ^ 0x52) + (0x44 ^ 0x78);
        Hex.constants[7] = 0xBA ^ 0x95;
        Hex.constants[8] = 12 + 36 - 6 + 123 ^ 45 + 2 - -92 + 20;
        Hex.constants[9] = " ".length();
        Hex.constants[10] = 0x5C ^ 0x3B ^ (0x39 ^ 0x6E);
        Hex.constants[11] = 0xD7 ^ 0x97;
        Hex.constants[12] = 0x7D ^ 0x3A;
        Hex.constants[13] = 112 + 71 - 58 + 7 ^ 84 + 38 - 86 + 143;
        Hex.constants[14] = 0x1F ^ 0x63 ^ (0x3B ^ 0x27);
        Hex.constants[15] = 0xA2 ^ 0xC5;
        Hex.constants[16] = 222 + 75 - 107 + 59 ^ 96 + 72 - 25 + 31;
        Hex.constants[17] = 0x4 ^ 0x35;
        Hex.constants[18] = 0xA7 ^ 0x95;
        Hex.constants[19] = "   ".length();
        Hex.constants[20] = 0xA9 ^ 0x9A;
        Hex.constants[21] = 0x79 ^ 0x4D;
        Hex.constants[22] = 0xC ^ 0x5 ^ (0x88 ^ 0x84);
        Hex.constants[23] = 0xA2 ^ 0x97;
        Hex.constants[24] = 0x3A ^ 0x3C;
        Hex.constants[25] = 0xBC ^ 0x8A;
        Hex.constants[26] = 0xC1 ^ 0xC6;
        Hex.constants[27] = 0xA5 ^ 0x99 ^ (0x8F ^ 0x8B);
        Hex.constants[28] = 0x6 ^ 0xF;
        Hex.constants[29] = "  ".length() ^ (0x45 ^ 0x7E);
        Hex.constants[30] = 0x7B ^ 0x71;
        Hex.constants[31] = 0xD5 ^ 0xB4;
        Hex.constants[32] = 0x9A ^ 0x91;
        Hex.constants[33] = 0x43 ^ 0x63 ^ (0x47 ^ 0x5);
        Hex.constants[34] = 91 + 134 - 165 + 85 ^ 23 + 103 - 75 + 106;
        Hex.constants[35] = 0x66 ^ 0x5;
        Hex.constants[36] = 84 + 104 - 103 + 55 ^ 77 + 76 - 121 + 97;
        Hex.constants[37] = 101 + 2 - -96 + 21 ^ 10 + 162 - 170 + 182;
        Hex.constants[38] = 0x36 ^ 0x38;
        Hex.constants[39] = 0x41 ^ 0x30 ^ (0x3F ^ 0x2B);
        Hex.constants[40] = 71 + 71 - -2 + 69 ^ 93 + 132 - 208 + 162;
    }

    public static Appendable append(final Appendable appendable, final int value) {
        // Widening to long sign-extends the value, but only the requested low digits are written,
        // so a negative int prints its two's-complement digits rather than a minus sign.
        return append(appendable, (long)value, Hex.constants[1]);
    }

    public static Appendable append(final Appendable appendable, final byte[] bytes) {
        try {
            // A null array throws NullPointerException here, because only IOException is caught.
            final int length = bytes.length;
            int i = Hex.constants[5];
            while (isLessThan(i, length)) {
                final byte b = bytes[i];
                // Writes the high nibble first, then the low nibble, so each byte becomes exactly
                // two characters. Masking before the shift keeps a negative byte's sign bits out
                // of the index.
                appendable.append(Hex.DIGITS[(b & Hex.constants[6]) >> Hex.constants[0]]);
                "".length();
                appendable.append(Hex.DIGITS[b & Hex.constants[4]]);
                "".length();
                ++i;
                "".length();
                if (-" ".length() >= "   ".length()) {
                    return null;
                }
            }
        }
        catch (IOException ex) {
            // After an IOException the caller still gets the same Appendable back, which may hold
            // only part of the digits.
            return appendable;
        }
        "".length();
        if (-"   ".length() >= 0) {
            return null;
        }
        return appendable;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    public static Appendable append(final Appendable appendable, final short value) {
        return append(appendable, (long)value, Hex.constants[0]);
    }

    /**
     * Explicit-width overload. The value is widened to long, so a negative int with a large enough
     * width shows its sign-extended high digits.
     */
    public static Appendable append(final Appendable appendable, final int value, final int digits) {
        return append(appendable, (long)value, digits);
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    public static Appendable append(final Appendable appendable, final long value) {
        return append(appendable, value, Hex.constants[2]);
    }

    // Writes the lowest 'digits' hex digits of the value, most significant first
    public static Appendable append(final Appendable appendable, final long value, final int digits) {
        try {
            // The shift starts at the bit position of the highest requested digit and drops by 4
            // per digit. For digits 2 and value 0xAB this writes 'a' then 'b'. A width of zero or
            // less makes the shift negative at once, so nothing is written.
            int shift = (digits << Hex.constants[3]) - Hex.constants[0];
            while (isNonNegative(shift)) {
                // Casting to byte and then masking keeps one nibble, so sign bits never reach the
                // index. Java uses only the low 6 bits of a long shift distance, so widths above
                // 16 repeat earlier digits instead of writing leading zeros.
                appendable.append(Hex.DIGITS[(byte)(value >> shift) & Hex.constants[4]]);
                "".length();
                shift -= 4;
                "".length();
                if (-"   ".length() > 0) {
                    return null;
                }
            }
        }
        catch (IOException ex) {
            // As with byte arrays, an IOException returns the same Appendable with possibly
            // partial output.
            return appendable;
        }
        "".length();
        if ((0x74 ^ 0x90 ^ (0xB7 ^ 0xBC) ^ -" ".length()) > (0xF3 ^ 0x87)) {
            return null;
        }
        return appendable;
    }

    public static Appendable append(final Appendable appendable, final short value, final int digits) {
        return append(appendable, (long)value, digits);
    }

    // Reads up to 16 hex digits, skipping any other characters
    public static long parseLong(final CharSequence charSequence) {
        // i counts accepted digits and j walks the input. The loop stops at the end of input or at
        // the digit cap, so at most 64 bits are filled and "ffffffffffffffff" parses to -1. Empty
        // or digit-free input returns 0.
        long result = 0L;
        int i = Hex.constants[5];
        int j = Hex.constants[5];
        while (isLessThan(j, charSequence.length()) && isLessThan(i, Hex.constants[2])) {
            final char c = charSequence.charAt(j);
            // Each branch checks one character range and subtracts that range's base to get the
            // nibble value. That value is OR-ed into the four low bits just cleared by the shift.
            if (isGreaterThan(c, Hex.constants[7]) && isLessThan(c, Hex.constants[8])) {
                ++i;
                result <<= Hex.constants[0];
                result |= c - Hex.constants[10];
                "".length();
                if (" ".length() != " ".length()) {
                    return 0L;
                }
            }
            else if (isGreaterThan(c, Hex.constants[11]) && isLessThan(c, Hex.constants[12])) {
                ++i;
                result <<= Hex.constants[0];
                result |= c - Hex.constants[13];
                "".length();
                if (null != null) {
                    return 0L;
                }
            }
            else if (isGreaterThan(c, Hex.constants[14]) && isLessThan(c, Hex.constants[15])) {
                ++i;
                result <<= Hex.constants[0];
                result |= c - Hex.constants[16];
            }
            // j advances for every character, digit or not, so separators are skipped: "a-b" gives
            // 0xab.
            ++j;
            "".length();
            if ((0x44 ^ 0x41) == 0x0) {
                return 0L;
            }
        }
        return result;
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    // Reads up to 4 hex digits, skipping any other characters
    public static short parseShort(final String s) {
        // Same scan as parseLong with a smaller cap. The short cast after each step keeps the
        // result within 16 bits, so "ffff" parses to -1.
        short result = (short)Hex.constants[5];
        int i = Hex.constants[5];
        int j = Hex.constants[5];
        // Digits past the cap are ignored without any error, so "12345" gives 0x1234.
        while (isLessThan(j, s.length()) && isLessThan(i, Hex.constants[0])) {
            final char c = s.charAt(j);
            if (isGreaterThan(c, Hex.constants[7]) && isLessThan(c, Hex.constants[8])) {
                ++i;
                result = (short)(result << Hex.constants[0] | c - Hex.constants[10]);
                "".length();
                if (((28 + 135 - 30 + 8 ^ 4 + 97 - -19 + 53) & (104 + 28 - 127 + 132 ^ 27 + 156 - 125 + 111 ^ -" ".length())) >= "   ".length()) {
                    return 0;
                }
            }
            else if (isGreaterThan(c, Hex.constants[11]) && isLessThan(c, Hex.constants[12])) {
                ++i;
                result = (short)(result << Hex.constants[0] | c - Hex.constants[13]);
                "".length();
                if (-"   ".length() > 0) {
                    return 0;
                }
            }
            else if (isGreaterThan(c, Hex.constants[14]) && isLessThan(c, Hex.constants[15])) {
                ++i;
                result = (short)(result << Hex.constants[0] | c - Hex.constants[16]);
            }
            ++j;
            "".length();
            if (null != null) {
                return 0;
            }
        }
        return result;
    }

    static {
        // initConstants must run first, because the array size and every index and character below
        // come from the table. DIGITS is assigned only after all entries are set.
        initConstants();
        final char[] digits = new char[Hex.constants[2]];
        // Each of the 16 slots is assigned once, though not in index order. Every slot must be
        // filled because any nibble value 0 to 15 can be looked up.
        digits[Hex.constants[5]] = (char)Hex.constants[10];
        digits[Hex.constants[9]] = (char)Hex.constants[17];
        digits[Hex.constants[3]] = (char)Hex.constants[18];
        digits[Hex.constants[19]] = (char)Hex.constants[20];
        digits[Hex.constants[0]] = (char)Hex.constants[21];
        digits[Hex.constants[22]] = (char)Hex.constants[23];
        digits[Hex.constants[24]] = (char)Hex.constants[25];
        digits[Hex.constants[26]] = (char)Hex.constants[13];
        digits[Hex.constants[1]] = (char)Hex.constants[27];
        digits[Hex.constants[28]] = (char)Hex.constants[29];
        digits[Hex.constants[30]] = (char)Hex.constants[31];
        digits[Hex.constants[32]] = (char)Hex.constants[33];
        digits[Hex.constants[34]] = (char)Hex.constants[35];
        digits[Hex.constants[36]] = (char)Hex.constants[37];
        digits[Hex.constants[38]] = (char)Hex.constants[39];
        digits[Hex.constants[4]] = (char)Hex.constants[40];
        DIGITS = digits;
    }
}
