package sun8.misc.resources;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ListResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Messages_fr extends ListResourceBundle
{
    private static String[] strings;
    private static int[] intConstants;

    static {
        initIntConstants();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[intConstants[6]];
        strings[intConstants[1]] = decryptCipher("", "");
        strings[intConstants[3]] = xorDecode("", "");
        strings[intConstants[2]] = decryptCipher("", "");
        strings[intConstants[0]] = xorDecode("", "");
        strings[intConstants[4]] = decryptDes("", "");
        strings[intConstants[5]] = decryptDes("", "");
    }

    private static String decryptCipher(final String ciphered, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipherInstance = Cipher.getInstance("");
            cipherInstance.init(intConstants[2], secretKeySpec);
            return new String(cipherInstance.doFinal(Base64.getDecoder().decode(ciphered.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String ciphered, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
            final Cipher cipherInstance = Cipher.getInstance("DES");
            cipherInstance.init(intConstants[2], secretKeySpec);
            return new String(cipherInstance.doFinal(Base64.getDecoder().decode(ciphered.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[8];
        intConstants[0] = 3;
        intConstants[1] = 0;
        intConstants[2] = 2;
        intConstants[3] = 1;
        intConstants[4] = 4;
        intConstants[5] = 5;
        intConstants[6] = 6;
        intConstants[7] = 8;
    }

    @Override
    protected Object[][] getContents() {
        return new Object[][] { { strings[intConstants[1]], strings[intConstants[3]] }, { strings[intConstants[2]], strings[intConstants[0]] }, { strings[intConstants[4]], strings[intConstants[5]] } };
    }

    // Base64-decodes the input, then XORs each char with the repeating key.
    private static String xorDecode(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        final char[] chars = input.toCharArray();
        final int length = chars.length;
        int i = intConstants[1];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            sb.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            ++i;
            "".length();
            if ("  ".length() > "  ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
}
