/*
 * Pairs a file with the modification time read once in the constructor; that time is not refreshed
 * later, and toString prints the path and the time.
 */
package com.dorbevel.server.http;

import java.io.File;
import java.io.Serializable;

public class FileDependency implements Serializable {
    public File file;
    public long lastModified;

    public FileDependency(File file) {
        this.file = file;
        this.lastModified = file.lastModified();
    }

    public String toString() { return file.getAbsolutePath()+" : "+lastModified; }
}
