package net.welrovan.utils.java;

public interface eJavaNetAccess {
    eURLClassPath geteURLClassPath(eURLClassLoader loader);
}
