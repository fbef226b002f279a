/*
 * Holds a named short value as an NBT tag and renders it as text. A static initializer fills an
 * index table and then six label strings, each Base64-decoded and then either XOR-decoded or
 * decrypted. toString joins these labels around the name and the value, so the labels depend on
 * the index table being filled first.
 */
package org.eltevik;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ShortTag extends Tag {

    /**
     * Six labels at indices 0 to 5: the default name part, a name that is treated like no name,
     * the prefix and suffix around a name, and the leading text and separator before the value.
     */
    private static String[] strings;
    /**
     * Final, so the value is fixed at construction.
     */
    private final short value;
    /**
     * Eight entries: indices 0 to 6 hold their own index, while index 7 holds 8, the DES key
     * length in bytes.
     */
    private static int[] constants;

    static {
        initConstants();
        initLabels();
    }

    public ShortTag(final String name, final short value) {
        super(name);
        this.value = value;
    }

    @Override
    public Short getValue() {
        // Autoboxes the primitive short into a Short.
        return this.value;
    }

    @Override
    public String toString() {
        final String name = getName();
        // Keeps strings[0] when the name is null or equals strings[1]; otherwise the name is
        // wrapped between strings[2] and strings[3].
        String string = ShortTag.strings[ShortTag.constants[0]];
        if (nonNull(name) && isZero(name.equals(ShortTag.strings[ShortTag.constants[1]]) ? 1 : 0)) {
            string = new StringBuilder(ShortTag.strings[ShortTag.constants[2]]).append(getName()).append(ShortTag.strings[ShortTag.constants[3]])
                    .toString();
        }
        // The result is strings[4], then the name part, then strings[5], then the value in
        // decimal, so a value of -5 ends in "-5".
        return new StringBuilder(ShortTag.strings[ShortTag.constants[4]]).append(string).append(ShortTag.strings[ShortTag.constants[5]]).append(this.value)
                .toString();
    }

    private static boolean nonNull(final Object object) {
        return object != null;
    }

    private static boolean isZero(final int input) {
        return (input == 0) ? true : false;
    }

    private static void initLabels() {
        // Sized by constants[6] = 6, giving indices 0 to 5.
        ShortTag.strings = new String[ShortTag.constants[6]];
        ShortTag.strings[ShortTag.constants[0]] = xorDecode("", "");
        ShortTag.strings[ShortTag.constants[1]] = decryptDesKeyed("", "");
        ShortTag.strings[ShortTag.constants[2]] = xorDecode("", "");
        ShortTag.strings[ShortTag.constants[3]] = decryptDefaultKey("", "");
        ShortTag.strings[ShortTag.constants[4]] = xorDecode("", "");
        ShortTag.strings[ShortTag.constants[5]] = decryptDesKeyed("", "");
    }

    private static String xorDecode(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ShortTag.constants[0];
        final char[] chars = input.toCharArray();
        final int length = chars.length;
        int index = ShortTag.constants[0];
        while (lessThan(index, length)) {
            final char c = chars[index];
            // keyIndex modulo the key length reuses key chars cyclically; an empty key throws
            // ArithmeticException once any input char is present.
            decoded.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++index;
        }
        return String.valueOf(decoded);
    }

    private static String decryptDefaultKey(final String base64Secret, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ShortTag.constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64Secret.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception e) {
            // On any exception the trace is printed and null is returned, so initLabels stores
            // null as that label.
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        ShortTag.constants = new int[8];
        ShortTag.constants[0] = 0;
        ShortTag.constants[1] = " ".length();
        ShortTag.constants[2] = "  ".length();
        ShortTag.constants[3] = "   ".length();
        ShortTag.constants[4] = 4;
        ShortTag.constants[5] = 5;
        ShortTag.constants[6] = 6;
        // Not 7: this entry is the DES key size in bytes, which decryptDesKeyed uses to size the
        // digest.
        ShortTag.constants[7] = 8;
    }

    private static String decryptDesKeyed(final String base64Secret, final String password) {
        try {
            // The digest is cut, or zero-padded, to exactly 8 bytes to form a DES key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ShortTag.constants[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ShortTag.constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64Secret.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean lessThan(final int input1, final int input2) {
        return (input1 < input2) ? true : false;
    }

}
