// Part of the cloud providers' stand-in servers: the folder-tree steps the three share.
package cloudserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Sizes, deletes and copies a file or a whole folder tree. */
final class FileTree {
    private FileTree() {
    }

    /** The bytes of a file, or of every file under a folder. */
    static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(to, child.getName()));
                }
            }
        } else {
            Files.copy(from.toPath(), to.toPath());
        }
    }
}
