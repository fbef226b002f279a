/*
 * Holds a named byte tag value and renders it as text. toString joins a prefix, an optional name
 * fragment, a separator and the byte, taking every fixed piece from the static strings table. That
 * table is built once in the static initializer, which must call initNumbers before initStrings
 * because initStrings sizes and indexes the table through numbers, and the decrypt helpers and
 * isZero also read numbers. Each table entry comes from one helper that Base64-decodes its data
 * and then either XORs it with a repeating key or runs it through a Cipher keyed by a digest of
 * the key.
 */
package org.eltevik;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The <code>TAG_Byte</code> tag.
 */
public final class ByteTag extends Tag {

    /**
     * Fixed at construction; getValue boxes it to a Byte on each call.
     */
    private final byte value;
    private static int[] numbers;
    private static String[] strings;

    /**
     * Creates the tag with a name and a value.
     *
     * @param name  The name.
     * @param value The value.
     */
    public ByteTag(String name, byte value) {
        super(name);
        this.value = value;
    }

    @Override
    public Byte getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        String name = getName();
        String append = strings[numbers[0]];
        // The name fragment is used only when name is non-null and differs from strings[1]: the
        // equals result maps true to 1 and false to 0, and isZero accepts only 0. Otherwise
        // strings[0] stays as the fragment.
        if (isNotNull(name) && isZero(name.equals(strings[numbers[1]]) ? 1 : 0)) {
            append = new StringBuilder(strings[numbers[2]])
                    .append(getName())
                    .append(strings[numbers[3]])
                    .toString();
        }
        sb.append(strings[numbers[4]]).append(append).append(strings[numbers[5]]).append(value);
        return sb.toString();
    }

    private static void initNumbers() {
        numbers = new int[8];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 3;
        numbers[4] = 4;
        numbers[5] = 5;
        numbers[6] = 6;
        // Unlike the other slots, numbers[7] is 8, not 7; decryptDes uses it as the DES key length
        // in bytes, while numbers[6] (6) is the size of the strings table.
        numbers[7] = 8;
    }

    static {
        initNumbers();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[numbers[6]];
        strings[numbers[0]] = decryptDes("", "");
        strings[numbers[1]] = decryptCipher("", "");
        strings[numbers[2]] = decryptXor("", "");
        strings[numbers[3]] = decryptCipher("", "");
        strings[numbers[4]] = decryptDes("", "");
        strings[numbers[5]] = decryptDes("", "");
    }

    private static String decryptDes(String data, String key) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to exactly 8 bytes, the key size DES
            // takes.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] is Cipher.DECRYPT_MODE
            cipher.init(numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and yields null, so a strings entry can end up null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keys = key.toCharArray();
        int j = numbers[0];
        for (char c : data.toCharArray()) {
            // The key repeats: with a 3-character key the fifth character (j = 4) is XORed with
            // keys[1]. A key with no characters makes the modulo throw ArithmeticException unless
            // the decoded data is empty.
            result.append((char) (c ^ keys[j++ % keys.length]));
        }
        return String.valueOf(result);
    }

    private static String decryptCipher(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int i) {
        return i == numbers[0];
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }
}
