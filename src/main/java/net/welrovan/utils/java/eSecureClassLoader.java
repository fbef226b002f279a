package net.welrovan.utils.java;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.ProtectionDomain;
import java.util.Base64;
import java.util.HashMap;

public class eSecureClassLoader extends ClassLoader {
    private final boolean initialized;
    private final HashMap<CodeSource, ProtectionDomain> pdcache;
    private static int[] intTable;
    private static String[] stringTable;

    static {
        initIntTable();
        initStringTable();
        ClassLoader.registerAsParallelCapable();
    }

    private static String decryptString(String encrypted, String secretKey) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] key = secretKey.toCharArray();
        int keyIndex = eSecureClassLoader.intTable[2];
        char[] encryptedArray = encrypted.toCharArray();
        for (int length = encryptedArray.length, index = eSecureClassLoader.intTable[2]; isLessThan(index, length); ++index,++keyIndex) {
            char c = encryptedArray[index];
            decrypted.append((char) (c ^ key[keyIndex % key.length]));
        }
        return String.valueOf(decrypted);
    }

    private static boolean isLessThan(int num, int num2) {
        return num < num2;
    }

    protected eSecureClassLoader(ClassLoader parent) {
        super(parent);
        this.pdcache = new HashMap<>(eSecureClassLoader.intTable[0]);
        final SecurityManager securityManager = System.getSecurityManager();
        if (isNotNull(securityManager)) {
            securityManager.checkCreateClassLoader();
        }
        this.initialized = (eSecureClassLoader.intTable[1] != 0);
    }

    private static boolean isNotNull(final Object obj) {
        return obj != null;
    }

    private static void initIntTable() {
        eSecureClassLoader.intTable = new int[3];
        eSecureClassLoader.intTable[0] = 0x41 ^ 0x4a;
        eSecureClassLoader.intTable[1] = " ".length();
        eSecureClassLoader.intTable[2] = "  ".length() & ("  ".length() ^ -" ".length());
    }

    private static void initStringTable() {
        stringTable = new String[intTable[1]];
        stringTable[intTable[2]] = decryptString("", "");
    }

    private static boolean isZero(final int num) {
        return num == 0;
    }

    private void check() {
        if (isZero(this.initialized ? 1 : 0)) {
            throw new SecurityException(stringTable[intTable[2]]);
        }
    }

    protected eSecureClassLoader() {
        this.pdcache = new HashMap<>(eSecureClassLoader.intTable[0]);
        final SecurityManager securityManager = System.getSecurityManager();
        if (isNotNull(securityManager)) {
            securityManager.checkCreateClassLoader();
        }
        this.initialized = (eSecureClassLoader.intTable[1] != 0);
    }

    protected final Class<?> defineClass(final String name, final ByteBuffer buffer, final CodeSource codeSource) {
        return defineClass(name, buffer, getProtectionDomain(codeSource));
    }

    // Returns a cached protection domain for the code source, creating it on first use
    private ProtectionDomain getProtectionDomain(final CodeSource codeSource) {
        if (isNull(codeSource)) {
            return null;
        }
        ProtectionDomain domain = null;
        synchronized (this.pdcache) {
            domain = this.pdcache.get(codeSource);
            if (isNull(domain)) {
                final PermissionCollection permissions = this.getPermissions(codeSource);
                domain = new ProtectionDomain(codeSource, permissions, this, null);
                this.pdcache.put(codeSource, domain);
            }
        }
        return domain;
    }

    protected final Class<?> defineClass(final String name, final byte[] bytes, final int offset, final int length, final CodeSource codeSource) {
        return defineClass(name, bytes, offset, length, getProtectionDomain(codeSource));
    }

    protected PermissionCollection getPermissions(final CodeSource codeSource) {
        this.check();
        return new Permissions();
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }
}
