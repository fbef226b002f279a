package net.welrovan.utils.java;

import sun8.misc.SharedSecrets;

public class eSharedSecrets extends SharedSecrets
{
    private static eJavaNetAccess javaNetAccess;

    public static eJavaNetAccess geteJavaNetAccess() {
        return eSharedSecrets.javaNetAccess;
    }

    public static void seteJavaNetAccess(final eJavaNetAccess access) {
        eSharedSecrets.javaNetAccess = access;
    }
}
