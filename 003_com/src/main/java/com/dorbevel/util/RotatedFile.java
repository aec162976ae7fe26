package com.dorbevel.util;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Wrapper for a file that implements rotation mechanism so that the stored data of a file is periodically
 * stored into other files. The decision to rotate is based on a configured rotate time and maximum file size.
 * Rotated files are created in the same directory as the initial file, named after the original file with
 * a time stamp inserted before the extension.
 */
class RotatedFile implements FilenameFilter
{

    private String filenameWOExt = "";      // file name without extension from fileName
    private String longFilenameWOExt = "";  // canonical filename without extension
    private String extension = "";          // extension of fileName.

    private File dir;                       // directory for new files.
    private File baseFile;
    private File currentFile;

    /**
     * These settings are shared by all instances and read once from the server properties; -1
     * means not configured.
     */
    private static long maxFileSize = -1;   // max allowed file size.
    private static int  maxFileNumber = -1; // max allowed rotated files in same dir.
    private static Calendar rotateTime;     // hours and minutes when to rotate

    private Calendar nextDate;                // next date on which to rotate;

    private static boolean isRotatable = false; // if the file should be rotated.

    static {
        double maxFileSizeDB = -1;
        double maxDateDB = -1;

        // check for max file size
        String maxFileSizeStr = ServerProperties.getStdstreamFilesize();
        if (maxFileSizeStr != null) {
            try {
                maxFileSizeDB = Double.parseDouble(maxFileSizeStr);
            }
            catch (NumberFormatException e) {
                System.err.println("[stdout/err rotation] Error on parsing \"stdstream.filesize\" option: " + e.getMessage ());
            }
        }
        // check for max number of files in dir.
        String maxFileNumberStr = ServerProperties.getStdstreamFilenumber();
        if (maxFileNumberStr != null) {
            try {
                maxFileNumber = Integer.parseInt(maxFileNumberStr);
            }
            catch (NumberFormatException e) {
                System.err.println("[stdout/err rotation] Error on parsing \"stdstream.filenumber\" option: " + e.getMessage ());
            }
        }
        // get time at which to rotate the file
        String rotateTimeStr = ServerProperties.getStdstreamRotatetime();
        if (rotateTimeStr != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                // Only the hour and minute of the parsed calendar are used later.
                sdf.parse(rotateTimeStr);
                rotateTime = sdf.getCalendar();
                // A valid rotate time or a configured size enables rotation.
                isRotatable = true;
            }
            catch (ParseException pe) {
                System.err.println("[stdout/err rotation] Error on parsing \"stdstream.rotatetime\" option: " + pe.getMessage ());
            }
        }

        // size is configured in megabytes
        if (maxFileSizeDB > -1) {
            // The setting is in megabytes, e.g. 1.5 gives 1572864 bytes. Any value above -1,
            // including 0, enables rotation.
            maxFileSize = (long) (maxFileSizeDB * 1024 * 1024);
            isRotatable = true;
        }
    }


    public RotatedFile(String fileName)
    {
        parseFileName (fileName);
        initializeNextDate();
    }


    private void parseFileName(String fileName)
    {
        try {
            baseFile = new File(fileName);
            if (baseFile.isDirectory())
                throw new IOException(" is a directory.");

            String longName = baseFile.getCanonicalPath ();
            String shortName = baseFile.getName();

            // get working directory
            dir = new File (longName.substring(0, longName.lastIndexOf(shortName)));
            // get file extension
            int extIndex = shortName.lastIndexOf('.');
            if (extIndex > -1) {
                extension = shortName.substring(extIndex, shortName.length());
                filenameWOExt = shortName.substring(0, extIndex);
                // The canonical path without the extension, e.g. "/logs/out".
                longFilenameWOExt = longName.substring (0, longName.lastIndexOf (extension));
            }
            else {
                filenameWOExt = shortName;
                longFilenameWOExt = longName;
            }
        }
        catch (IOException e) {
            // On failure the fields keep their defaults.
            System.err.println("[stdout/err rotation] IOException: " + baseFile + ":" + e.getMessage());
        }
    }


    /**
     * The next rotation is today at the configured time, or tomorrow if that moment has already
     * passed.
     */
    private void initializeNextDate()
    {
        if (rotateTime != null) {
            nextDate = Calendar.getInstance();
            nextDate.set(Calendar.HOUR_OF_DAY, rotateTime.get (Calendar.HOUR_OF_DAY));
            nextDate.set(Calendar.MINUTE, rotateTime.get(Calendar.MINUTE));
            nextDate.set(Calendar.SECOND,0);
            if(nextDate.before(Calendar.getInstance()))
              nextDate.add(Calendar.DATE, 1);
        }
    }


    /**
     * Get new file if format of file name is {name}_{date}.ext if file rotation is required
     * otherwise original file name is returned.
     *
     * @return new file object.
     */
    public File getNewFile()
    {
        if (isRotatable) {
            // Pruning runs before the new file is created, so the directory stays within the
            // limit.
            if (maxFileNumber > -1)
                checkMaxFiles();
            // For example, out.log becomes out_yyyy_MM_dd_HH_mm_ss.log in the same directory.
            currentFile =  new File(longFilenameWOExt + getTimeStamp() + extension);
        }
        else
            currentFile = baseFile;
        return currentFile;
    }


    /**
     * Return current handled file instance.
     */
    public File getCurrentFile()
    {
        return currentFile;
    }


    /**
     * Return initial file instance.
     */
    public File getBaseFile()
    {
        return baseFile;
    }


    /**
     * @return time stamp in format _yyyy_MM_dd_HH_mm_ss for file extension
     */
    private String getTimeStamp()
    {
        return (new SimpleDateFormat ("_yyyy_MM_dd_HH_mm_ss")).format(new Date());
    }


    /**
     * Returns whether the file should be rotated, since the max file size or the rotate time
     * is reached. When the rotate time is reached, the next one is moved a day ahead.
     */
    public boolean isLimit()
    {
        boolean limit = false;
        if (maxFileSize > -1 && currentFile != null) {
            limit =  currentFile.length () > maxFileSize;
        }
        // A time-triggered rotation moves the next date ahead by exactly one day.
        if (nextDate != null && nextDate.getTimeInMillis() - System.currentTimeMillis() < 0) {
            limit = true;
            nextDate.add(Calendar.DATE,1);
        }
        return limit;
    }


    /**
     * Deletes the least recently modified matching file, repeating until fewer than maxFileNumber
     * remain or a deletion fails.
     */
    private void checkMaxFiles()
    {
        File [] list;
        while (true) {
            list = dir.listFiles(this);
            if (list != null && list.length >= maxFileNumber) {
                // find the oldest modified.
                File currentOldest = list[0];
                for (int i=1; i<list.length;i++) {
                    if (list[i].lastModified() < currentOldest.lastModified())
                        currentOldest = list[i];
                }
                if (!currentOldest.delete())
                    break;
            }
            else
                break;
        }
    }


    public static boolean isRotatable()
    {
        return isRotatable;
    }



    // ----------------- FilenameFilter interface implementation ---------

    public boolean accept(File dir, String name)
    {
        // Matches the base file, its rotated copies, and any other file sharing the prefix and
        // extension.
        if (name.startsWith(filenameWOExt) && name.endsWith(extension))
            return true;
        return false;
    }

}
