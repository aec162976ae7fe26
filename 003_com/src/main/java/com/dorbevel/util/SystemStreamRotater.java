/*
 * Rotates the server's stdout and stderr files. setOutFile and setErrFile wrap paths in
 * RotatedFile. getNewOutPS and getNewErrPS open an appending PrintStream on the file's next name
 * and remember it as current. rotate checks each file's limit; on a hit, resetStream opens the
 * next file, installs it through ApplicationServer.resetCoreSystemStream and then closes the old
 * stream. When isShared is set, only the stdout file is checked and both streams are reset to it.
 * All state is static.
 */
package com.dorbevel.util;

import com.dorbevel.server.ApplicationServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Implementation of oc4j <code>stdout</code> and <code>stderr</code> files rotation.
 */
public class SystemStreamRotater
{

    private static boolean isShared = false;    // if out and err share one stream.
    private static RotatedFile outFile;         // stdout rotated file
    private static RotatedFile errFile;         // stderr rotated file
    private static PrintStream currentOutPS;    // current output stream.
    private static PrintStream currentErrPS;    // current error stream.

    /**
     * Read once at class load. RotatedFile sets it only when a valid rotate time or a file size
     * option was configured.
     */
    public final static boolean isRotatable;

    static {
        isRotatable = RotatedFile.isRotatable();
    }


    public static void rotate () {

        // isLimit is not free of side effects: when the rotate time has passed, it also moves that
        // file's next rotate time a day ahead.
        if (outFile != null && outFile.isLimit())
            resetStream(true, false);

        if (!isShared && errFile != null && errFile.isLimit())
            resetStream(false, true);
    }


    private static void resetStream (boolean isOut, boolean isErr)
    {
        PrintStream out = null;
        PrintStream err = null;
        PrintStream oldOut  = currentOutPS;
        PrintStream oldErr = currentErrPS;

        if (isOut) {
            try {
                out = getNewOutPS();
            }
            catch (IOException e) {
                System.err.println("[stdout/err rotation] Error on getting new stdout file : "
                        + (outFile != null ? outFile.getBaseFile().getPath() : null) + " : " + e.getMessage());
            }
        }

        if (isErr) {
            try {
                err = getNewErrPS();
            }
            catch (IOException e) {
                System.err.println("[stdout/err rotation] Error on getting new stderr file : "
                        + (errFile != null ? errFile.getBaseFile().getPath() : null) + " : " + e.getMessage());
            }
        }

        // In shared mode stderr is pointed at the new stdout stream as well.
        if (isShared)
            ApplicationServer.resetCoreSystemStream(out, out);
        else
            ApplicationServer.resetCoreSystemStream(out, err);

        // Each old stream is closed only after its replacement is installed, and only when a
        // replacement opened, so a failed open leaves the old stream unclosed.
        if (out != null && oldOut != null)
            oldOut.close();
        if (err != null && oldErr != null)
            oldErr.close();
    }


    public static void setOutFile (String filePath)
    {
        outFile = new RotatedFile(filePath);
    }


    public static void setErrFile (String filePath)
    {
        errFile = new RotatedFile(filePath);
    }


    private static String getNewOutFile () throws IOException
    {
        if (outFile != null)
            return outFile.getNewFile().getCanonicalPath();
        return null;
    }


    private static String getNewErrFile () throws IOException
    {
        if (errFile != null)
            return errFile.getNewFile().getCanonicalPath();
        return null;
    }


    public static PrintStream getNewOutPS() throws IOException
    {

        // Opened in append mode, so when rotation is off and the base file is returned, its
        // existing content is kept.
        currentOutPS = new PrintStream(new FileOutputStream(getNewOutFile(), true));
        return currentOutPS;
    }


    public static PrintStream getNewErrPS() throws IOException
    {

        currentErrPS = new PrintStream(new FileOutputStream(getNewErrFile(), true));
        return currentErrPS;
    }


    public static boolean isShared()
    {
        return isShared;
    }


    public static void setShared(boolean shared)
    {
        isShared = shared;
    }

}
