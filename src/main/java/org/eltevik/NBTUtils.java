/*
 * Maps NBT tag classes to and from their numeric type codes (0 for EndTag through 10 for
 * CompoundTag) and to display names. Anything outside those eleven classes or codes throws
 * IllegalArgumentException. A static initializer first fills an int index table, then a string
 * table whose entries are Base64-decoded and then either XOR-decoded or decrypted. Every public
 * method reads both tables, so they must be built in that order before any lookup. Error messages
 * are a prefix entry, then the offending class name or code, then a suffix entry.
 */
package org.eltevik;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * The type consists of general utility methods used while parsing or generating an NBT file.
 * The type should not be instantiated, nor subclassed.
 *
 */
public final class NBTUtils {

    /**
     * Seventeen entries filled once by initStrings: indices 0 to 10 hold one name per tag class,
     * in the order getTypeName tests them, and 11 to 16 hold the prefix and suffix pairs for the
     * three error messages.
     */
    private static String[] strings;
    /**
     * Eighteen entries where entry i holds i (1, 2 and 3 come from the lengths of space strings);
     * they serve both as indices into strings and as literal values such as type codes, the cipher
     * mode and the key length.
     */
    private static int[] constants;

    static {
        // Constants must exist first, because initStrings sizes and indexes strings with them and
        // the decrypt helpers read constants[2] and constants[8].
        NBTUtils.initConstants();
        initStrings();
    }

    /**
     * Private so no instances can be made; together with final, the class cannot be subclassed
     * either.
     */
    private NBTUtils() {
    }

    /**
     *
     * Returns the type name of a native Java class corresponding to an NBT tag.
     *
     * @param clazz
     *            The native Java class corresponding to an NBT tag.
     * @return The type name of the native Java class corresponding to an NBT
     *         tag.
     */
    public static String getTypeName(final Class<? extends Tag> clazz) {
        // Matching uses equals on the Class object, so a subclass of a listed tag type is not
        // matched and falls through to the exception; each ternary wrapped in isNonZero is just a
        // boolean test.
        if (NBTUtils.isNonZero(clazz.equals(ByteArrayTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[0]];
        } else if (NBTUtils.isNonZero(clazz.equals(ByteTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[1]];
        } else if (NBTUtils.isNonZero(clazz.equals(CompoundTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[2]];
        } else if (NBTUtils.isNonZero(clazz.equals(DoubleTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[3]];
        } else if (NBTUtils.isNonZero(clazz.equals(EndTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[4]];
        } else if (NBTUtils.isNonZero(clazz.equals(FloatTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[5]];
        } else if (NBTUtils.isNonZero(clazz.equals(IntTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[6]];
        } else if (NBTUtils.isNonZero(clazz.equals(ListTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[7]];
        } else if (NBTUtils.isNonZero(clazz.equals(LongTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[8]];
        } else if (NBTUtils.isNonZero(clazz.equals(ShortTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[9]];
        } else if (NBTUtils.isNonZero(clazz.equals(StringTag.class) ? 1 : 0)) {
            return strings[NBTUtils.constants[10]];
        } else {
            // For an unlisted class the message is the prefix at index 11, then the fully
            // qualified class name, then the suffix at index 12.
            throw new IllegalArgumentException(new StringBuilder(strings[NBTUtils.constants[11]]).append(clazz.getName()).append(
                    strings[NBTUtils.constants[12]]).toString());
        }
    }

    /**
     *
     * Returns the type code of a native Java class corresponding to an NBT tag.
     *
     * @param clazz
     *            The native Java class corresponding to an NBT tag.
     * @return The type code of the native Java class corresponding to an NBT
     *         tag.
     */
    public static int getTypeCode(final Class<? extends Tag> clazz) {
        // Codes agree with getTypeClass, so getTypeClass(getTypeCode(c)) returns c for each of the
        // eleven classes; for example ByteArrayTag gives constants[7] = 7, and case 7 returns
        // ByteArrayTag.class.
        if (NBTUtils.isNonZero(clazz.equals(ByteArrayTag.class) ? 1 : 0)) {
            return NBTUtils.constants[7];
        } else if (NBTUtils.isNonZero(clazz.equals(ByteTag.class) ? 1 : 0)) {
            return NBTUtils.constants[1];
        } else if (NBTUtils.isNonZero(clazz.equals(CompoundTag.class) ? 1 : 0)) {
            return NBTUtils.constants[10];
        } else if (NBTUtils.isNonZero(clazz.equals(DoubleTag.class) ? 1 : 0)) {
            return NBTUtils.constants[6];
        } else if (NBTUtils.isNonZero(clazz.equals(EndTag.class) ? 1 : 0)) {
            return NBTUtils.constants[0];
        } else if (NBTUtils.isNonZero(clazz.equals(FloatTag.class) ? 1 : 0)) {
            return NBTUtils.constants[5];
        } else if (NBTUtils.isNonZero(clazz.equals(IntTag.class) ? 1 : 0)) {
            return NBTUtils.constants[3];
        } else if (NBTUtils.isNonZero(clazz.equals(ListTag.class) ? 1 : 0)) {
            return NBTUtils.constants[9];
        } else if (NBTUtils.isNonZero(clazz.equals(LongTag.class) ? 1 : 0)) {
            return NBTUtils.constants[4];
        } else if (NBTUtils.isNonZero(clazz.equals(ShortTag.class) ? 1 : 0)) {
            return NBTUtils.constants[2];
        } else if (NBTUtils.isNonZero(clazz.equals(StringTag.class) ? 1 : 0)) {
            return NBTUtils.constants[8];
        } else {
            throw new IllegalArgumentException(new StringBuilder(strings[NBTUtils.constants[13]]).append(clazz.getName()).append(
                    strings[NBTUtils.constants[14]]).toString());
        }
    }

    /**
     *
     * Returns the native Java class corresponding to an NBT type code.
     *
     * @param code
     *            The NBT type code.
     * @return The native Java class corresponding to an NBT type code.
     */
    public static Class<? extends Tag> getTypeClass(final int code) {
        // Valid codes run from 0 to 10; any other value, including a negative one, reaches default
        // and throws.
        switch (code) {
            case 0:
                return EndTag.class;

            case 1:
                return ByteTag.class;

            case 2:
                return ShortTag.class;

            case 3:
                return IntTag.class;

            case 4:
                return LongTag.class;

            case 5:
                return FloatTag.class;

            case 6:
                return DoubleTag.class;

            case 7:
                return ByteArrayTag.class;

            case 8:
                return StringTag.class;

            case 9:
                return ListTag.class;

            case 10:
                return CompoundTag.class;

            default:
                throw new IllegalArgumentException(new StringBuilder(strings[NBTUtils.constants[15]]).append(code).append(
                        strings[NBTUtils.constants[16]]).toString());
        }
    }

    private static boolean isNonZero(final int input) {
        return input != 0;
    }

    private static boolean lessThan(final int input1, final int input2) {
        return (input1 < input2) ? true : false;
    }

    private static void initStrings() {
        // Size is constants[17] = 17, giving indices 0 to 16, and each index is written exactly
        // once below.
        strings = new String[NBTUtils.constants[17]];
        // Each entry uses one of three decoders; when a decrypt helper fails, it stores null in
        // that slot.
        strings[NBTUtils.constants[0]] = decryptDefault("", "");
        strings[NBTUtils.constants[1]] = decryptDefault("", "");
        strings[NBTUtils.constants[2]] = xorDecode("", "");
        strings[NBTUtils.constants[3]] = xorDecode("", "");
        strings[NBTUtils.constants[4]] = decryptDes("", "");
        strings[NBTUtils.constants[5]] = decryptDefault("", "");
        strings[NBTUtils.constants[6]] = xorDecode("", "");
        strings[NBTUtils.constants[7]] = xorDecode("", "");
        strings[NBTUtils.constants[8]] = decryptDes("", "");
        strings[NBTUtils.constants[9]] = decryptDefault("", "");
        strings[NBTUtils.constants[10]] = decryptDes("", "");
        strings[NBTUtils.constants[11]] = decryptDes("", "");
        strings[NBTUtils.constants[12]] = decryptDefault("", "");
        strings[NBTUtils.constants[13]] = xorDecode("", "");
        strings[NBTUtils.constants[14]] = xorDecode("", "");
        strings[NBTUtils.constants[15]] = decryptDefault("", "");
        strings[NBTUtils.constants[16]] = decryptDefault("", "");
    }

    private static void initConstants() {
        // Length 18 so that index 17 exists to size the strings table.
        constants = new int[18];
        NBTUtils.constants[0] = 0;
        NBTUtils.constants[1] = " ".length();
        NBTUtils.constants[2] = "  ".length();
        NBTUtils.constants[3] = "   ".length();
        NBTUtils.constants[4] = 4;
        NBTUtils.constants[5] = 5;
        NBTUtils.constants[6] = 6;
        NBTUtils.constants[7] = 7;
        NBTUtils.constants[8] = 8;
        NBTUtils.constants[9] = 9;
        NBTUtils.constants[10] = 10;
        NBTUtils.constants[11] = 11;
        NBTUtils.constants[12] = 12;
        NBTUtils.constants[13] = 13;
        NBTUtils.constants[14] = 14;
        NBTUtils.constants[15] = 15;
        NBTUtils.constants[16] = 16;
        NBTUtils.constants[17] = 17;
    }

    private static String decryptDefault(String base64Secret, String password) {
        try {
            // The key is the raw message digest of the UTF-8 password, so its length is the
            // digest's output length.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
            // decrypt.
            cipher.init(NBTUtils.constants[2], key);
            // The Base64 text is decoded to bytes and decrypted, and the plaintext bytes are read
            // as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64Secret.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String base64Secret, String password) {
        try {
            // Arrays.copyOf cuts the digest to constants[8] = 8 bytes, or zero-pads it if shorter,
            // because a DES key is 8 bytes long.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), NBTUtils.constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(NBTUtils.constants[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64Secret.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String input, String key) {
        // The input is Base64-decoded and read as UTF-8 first, so the XOR below works on chars,
        // not raw bytes.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = NBTUtils.constants[0];
        char[] chars = input.toCharArray();
        int length = chars.length;
        int index = NBTUtils.constants[0];
        while (NBTUtils.lessThan(index, length)) {
            char c = chars[index];
            // Key chars repeat cyclically: with a two-char key, input chars 0, 1, 2 and 3 use key
            // chars 0, 1, 0 and 1. A key with no chars makes % throw ArithmeticException as soon
            // as the input has any char.
            decoded.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            index++;
        }
        return String.valueOf(decoded);
    }

}
