package app.files;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class FileResolver {
    public final HashMap roots = new HashMap<>();

    /**
     * Expects paths shaped "/root/rest": "/docs/a%20b.txt" gives root "docs" and relative "a
     * b.txt".
     */
    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // 47 is '/'. Searching from index 1 skips the leading slash. With no second slash, indexOf
        // returns -1 and substring throws.
        int indexOf = encodedPath.indexOf(47, 1);

        // Each part is decoded after the split, so an encoded slash stays part of the root name.
        String rootName = Uri.decode(encodedPath.substring(1, indexOf));
        String relativePath = Uri.decode(encodedPath.substring(indexOf + 1));
        File file = (File) roots.get(rootName);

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
        String canonicalPath = FileProvider.a(path);
        String canonicalRoot = FileProvider.a(rootPath);

        // The resolved file must stay inside the configured root
        if (canonicalPath.equals(canonicalRoot) || canonicalPath.startsWith(canonicalRoot + "/")) {
            return target;
        }

        throw new SecurityException("Resolved path jumped beyond configured root");
    }
}
