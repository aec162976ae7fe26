/*
 * Represents a shared tag library tied to a file or root directory, its class loaders, and a
 * modification time. Instances are built only through getArchive. Under a global lock, getArchive
 * publishes the input stream in the static currentIn and switches the thread's context class
 * loader to the library's loader while the base-class constructor runs, then restores the previous
 * loader. isUpdated compares the stored time with the file's current one.
 */
package com.dorbevel.server.http;

import com.dorbevel.naming.ContextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.AccessController;

import javax.naming.Context;

import oracle.j2ee.util.SetContextClassLoaderAction;

/**
 * This class represents a shared tag library.
 */
public class TagLibraryArchive extends TagLibraryInfoImplBase {
    private static final Object lock = new Object();

    /**
     * This is set under the lock and left in place after getArchive returns. Code running during
     * construction sees the stream of the archive being built.
     */
    public static InputStream currentIn;

    private ClassLoader parent;

    private ClassLoader loader;

    private File file;

    private File rootFile;

    private long lastModified;

    public Context context;

    private TagLibraryArchive(String uri, String location) {
        super(uri, location);
    }

    protected String getAndSet(String key, URL taglibURL) {
        return key;
    }

    public boolean isUpdated() {
        // A lastModified below 1 turns the check off. Otherwise file is preferred, and rootFile,
        // read as the field and not through getRootFile, must then be non-null.
        if (lastModified < 1)
            return false;
        if (file != null)
            return lastModified != file.lastModified();
        return lastModified != rootFile.lastModified();
    }

    public File getFile() {
        return file;
    }

    public File getRootFile() {
        if (rootFile == null) {
            if (context == null)
                return null;
            // The root file is resolved lazily from the naming context and cached.
            rootFile = ContextUtils.getFile(context, true);
        }
        return rootFile;
    }

    public long getLastModified() {
        return lastModified;
    }

    public ClassLoader getClassLoader() {
        return loader;
    }

    public static TagLibraryArchive getArchive(long lastModified, File file,
            ClassLoader parent, File rootFile, String uri, String location,
            InputStream in, ClassLoader loader) throws IOException,
            InstantiationException {
        TagLibraryArchive archive;
        // The caller's loader is captured before locking, and the finally block restores it even
        // if construction throws.
        ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();

        synchronized (lock) {
            currentIn = in;
            try {
                AccessController
                        .doPrivileged(new SetContextClassLoaderAction(Thread
                                .currentThread(), loader));
                archive = new TagLibraryArchive(uri, location);
                archive.rootFile = rootFile;
                archive.parent = parent;
                archive.file = file;
                archive.loader = loader;
                archive.lastModified = lastModified;
            } catch (IllegalArgumentException e) {
                // Only the message of the IllegalArgumentException is kept, and its cause is
                // dropped.
                throw new InstantiationException(e.getMessage());
            } finally {
                AccessController
                        .doPrivileged(new SetContextClassLoaderAction(Thread
                                .currentThread(), oldLoader));
            }
        }

        return archive;
    }
}
