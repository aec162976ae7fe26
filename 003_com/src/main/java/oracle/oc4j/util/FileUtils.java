package oracle.oc4j.util;

import com.dorbevel.io.IOUtils;
import com.dorbevel.util.LogEvent;
import com.dorbevel.util.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** File helpers of the server: directory listings, recursive delete, archive unpacking. */
public class FileUtils {
    /**
     * listFiles returns null when dir is not a directory or cannot be read; callers get an empty
     * array instead.
     */
    public static File[] listDirectoriesOnly(File dir) {
        File[] files = dir.listFiles(new FileFilter() {
            public boolean accept(File f) {
                return f.isDirectory();
            }
        });
        return files == null ? new File[0] : files;
    }

    public static File[] listFilesOnly(File dir) {
        File[] files = dir.listFiles(new FileFilter() {
            public boolean accept(File f) {
                return f.isFile();
            }
        });
        return files == null ? new File[0] : files;
    }

    /** Deletes the file, or the directory with everything in it; returns whether it is gone. */
    public static boolean recursiveRemove(File file) {
        // Children go first, since File.delete fails on a non-empty directory. A child that fails
        // to delete is not reported on its own.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (int i = 0; children != null && i < children.length; i++) recursiveRemove(children[i]);
        }
        // A file that was already absent counts as removed.
        return file.delete() || !file.exists();
    }

    /**
     * Creates the file and the directories above it that are missing. Each directory made is put
     * in created (file to Boolean.TRUE), so a caller can undo them.
     */
    public static boolean createNewFileRecursive(File file, Map created) throws IOException {
        // The path is made absolute first, because a bare name such as "a.txt" has no parent
        // otherwise.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            createDirectoryRecursive(parent, created);
        }
        // A file that already existed yields false and is not recorded. Directories made above it
        // stay recorded.
        boolean made = file.createNewFile();
        if (made) created.put(file, Boolean.TRUE);
        return made;
    }

    private static void createDirectoryRecursive(File dir, Map created) throws IOException {
        File parent = dir.getParentFile();
        // Parents are made first, so mkdir only ever adds one level.
        if (parent != null && !parent.exists()) createDirectoryRecursive(parent, created);
        // A directory that appeared meanwhile is accepted. It is recorded in created just like one
        // made here.
        if (!dir.mkdir() && !dir.isDirectory()) throw new IOException("Cannot create directory " + dir);
        created.put(dir, Boolean.TRUE);
    }

    /**
     * For a file: URL of an archive (.ear, .war, .jar, .rar), unpacks it into the directory of
     * the same name without the extension when unpack is set and the directory is missing or
     * older than the archive, and returns the directory's URL. Any other URL, or unpack off, is
     * returned as given.
     */
    public static URL autoUnpack(URL archive, boolean unpack, Logger logger) throws IOException {
        // Non-file URLs, such as jar: or http:, are returned untouched.
        if (!unpack || archive == null || !"file".equals(archive.getProtocol())) return archive;
        File file = IOUtils.toFile(archive);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // With dot <= 0, a name like ".jar" with nothing before the dot is left alone. For
        // example, "app.ear" unpacks to "app".
        if (!file.isFile() || dot <= 0) return archive;
        // Case is ignored, so "App.WAR" unpacks to "App".
        String ext = name.substring(dot + 1).toLowerCase();
        if (!ext.equals("ear") && !ext.equals("war") && !ext.equals("jar") && !ext.equals("rar")) return archive;
        File dir = new File(file.getParentFile(), name.substring(0, dot));
        // Afterwards the directory gets the archive's time, so an unchanged archive is not
        // unpacked again on the next call.
        if (!dir.isDirectory() || dir.lastModified() < file.lastModified()) {
            if (logger != null) logger.log(new LogEvent("Auto-unpacking " + file));
            // Old contents are removed so that files dropped from the archive do not linger.
            if (dir.exists()) recursiveRemove(dir);
            unzip(file, dir);
            dir.setLastModified(file.lastModified());
        }
        return dir.toURI().toURL();
    }

    private static void unzip(File archive, File dir) throws IOException {
        ZipFile zip = new ZipFile(archive);
        try {
            // The trailing separator keeps a sibling such as "app2" from passing the prefix test
            // for "app".
            String root = dir.getCanonicalPath() + File.separator;
            for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                File target = new File(dir, entry.getName());
                // An entry whose canonical path lies outside dir, such as "../x", stops the
                // unpack. Files already written stay.
                if (!target.getCanonicalPath().startsWith(root)) throw new IOException("Entry outside the archive: " + entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Archives need not list a directory entry before its files.
                target.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
                } finally {
                    out.close();
                    in.close();
                }
                // getTime is -1 when unknown; the file then keeps the time it was written.
                if (entry.getTime() > 0) target.setLastModified(entry.getTime());
            }
        } finally {
            zip.close();
        }
    }
}
