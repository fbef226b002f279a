/*
 * Finds classes on an eURLClassPath and defines them in this loader with a CodeSource built from
 * the jar or folder URL that held them. The static block hands the private path to other code
 * through eSharedSecrets. The newInstance factories build a FactoryURLClassLoader and capture the
 * caller's access control context; findClass later runs its lookup under that saved context, not
 * the context of whoever triggers loading.
 */
package net.welrovan.utils.java;

import java.net.URL;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * Loads classes from a list of jar files and folders, defining each with the CodeSource of the
 * URL it came from.
 */
public class eURLClassLoader extends eSecureClassLoader {
    private final eURLClassPath ucp;
    private final AccessControlContext acc;

    static {
        // Registration has to happen in the static initializer, before any instance exists, for it
        // to take effect.
        ClassLoader.registerAsParallelCapable();
        eSharedSecrets.seteJavaNetAccess(new eJavaNetAccess() {
            @Override
            public eURLClassPath geteURLClassPath(final eURLClassLoader loader) {
                return loader.ucp;
            }
        });
    }

    eURLClassLoader(final URL[] urls, final AccessControlContext acc) {
        super();
        this.ucp = new eURLClassPath(urls);
        this.acc = acc;
    }

    eURLClassLoader(final URL[] urls, final ClassLoader parent, final AccessControlContext acc) {
        super(parent);
        this.ucp = new eURLClassPath(urls);
        this.acc = acc;
    }

    public static eURLClassLoader newInstance(final URL[] urls) {
        return new FactoryURLClassLoader(urls, AccessController.getContext());
    }

    public static eURLClassLoader newInstance(final URL[] urls, final ClassLoader parent) {
        return new FactoryURLClassLoader(urls, parent, AccessController.getContext());
    }

    @Override
    protected Class<?> findClass(final String name) throws ClassNotFoundException {
        try {
            return AccessController.doPrivileged((PrivilegedExceptionAction<Class<?>>) () -> {
                // A binary name becomes a resource path, e.g. org.eltevik.IntTag becomes
                // org/eltevik/IntTag.class.
                final eURLClassPath.Resource res = this.ucp.getResource(name.replace('.', '/') + ".class");
                if (res == null) {
                    // Thrown inside the action, so it reaches the catch below wrapped in a
                    // PrivilegedActionException.
                    throw new ClassNotFoundException(name);
                }
                return defineClass(name, res.bytes, 0, res.bytes.length, new CodeSource(res.codeSourceURL, (CodeSigner[]) null));
            }, this.acc);
        } catch (final PrivilegedActionException ex) {
            // The cast holds because the action's only checked exception is
            // ClassNotFoundException.
            throw (ClassNotFoundException) ex.getException();
        }
    }
}
