/*
 * Extracts one value from text with a regular expression whose source is stored encrypted and
 * decrypted once, when the class loads. The static initializer fills the integer table, then the
 * string table, then compiles the pattern. parse runs find on the input and returns a capture
 * group after a character substitution. All state is static and is set only during class
 * initialization.
 */
package net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PatternValueParser {

    public static final Pattern pattern;
    private static int[] constantIndices;
    private static String[] constantStrings;

    static {
        // Order matters here: initStrings and decryptBlowfish both read constantIndices, so that
        // table must exist before either runs.
        initIntTable();
        initStrings();
        // Compiled case-insensitively from the decrypted pattern source
        pattern = Pattern.compile(constantStrings[constantIndices[4]], constantIndices[0]);
    }

    private static void initIntTable() {
        // Slot 0 holds 2, which serves as the Pattern flag (Pattern.CASE_INSENSITIVE) and as the
        // Cipher mode (Cipher.DECRYPT_MODE). Slot 1 holds 1, the size of the string table. Slots 2
        // and 3 are the two characters that parse swaps, and slot 4 indexes the decrypted string.
        constantIndices = new int[5];
        constantIndices[0] = "  ".length();
        constantIndices[1] = " ".length();
        constantIndices[2] = 0x77 ^ 0x5A;
        constantIndices[3] = 0xAB ^ 0x91;
        constantIndices[4] = (9 + 87 - 32 + 100 ^ 30 + 140 - 105 + 126) & (0x94 ^ 0x9A ^ (0x17 ^ 0x2) ^ -" ".length());
    }

    private static boolean toBoolean(final int n) {
        return n != 0;
    }

    /**
     * Returns the second capture group of the first match, or the first group if the second
     * did not participate, with '-' replaced by ':'. Returns null if nothing matches.
     */
    static String parse(final String input) {
        final Matcher matcher = PatternValueParser.pattern.matcher(input);
        if (toBoolean(matcher.find() ? 1 : 0)) {
            // The lookup is by group number taken from the table, so if the pattern has fewer
            // groups than these indices, group() throws IndexOutOfBoundsException instead of
            // returning null.
            String s = matcher.group(PatternValueParser.constantIndices[0]);
            if (isNull(s)) {
                s = matcher.group(PatternValueParser.constantIndices[1]);
            }
            String result;
            // This branch is reached only when neither group took part in the match, and the
            // method then yields null.
            if (isNull(s)) {
                result = s;
                "".length();
                if ((0xAB ^ 0xB3 ^ (0xD2 ^ 0xAA)) <= (0xF9 ^ 0xC2 ^ (0x7C ^ 0x44))) {
                    return null;
                }
            }
            else {
                result = s.replace((char)PatternValueParser.constantIndices[2], (char)PatternValueParser.constantIndices[3]);
            }
            return result;
        }
        return null;
    }

    private static void initStrings() {
        // The array has a single element, so the index stored in slot 4 must be 0, or the static
        // block throws during class initialization.
        PatternValueParser.constantStrings = new String[PatternValueParser.constantIndices[1]];
        PatternValueParser.constantStrings[PatternValueParser.constantIndices[4]] = decryptBlowfish("nOyrgqX0CkIrxEKDf+MfWZ2WQaylsg0/vr/bFShWnZKCYSfNHyT9C+QtPFYbEBkZ8pASPdu/LjoQJNUSTUT3Cs3OMTkSNUod", "NqrZG");
    }

    // Decrypts Base64 Blowfish text with a key derived from the MD5 digest of the password
    private static String decryptBlowfish(final String encrypted, final String password) {
        try {
            // MD5 always gives a 16-byte digest, and that digest is used unchanged as the Blowfish
            // key bytes.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(PatternValueParser.constantIndices[0], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // When this fails it yields null, so Pattern.compile in the static block throws a
            // NullPointerException. The class then fails to initialize instead of running without
            // a pattern.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }
}
