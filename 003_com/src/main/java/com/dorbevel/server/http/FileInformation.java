/*
 * Caches one file's data, pre-built header bytes and expiry values, and looks up locale-specific
 * siblings of that file. The public constructor stores whatever values the caller supplies. The
 * private constructor only builds the single static filter instance. getLocalizedVersion scans the
 * parent directory once, using that filter with the static prefix and suffix fields. It then
 * caches the matching files and a numeric code for each, and answers later lookups from that
 * cache.
 */
package com.dorbevel.server.http;

import java.io.File;
import java.io.FilenameFilter;

class FileInformation implements FilenameFilter {
    public File file;
    public byte[] eTag;
    public long modifiedDate;
    public byte[] eTagHeader;
    public byte[] lastModifiedHeader;
    public byte[] contentLengthHeader;
    public byte[] data;
    public int expires;
    public long lastModifiedCheckExpires;
    /**
     * These are bit masks for the flags field and can be combined with OR.
     */
    public static final int FILEINFORMATION_FLAG_USED = 1;
    public static final int FILEINFORMATION_FLAG_LOCALIZED_FILES_CHECKED = 2;
    public byte flags;

    public File[] localizedFiles;
    public int[] localeIDs;

    /**
     * These fields are shared by all instances and read by accept, so they are set and used only
     * while holding the filter lock.
     */
    private static String prefix;
    private static String suffix;

    public String toString() { return file.toString(); }

    private static FileInformation filter = new FileInformation();

    private FileInformation() {}

    /**
     * A name matches when it is the prefix, an underscore, two more characters and then the
     * suffix. For example, with prefix "index" and suffix ".html", the name "index_en.html" has
     * length 5+3+5=13, and its character at 13-3-5=5 is '_'.
     */
    public boolean accept(File file, String name) {
        if(name.length() != prefix.length()+3+(suffix == null ? 0 : suffix.length())) return false;
        if(!name.startsWith(prefix)) return false;

        if(suffix != null && !name.endsWith(suffix)) return false;
        int pos = name.length()-3-(suffix == null ? 0 : suffix.length());
        if(name.charAt(pos) != '_') return false;

        return true;
    }

    public FileInformation(long modifiedDate, byte[] data, byte[] lastModifiedHeader, byte[] contentLengthHeader,
                           byte[] eTagHeader, byte[] eTag, File file, int expires) {
        this.lastModifiedHeader = lastModifiedHeader;
        this.contentLengthHeader = contentLengthHeader;
        this.eTagHeader = eTagHeader;
        this.modifiedDate = modifiedDate;
        this.data = data;
        this.eTag = eTag;
        this.file = file;
        this.expires = expires;
    }

    public synchronized File getLocalizedVersion(int localeID) {
        // The flag is set before the scan, so the directory is read at most once per instance,
        // even when nothing is found.
        if((flags & FILEINFORMATION_FLAG_LOCALIZED_FILES_CHECKED) == 0) {
            flags |= FILEINFORMATION_FLAG_LOCALIZED_FILES_CHECKED;

            String filePath = file.getPath();
            // The static prefix and suffix must stay fixed from here until listFiles returns, so
            // the lock covers both the assignment and the listing.
            synchronized (filter) {
                int fileDotPos = filePath.lastIndexOf('.');
                if(fileDotPos < 0) {
                    prefix = filePath.substring(filePath.lastIndexOf(File.separatorChar)+1);
                    suffix = null;
                }
                else {
                    prefix = filePath.substring(filePath.lastIndexOf(File.separatorChar)+1, fileDotPos);
                    suffix = filePath.substring(fileDotPos);
                }

                localizedFiles = file.getParentFile().listFiles(filter);
            }

            // An empty result is stored as null, so this call and every later call return null.
            if( localizedFiles == null || localizedFiles.length == 0) {
                localizedFiles = null;
                return null;
            }

            localeIDs = new int[localizedFiles.length];

            for(int i = 0; i < localizedFiles.length; i++) {
                String path = localizedFiles[i].getPath();
                int pathLength = path.length();
                int dotPos = path.lastIndexOf('.');
                if(dotPos < 0) {
                    if(pathLength >= 3 && path.charAt(pathLength-3) == '_') {
                        // The code packs the last two characters of the name as high byte and low
                        // byte. For "a_de.txt", 'd'=100 and 'e'=101 give 100*256+101=25701.
                        localeIDs[i] = (path.charAt(pathLength-2) << 8) + path.charAt(pathLength-1);
                    }
                    else {
                        localeIDs[i] = -1;
                    }
                }
                else {
                    if(dotPos >= 3 && path.charAt(dotPos-3) == '_') {
                        localeIDs[i] = (path.charAt(dotPos-2) << 8) + path.charAt(dotPos-1);
                    }
                    else {
                        localeIDs[i] = -1;
                    }
                }
            }
        }

        if( localizedFiles == null) return null;

        // When several files share a code, the first one in listing order wins.
        for(int i = 0; i < localizedFiles.length; i++) {
            if(localeIDs[i] == localeID) {
                return localizedFiles[i];
            }
        }
        
        return null;
    }
}
