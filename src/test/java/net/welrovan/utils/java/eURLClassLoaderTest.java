/*
 * Builds a jar from this build's own Tag and IntTag class files, then checks that eURLClassLoader
 * loads from it, refuses a name no URL holds, and exposes its path through eSharedSecrets. The
 * static @TempDir field gives the whole class one folder, which @BeforeAll fills before any test
 * runs.
 */
package net.welrovan.utils.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class eURLClassLoaderTest {

    @TempDir
    static Path dir;
    static URL jar;

    // A jar holding the tag base class and one tag, copied from this build's own classes
    @BeforeAll
    static void writeJar() throws Exception {
        Path file = dir.resolve("tags.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(file))) {
            for (String name : new String[] {"org/eltevik/Tag.class", "org/eltevik/IntTag.class"}) {
                out.putNextEntry(new JarEntry(name));
                // The class files are read from the test's own classpath, so they must have been
                // compiled before this runs.
                try (InputStream in = eURLClassLoaderTest.class.getClassLoader().getResourceAsStream(name)) {
                    in.transferTo(out);
                }
            }
        }
        // The jar's URL does not end with a slash, so eURLClassPath opens it as a jar rather than
        // as a folder.
        jar = file.toUri().toURL();
    }

    @Test
    void loadsClassesFromTheJarWithOneProtectionDomain() throws Exception {
        // No parent but the bootstrap loader, so the classes can only come from the jar.
        eURLClassLoader loader = eURLClassLoader.newInstance(new URL[] {jar}, null);
        Class<?> intTag = loader.loadClass("org.eltevik.IntTag");
        assertTrue(loader instanceof FactoryURLClassLoader);
        assertSame(loader, intTag.getClassLoader());
        // The code source location is exactly the jar URL given to the loader.
        assertEquals(jar, intTag.getProtectionDomain().getCodeSource().getLocation());
        // IntTag and its superclass Tag come from the same jar URL, and the test expects them to
        // share one ProtectionDomain object.
        assertSame(intTag.getProtectionDomain(), intTag.getSuperclass().getProtectionDomain());
        // Defining IntTag makes this loader load Tag too, because the bootstrap parent cannot
        // supply it.
        assertSame(loader, intTag.getSuperclass().getClassLoader());
    }

    @Test
    void aNameNoUrlHoldsIsNotFound() throws Exception {
        // The folder exists, so its URI ends with a slash and it is searched as a folder; neither
        // location holds Missing.
        eURLClassLoader loader = eURLClassLoader.newInstance(new URL[] {jar, dir.toUri().toURL()});
        assertThrows(ClassNotFoundException.class, () -> loader.loadClass("org.eltevik.Missing"));
    }

    @Test
    void sharedSecretsGiveTheLoadersPath() throws Exception {
        Path folder = Files.createDirectories(dir.resolve("classes"));
        Files.writeString(folder.resolve("a.txt"), "a");
        eURLClassLoader loader = eURLClassLoader.newInstance(new URL[] {jar, folder.toUri().toURL()});
        eURLClassPath path = eSharedSecrets.geteJavaNetAccess().geteURLClassPath(loader);
        // getResource returns the first URL that holds the name: Tag.class is found in the jar,
        // while a.txt is found only in the folder.
        assertEquals(jar, path.getResource("org/eltevik/Tag.class").codeSourceURL);
        assertEquals(folder.toUri().toURL(), path.getResource("a.txt").codeSourceURL);
    }
}
