package app.files;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FileResolver {
    public final HashMap<String, File> roots = new HashMap<>();

    /**
     * Expects paths shaped "/root/rest": "/docs/a%20b.txt" gives root "docs" and relative "a
     * b.txt".
     */
    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // Searching from index 1 skips the leading slash. With no second slash, indexOf returns -1
        // and there is no root name to look up.
        int indexOf = encodedPath.indexOf('/', 1);
        if (indexOf == -1) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }

        // Each part is decoded after the split, so an encoded slash stays part of the root name.
        String rootName = Uri.decode(encodedPath.substring(1, indexOf));
        String relativePath = Uri.decode(encodedPath.substring(indexOf + 1));
        File file = roots.get(rootName);

        if (file == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }

        File target = new File(file, relativePath);

        try {
            // The path is canonicalized first so ".." is resolved before the containment check
            // below.
            target = target.getCanonicalFile();
        } catch (IOException unused) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + target);
        }

        String path = target.getPath();
        String rootPath = file.getPath();

        // The trailing "/" in the prefix test keeps "/data/files2" from matching root
        // "/data/files".
        String canonicalPath = trimTrailingSlash(path);
        String canonicalRoot = trimTrailingSlash(rootPath);

        // The resolved file must stay inside the configured root
        if (canonicalPath.equals(canonicalRoot) || canonicalPath.startsWith(canonicalRoot + "/")) {
            return target;
        }

        throw new SecurityException("Resolved path jumped beyond configured root");
    }

    /** Drops a trailing "/" (a File path keeps one only for the filesystem root "/"). */
    private static String trimTrailingSlash(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
