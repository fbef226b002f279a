package net.welrovan.utils.java;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The search path of an eURLClassLoader: its URLs in order, each a jar file or, when it ends
 * with '/', a folder.
 */
public class eURLClassPath {
    private final URL[] urls;

    public eURLClassPath(final URL[] urls) {
        // Cloned, so later changes to the caller's array leave the search path as it was.
        this.urls = urls.clone();
    }

    // Reads the named resource from the first URL that holds it; null when none does
    public Resource getResource(final String name) {
        for (final URL url : this.urls) {
            try {
                // A URL ending in '/' resolves the name beneath it. Any other URL is read as a
                // jar, so file:/x/tags.jar with a/B.class becomes jar:file:/x/tags.jar!/a/B.class.
                final URL found = url.getPath().endsWith("/") ? new URL(url, name) : new URL("jar:" + url + "!/" + name);
                try (InputStream in = found.openStream()) {
                    // The URL kept is the jar or folder, not the entry, because it serves as the
                    // CodeSource location.
                    return new Resource(url, in.readAllBytes());
                }
            } catch (final IOException ex) {
                // Not on this URL: try the next one.
            }
        }
        return null;
    }

    // The bytes of a resource and the jar or folder URL they came from
    public static final class Resource {
        public final URL codeSourceURL;
        public final byte[] bytes;

        Resource(final URL codeSourceURL, final byte[] bytes) {
            this.codeSourceURL = codeSourceURL;
            this.bytes = bytes;
        }
    }
}
