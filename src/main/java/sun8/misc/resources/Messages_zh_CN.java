/*
 * Supplies a ListResourceBundle table of three rows, each holding two strings, drawn from six
 * strings that the static initializer decodes once. Three decryptDefault calls, one decryptDes
 * call and two xorDecode calls produce them. All six come from Base64 text: the cipher helpers
 * decrypt it with a key hashed from a passphrase, and the XOR helper combines it with a repeating
 * passphrase. configInts is filled first and supplies every size and index that initStrings and
 * getContents use. getContents runs on each call but only reads the cached array.
 */
package sun8.misc.resources;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Messages_zh_CN extends ListResourceBundle {

    /**
     * Set once during class initialization. A cipher helper that fails leaves its slot null.
     */
    private static String[] resourceStrings;
    /**
     * Shared by all methods for array lengths and indices, the cipher mode and the DES key length,
     * so initInts must run before anything reads it.
     */
    private static int[] configInts;

    static {
        // initStrings depends on configInts for its array length and for the helpers' mode and key
        // size, so this order cannot be swapped.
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
        // Allocates configInts[0] rows, which is 3, each of configInts[2] entries, which is 2, as
        // key/value pairs for ListResourceBundle. If any pair holds a null taken from
        // resourceStrings, the bundle's lookup throws NullPointerException.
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

    private static void initInts() {
        // Every value is computed here once and never changed afterward.
        configInts = new int[8];
        configInts[0] = "   ".length();
        configInts[1] = ((40 ^ 85 ^ (177 ^ 151)) & (124 ^ 34 ^ (89 ^ 92) ^ (-" ".length())));
        configInts[2] = "  ".length();
        configInts[3] = " ".length();
        configInts[4] = (196 ^ 192);
        configInts[5] = (22 ^ 46 ^ (67 ^ 126));
        configInts[6] = (242 ^ 177 ^ (132 ^ 193));
        configInts[7] = (84 ^ 92);
    }

    private static void initStrings() {
        // Six slots are filled through configInts indices. An index beyond configInts[6] would
        // throw and fail the whole class initialization.
        resourceStrings = new String[configInts[6]];
        resourceStrings[configInts[1]] = decryptDefault("", "");
        resourceStrings[configInts[3]] = decryptDefault("", "");
        resourceStrings[configInts[2]] = xorDecode("", "");
        resourceStrings[configInts[0]] = decryptDes("", "");
        resourceStrings[configInts[4]] = decryptDefault("", "");
        resourceStrings[configInts[5]] = xorDecode("", "");
    }

    private static boolean lessThan(int one, int two) {
        return (one < two);
    }

    /**
     * Base64-decodes data into a UTF-8 string, then XORs each char with the passphrase char chosen
     * by pos modulo the key length.
     */
    private static String xorDecode(String data, String passPhrase) {
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)),
                          StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] key = passPhrase.toCharArray();
        // pos and currentIndex both start at configInts[1] and advance together, so the key offset
        // equals the char index. For example, with a 4-char key and a start of 6, the first three
        // chars use key[2], key[3] and key[0].
        int pos = configInts[1];
        char[] chars = data.toCharArray();
        int length = chars.length;
        int currentIndex = configInts[1];
        while (lessThan(currentIndex, length)) {
            char currentChar = chars[currentIndex];
            // XORing 16-bit chars keeps each result inside the char range. A zero-length key makes
            // the modulo throw ArithmeticException as soon as the loop runs, and nothing here
            // catches it.
            sb.append((char) (currentChar
                    ^ key[pos
                    % key.length]));
            pos++;
            currentIndex++;
        }
        return (String.valueOf(sb));
    }

    /**
     * Hashes the UTF-8 passphrase into a DES key, then Base64-decodes and decrypts the input and
     * returns it as UTF-8 text. Any exception is printed and mapped to null.
     */
    private static String decryptDes(String encryptedData, String passPhrase) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // Arrays.copyOf trims the digest to configInts[7] bytes, or zero-pads it if the digest
            // is shorter, before it becomes the key material.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(sha.digest(passPhrase.getBytes(StandardCharsets.UTF_8)),
                                                                      configInts[7]),
                                                        "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // configInts[2] holds 2, the length of a two-space literal, which equals
            // Cipher.DECRYPT_MODE.
            cipher.init(configInts[2],
                        secretKey);
            return (new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
                               StandardCharsets.UTF_8));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (null);
    }

    /**
     * Mirrors decryptDes but keeps the full digest as the key and takes both algorithm names from
     * the literals given here. Failures print a stack trace and return null.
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

}
