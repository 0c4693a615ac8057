package compat;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * The path strategy of a FileProvider (root name -> directory) as the share code used it;
 * FileProvider.getUriForFile is what builds the share URI now.
 */
public final class ProviderPathResolver {
    /**
     * Maps each root name to its directory. getFileForUri rejects names that are not keys here.
     */
    public final HashMap<String, File> roots = new HashMap<>();
    public final String authority;

    public ProviderPathResolver(String authority) {
        this.authority = authority;
    }

    /**
     * True when path equals root or lies below it. Appending "/" stops a sibling such as
     * /data/rootX from matching root /data/root.
     */
    public static boolean isChildPath(String path, String root) {
        String normalizedPath = removeTrailingSlash(path);
        String normalizedRoot = removeTrailingSlash(root);
        if (normalizedPath.equals(normalizedRoot)) {
            return true;
        }
        return normalizedPath.startsWith(normalizedRoot + "/");
    }

    // "/a/b/" -> "/a/b"; the same normalising FileProvider does (private there).
    private static String removeTrailingSlash(String path) {
        if (path.length() > 0 && path.charAt(path.length() - 1) == '/') {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }

    // Maps an encoded path of the form /<root name>/<relative path> to a file inside that configured root.
    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // Starting at index 1 skips the leading slash. Without a second slash indexOf gives -1 and
        // substring throws.
        int firstSlashIndex = encodedPath.indexOf('/', 1);
        String rootName = Uri.decode(encodedPath.substring(1, firstSlashIndex));
        String relativePath = Uri.decode(encodedPath.substring(firstSlashIndex + 1));
        File root = this.roots.get(rootName);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for ".concat(uri.toString()));
        }
        File resolved = new File(root, relativePath);
        try {
            // Canonicalizing resolves ".." and links first, so the containment check sees the real
            // location.
            resolved = resolved.getCanonicalFile();
            if (isChildPath(resolved.getPath(), root.getPath())) {
                return resolved;
            }
            throw new SecurityException("Resolved path jumped beyond configured root");
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for ".concat(resolved.toString()));
        }
    }
}
