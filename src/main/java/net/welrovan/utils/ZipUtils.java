package net.welrovan.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ZipUtils {
    private static String[] decodedStrings;
    private static int[] constants;

    static {
        initIntTable();
        initStringTable();
    }

    private static void initStringTable() {
        decodedStrings = new String[ZipUtils.constants[4]];
        decodedStrings[ZipUtils.constants[0]] = decryptString("", "");
    }

    private static String decryptString(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ZipUtils.constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex){
            ex.printStackTrace();
        } return null;
    }

    private static void initIntTable() {
        ZipUtils.constants = new int[6];
        ZipUtils.constants[0] = (0x9A ^ 0x9C ^ (0x6A ^ 0x4B)) & (0xD9 ^ 0x88 ^ (0x1A ^ 0x6C) ^ -" ".length());
        ZipUtils.constants[1] = -" ".length();
        ZipUtils.constants[2] = -(~0x80 & 0x2bfa) & (~0x4000 & 0x6f79);
        ZipUtils.constants[3] = 0x21 ^ 0xE;
        ZipUtils.constants[4] = " ".length();
        ZipUtils.constants[5] = "  ".length();
    }

    static void extractFromZip(String zipFile, String targetDirectory,
                               String entryName,
                               ZipFile zf, ZipEntry ze) throws Exception {
        if (!ze.isDirectory()) {
            String filePath = targetDirectory + File.separator;
            String entryPath = slash2sep(entryName);
            File baseDir = new File(filePath).getCanonicalFile();
            File outFile = new File(filePath + entryPath).getCanonicalFile();
            if (!outFile.toPath().startsWith(baseDir.toPath())) {
                throw new IOException("Entry is outside of the target directory: " + ze.getName());
            }
            String dirName = ZipUtils.isNotEqual(entryPath.lastIndexOf(File.separator),
                    ZipUtils.constants[1]) ? entryPath.substring(ZipUtils.constants[0], entryPath.lastIndexOf(File.separator)) : decodedStrings[ZipUtils.constants[0]];
            File directory = new File(filePath + dirName);
            directory.mkdirs();
            try (FileOutputStream fout =
                    new FileOutputStream(filePath + entryPath);
                 InputStream in = zf.getInputStream(ze)) {
                byte[] buffer = new byte[ZipUtils.constants[2]];
                int nread;
                while (!ZipUtils.isNegative(nread = in.read(buffer))) {
                    fout.write(buffer, ZipUtils.constants[0], nread);
                }
            }
        }
    }

    private static boolean isNegative(final int num) {
        return num < 0;
    }

    private static boolean isEqual(final int num, final int num2) {
        return num == num2;
    }

    private static boolean isNonZero(final int num) {
        return num != 0;
    }

    private static boolean isNotEqual(final int num, final int num2) {
        return num != num2;
    }

    private static boolean isLessThan(final int num, final int num2) {
        return num < num2;
    }

    // Replaces every '/' with the platform's file separator
    static String slash2sep(String filename)
    {
        char[] newFilename = new char[filename.length()];
        for (int i = ZipUtils.constants[0]; ZipUtils.isLessThan(i, filename.length()); ++i)
        {
            if (ZipUtils.isEqual(filename.charAt(i), ZipUtils.constants[3]))
            {
                newFilename[i] = File.separatorChar;
            }
            else
            {
                newFilename[i] = filename.charAt(i);
            }
        }
        return new String(newFilename);
    }

    public static void unzip(String targetDir, String zipFile) {
        try {
            Vector<ZipEntry> entries = new Vector<>();
            try (ZipFile zf = new ZipFile(zipFile)) {
                Enumeration<? extends ZipEntry> zfenum = zf.entries();
                while (ZipUtils.isNonZero(zfenum.hasMoreElements() ? 1 : 0)) {
                    entries.addElement(zfenum.nextElement());
                }
                for (int i = ZipUtils.constants[0]; ZipUtils.isLessThan(i, entries.size()); ++i) {
                    ZipEntry entry = entries.elementAt(i);
                    extractFromZip(zipFile, targetDir, entry.getName(), zf, entry);
                }
            }
            new File(zipFile).delete();
        } catch (Exception ex) {
            BaseUtils.send(ex.toString());
        }
    }
}
