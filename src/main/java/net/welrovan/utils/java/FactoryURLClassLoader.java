package net.welrovan.utils.java;

import java.net.URL;
import java.security.AccessControlContext;

final class FactoryURLClassLoader extends eURLClassLoader {
    private static int[] intConstants;

    static {
        FactoryURLClassLoader.initIntTable();
        ClassLoader.registerAsParallelCapable();
    }

    @Override
    public final Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
        final SecurityManager localSecurityManager = System.getSecurityManager();
        if (isNotNull(localSecurityManager)) {
            final int lastDot = name.lastIndexOf(FactoryURLClassLoader.intConstants[0]);
            if (isNotEqual(lastDot, FactoryURLClassLoader.intConstants[1])) {
                localSecurityManager.checkPackageAccess(name.substring(FactoryURLClassLoader.intConstants[2], lastDot));
            }
        }
        return super.loadClass(name, resolve);
    }

    private static void initIntTable() {
        (FactoryURLClassLoader.intConstants = new int[3])[0] = 0xa6 ^ 0x88;
        FactoryURLClassLoader.intConstants[1] = -" ".length();
        FactoryURLClassLoader.intConstants[2] = (0xc2 ^ 0x82 ^ (0x30 ^ 0x6c)) & (0xe8 ^ 0xbc ^ (0xe ^ 0x46) ^ -" ".length());
    }

    private static boolean isNotEqual(final int first, final int second) {
        return first != second;
    }

    FactoryURLClassLoader(final URL[] urls, final AccessControlContext acc) {
        super(urls, acc);
    }

    private static boolean isNotNull(final Object obj) {
        return obj != null;
    }

    FactoryURLClassLoader(final URL[] urls, final ClassLoader parent, final AccessControlContext acc) {
        super(urls, parent, acc);
    }
}
