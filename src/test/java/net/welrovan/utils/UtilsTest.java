/*
 * Tests BaseUtils.getPropertyIntMax, ProcessUtils.print and ZipUtils.unzip inside a per-test
 * temporary folder. The output helper swaps System.out for a buffer around a job and restores it
 * even when the job throws. The zip helper writes an archive whose entries each hold their own
 * name as content, so extracted files can be checked against their paths.
 */
package net.welrovan.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilsTest {

    @TempDir
    Path dir;

    interface Job {
        void run() throws Exception;
    }

    // What the job writes to standard output
    private static String output(Job job) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer at once.
        System.setOut(new PrintStream(bytes, true));
        try {
            job.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    private Path zip(String... entries) throws Exception {
        Path file = dir.resolve("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes());
            }
        }
        return file;
    }

    @Test
    void propertyIntMaxNeverGoesBelowTheDefault() throws Exception {
        String home = System.getProperty("user.home");
        // Pointing user.home at the temporary folder makes getAssetsDir create .launcher there, so
        // the real settings file is never read or touched; the finally puts it back.
        System.setProperty("user.home", dir.toString());
        try {
            // No settings file exists yet, so the read fails and the default comes back.
            assertEquals(512, BaseUtils.getPropertyIntMax("memory", 512));
            Files.writeString(BaseUtils.getAssetsDir().toPath().resolve("settings.properties"), "memory=2048\nlow=256\nbad=lots\n");
            assertEquals(2048, BaseUtils.getPropertyIntMax("memory", 512));
            assertEquals(512, BaseUtils.getPropertyIntMax("none", 512));
            // lots fails to parse and falls back to 512; low's 256 loses to the 512 floor in
            // Math.max.
            assertEquals(512, BaseUtils.getPropertyIntMax("bad", 512));
            assertEquals(512, BaseUtils.getPropertyIntMax("low", 512));
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    void printCopiesOutputAndErrors() throws Exception {
        // The shell writes one line to each stream; contains is used rather than exact text
        // because the two streams are copied on different threads, so their order in the output
        // can vary.
        Process process = new ProcessBuilder("sh", "-c", "echo to-out; echo to-err >&2").start();
        String printed = output(() -> new ProcessUtils(process).print());
        assertTrue(printed.contains("to-out\n") && printed.contains("to-err\n"), printed);
    }

    @Test
    void unzipExtractsNestedFoldersAndDeletesTheZip() throws Exception {
        Path zip = zip("assets/fonts/title.ttf", "assets/readme.txt");
        Path target = dir.resolve("target");
        ZipUtils.unzip(target.toString(), zip.toString());
        assertEquals("assets/fonts/title.ttf", Files.readString(target.resolve("assets/fonts/title.ttf")));
        assertEquals("assets/readme.txt", Files.readString(target.resolve("assets/readme.txt")));
        // unzip removes the archive once it has been extracted.
        assertFalse(Files.exists(zip));
    }

    @Test
    void unzipWritesNothingOutsideTheTarget() throws Exception {
        // The entry name climbs out of the target folder with ..; the test expects it to be
        // skipped and its name printed.
        Path zip = zip("../escaped.txt");
        Path target = dir.resolve("target");
        String printed = output(() -> ZipUtils.unzip(target.toString(), zip.toString()));
        assertFalse(Files.exists(dir.resolve("escaped.txt")));
        assertTrue(printed.contains("../escaped.txt"), printed);
    }
}
