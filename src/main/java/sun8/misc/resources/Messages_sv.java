/*
 * Provides a ListResourceBundle whose three-row table is filled from six strings decoded in the
 * static initializer. Each string comes from one of three helpers: two Base64-decode and decrypt
 * with a key derived by hashing a passphrase, and one Base64-decodes and XORs with a cycling
 * passphrase. initInts must fill configInts first, because initStrings and every helper index or
 * size things through it. Afterwards getContents only rearranges the cached strings into fresh
 * pairs.
 */
package sun8.misc.resources;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Messages_sv extends ListResourceBundle {

    /**
     * Written only during class initialization. A slot stays null if its decrypting helper caught
     * an exception.
     */
    private static String[] resourceStrings;
    /**
     * Holds the shared integers behind the array lengths, the indices, the Cipher.init mode and
     * the DES key size.
     */
    private static int[] configInts;

    static {
        // The order matters: initStrings allocates its array from configInts[6] and the helpers
        // read configInts, so configInts must already exist.
        initInts();
        initStrings();
    }

    /**
     * Gets the contents of the current resource bundle.
	 *
	 * @return	the current contents of the resource bundle.
     */
    @Override
    protected Object[][] getContents() {
        // Three outer rows (configInts[0], from a three-space literal), each of configInts[2]
        // entries (2), in the key-then-value layout that ListResourceBundle reads. A null pulled
        // from resourceStrings makes that lookup throw NullPointerException.
        Object[][] contents = new Object[configInts[0]][];
        contents[configInts[1]] = new Object[configInts[2]];
        contents[configInts[1]][configInts[1]] = resourceStrings[configInts[1]];
        contents[configInts[1]][configInts[3]] = resourceStrings[configInts[3]];

        contents[configInts[3]] = new Object[configInts[2]];
        contents[configInts[3]][configInts[1]] = resourceStrings[configInts[2]];
        contents[configInts[3]][configInts[3]] = resourceStrings[configInts[0]];

        contents[configInts[2]] = new Object[configInts[2]];
        contents[configInts[2]][configInts[1]] = resourceStrings[configInts[4]];
        contents[configInts[2]][configInts[3]] = resourceStrings[configInts[5]];

        return (contents);
    }

    /**
     * Must finish before any other method runs, since every later index is read from this array.
     */
    private static void initInts() {
        configInts = new int[8];
        configInts[0] = "   ".length();
        configInts[1] = ((103 + 11 - (-69) + 64) ^ (23 + 12 - (-47) + 114))
                & ((35 ^ 94 ^ (224 ^ 174) ^ (-" ".length())));
        configInts[2] = "  ".length();
        configInts[3] = " ".length();
        configInts[4] = (170 ^ 174);
        configInts[5] = (222 ^ 180 ^ (218 ^ 181));
        configInts[6] = ((1 + 52 - 35 + 112) ^ (3 + 2 - (-95) + 32));
        configInts[7] = (2 ^ 124 ^ (225 ^ 151));
    }

    /**
     * Digests the UTF-8 passphrase and uses the whole digest as the key. It Base64-decodes the
     * input, decrypts it in the mode held in configInts[2] and decodes the bytes as UTF-8. Any
     * failure prints a stack trace and returns null rather than throwing.
     */
    private static String decryptDefault(String encryptedData, String passPhrase) {

        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(sha.digest(passPhrase.getBytes(StandardCharsets.UTF_8)),
							"");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(configInts[2], secretKey);
            return (new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                               StandardCharsets.UTF_8));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (null);
    }

    /**
     * Strict less-than, used only as the xorDecode loop condition.
     */
    private static boolean lessThan(int one, int two) {
        return (one < two);
    }

    private static void initStrings() {
        // Fills six slots: three from decryptDefault, one from xorDecode and two from decryptDes.
        // Only the XOR call can throw out of here.
        resourceStrings = new String[configInts[6]];
        resourceStrings[configInts[1]] = decryptDefault("", "");
        resourceStrings[configInts[3]] = xorDecode("", "");
        resourceStrings[configInts[2]] = decryptDefault("", "");
        resourceStrings[configInts[0]] = decryptDefault("", "");
        resourceStrings[configInts[4]] = decryptDes("", "");
        resourceStrings[configInts[5]] = decryptDes("", "");
    }

    /**
     * Base64-decodes the input to a UTF-8 string, then XORs char i with key[(p + i) % key.length],
     * where p is the starting pos from configInts[1]. For example, with a key of length 2 and p of
     * 5, the chars alternate key[1], key[0], key[1]. No exception is caught, so a malformed input
     * escapes into class initialization.
     */
    private static String xorDecode(String data, String passPhrase) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] key = passPhrase.toCharArray();
        int pos = configInts[1];
        char[] chars = data.toCharArray();
        int length = chars.length;
        int currentIndex = configInts[1];
        while (lessThan(currentIndex, length)) {
            char currentChar = chars[currentIndex];
            sb.append((char) (currentChar ^ key[pos % key.length]));
            pos++;
            currentIndex++;
        }
        return (String.valueOf(sb));
    }

    /**
     * Same as decryptDefault except that Arrays.copyOf cuts or zero-pads the digest to
     * configInts[7] bytes before building a DES key. Errors still print and return null.
     */
    private static String decryptDes(String encryptedData, String passPhrase) {

        try {
            MessageDigest sha = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(passPhrase.getBytes(StandardCharsets.UTF_8)), configInts[7]),
                                                        "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(configInts[2], secretKey);
            return (new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                               StandardCharsets.UTF_8));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (null);
    }

}
