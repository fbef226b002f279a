/*
 * Holds a named tag whose value maps names to child tags and renders the whole tree as text.
 * toString writes a header with the optional name fragment and the entry count, then one block per
 * child built from the child's own toString, then a closing piece, so nested compounds recurse.
 * Every fixed piece and the replacement pattern come from the static strings table, which the
 * static initializer fills after initNumbers, since initStrings and the decrypt helpers index
 * through numbers. Each entry comes from a helper that Base64-decodes data and either XORs it with
 * a repeating key or decrypts it with a Cipher keyed by a digest of the key.
 */
package org.eltevik;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The <code>TAG_Compound</code> tag.
 */
public final class CompoundTag extends Tag {

    private final Map<String, Tag> value;

    private static int[] numbers;
    private static String[] strings;

    /**
     * Creates the tag with a name and a value.
     *
     * @param name  The name.
     * @param value The value.
     */
    public CompoundTag(String name, Map<String, Tag> value) {
        super(name);
        // Wraps the caller's map in a read-only view rather than a copy: callers of getValue
        // cannot change it, but later changes to the passed map still show through, and a null map
        // makes unmodifiableMap throw NullPointerException.
        this.value = Collections.unmodifiableMap(value);
    }

    @Override
    public Map<String, Tag> getValue() {
        return value;
    }

    @Override
    public String toString() {
        String name = getName();
        String append = strings[numbers[0]];
        // The fragment replaces strings[0] only when name is non-null and not equal to strings[1],
        // since isZero accepts only the 0 produced by a false equals.
        if (isNotNull(name) && isZero(name.equals(strings[numbers[1]]) ? 1 : 0)) {
            append = new StringBuilder(strings[numbers[2]])
                    .append(getName())
                    .append(strings[numbers[3]])
                    .toString();
        }
        StringBuilder sb = new StringBuilder();
        // The count is value.size(), so a map with 3 entries writes 3 here before any entry blocks
        // follow; an empty map writes 0 and no blocks.
        sb.append(new StringBuilder(strings[numbers[4]]).append(append).append(strings[numbers[5]]).append(value.size()).append(strings[numbers[6]]));
        // Entries come out in the iteration order of the map given to the constructor.
        for (Map.Entry<String, Tag> entry : value.entrySet()) {
            sb.append(new StringBuilder(strings[numbers[7]])
                    .append(entry.getValue().toString().replaceAll(strings[numbers[8]], strings[numbers[9]]))
                    .append(strings[numbers[10]]));
        }
        sb.append(strings[numbers[11]]);
        return sb.toString();
    }

    private static void initNumbers() {
        numbers = new int[13];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 3;
        numbers[4] = 4;
        numbers[5] = 5;
        numbers[6] = 6;
        numbers[7] = 7;
        // numbers[8] serves both as a strings index and as the 8-byte DES key length in
        // decryptDes; numbers[12] is the table size.
        numbers[8] = 8;
        numbers[9] = 9;
        numbers[10] = 10;
        numbers[11] = 11;
        numbers[12] = 12;
    }

    static {
        initNumbers();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[numbers[12]];
        strings[numbers[0]] = (decryptDes("", ""));
        strings[numbers[1]] = (decryptXor("", ""));
        strings[numbers[2]] = (decryptXor("", ""));
        strings[numbers[3]] = (decryptCipher("", ""));
        strings[numbers[4]] = (decryptDes("", ""));
        strings[numbers[5]] = (decryptXor("", ""));
        strings[numbers[6]] = (decryptCipher("", ""));
        strings[numbers[7]] = (decryptXor("", ""));
        strings[numbers[8]] = (decryptDes("", ""));
        strings[numbers[9]] = (decryptDes("", ""));
        strings[numbers[10]] = (decryptXor("", ""));
        strings[numbers[11]] = (decryptCipher("", ""));
    }

    private static String decryptCipher(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.
                    getInstance("").
                    digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // numbers[2] is Cipher.DECRYPT_MODE
            cipher.init(numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and the entry becomes null.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.
                    getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keys = key.toCharArray();
        int index = numbers[0];
        for (char c : data.toCharArray()) {
            // The key index wraps by modulo, so with a 2-character key the characters alternate
            // between keys[0] and keys[1]; a key with no characters throws ArithmeticException
            // once any data character is reached.
            decoded.append((char) (c ^ keys[index++ % keys.length]));
        }
        return String.valueOf(decoded);
    }

    private static boolean isZero(int i) {
        return i == numbers[0];
    }
}
