/*
 * Stores each Timer as a Java-serialized file in one directory under the server home, or under "."
 * when there is no ApplicationServer instance. File names carry a "cron" or "ejb" prefix, then the
 * application id, the container id and the timer id. readPersistentStore uses the container id and
 * the prefix to load only this store's timers of one kind. Writing, listing and deleting all hold
 * _persistentStoreLock, and each failure is swallowed, printed only when container debug is on.
 */
package oracle.ias.container.timer.internal;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.util.ServicesProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;

import oracle.ias.container.timer.Timer;

public class FileTimerStore implements TimerStoreInterface {

  public static final String timerFilenamePrefix  = "ejb";
  public static final String cronFilenamePrefix  = "cron";
  public static final String filenameSeparator    =   ".";
  public static final String filenameSuffix       =  ".timer";
  
  /**
   * Resolved once when the class loads, so persistentStoreDir stays fixed afterward.
   */
  private static String _homeDirectoryPath =
    ApplicationServer.getInstance() == null ? "." :
      ApplicationServer.getInstance().getHomeDirectoryPath();

  public static final String persistentStoreDir =
    _homeDirectoryPath + File.separator + "persistence" + File.separator + "timerPersistentStore";

  private File rootDir;
  private long _containerId = 0;

  Object _persistentStoreLock = new Object();

  /**
   * mkdirs also creates missing parents; its result is ignored, so an existing directory is fine.
   */
  FileTimerStore(long containerId) {
    if (ServicesProperties.getContainerServiceDebug())
      System.out.println("FileTimerStore ctor");
    rootDir = new File(persistentStoreDir);
    rootDir.mkdirs();
    _containerId = containerId;
  }

  /**
   * Example: application "a", container 7, timer 3 and isCron true give "cron.a.7.3.timer"; with
   * isCron false the same timer maps to a separate "ejb" file.
   */
  private String getFilenameFromTimer(Timer timer, boolean isCron) {
    String filename = null;
    String cID = new String(filenameSeparator + timer.getContainerId());
    String appID = new String(filenameSeparator + timer.getApplicationId());
    String tID = new String(filenameSeparator + timer.getTimerId() +
          filenameSuffix);

    if (isCron) {
      filename = new String (cronFilenamePrefix + appID + cID + tID);
    } else {
      filename = new String (timerFilenamePrefix + appID + cID + tID);
    }

    return filename;
  }

  /**
   * One file per timer name; a later write truncates and replaces the earlier file.
   */
  public void writePersistentStore (Timer timer, boolean isCron) {
    // timers without an application id are not persisted
    if (timer.getApplicationId() == null)
    {
      return;
    }

    String filename = getFilenameFromTimer(timer, isCron);
    synchronized(_persistentStoreLock) {
      try
      {
        File f = new File(rootDir, filename);
        FileOutputStream fos = new FileOutputStream(f);
        ObjectOutputStream out = new ObjectOutputStream(fos);
        out.writeObject(timer);
        out.flush();
        out.close();
        if (ServicesProperties.getContainerServiceDebug())
          System.out.println("wrote timer to file " + filename);
      }
      catch (Exception e) {
        if (ServicesProperties.getContainerServiceDebug())
          System.out.println("Error writing timer to file " + filename + " " + e);
      }
    }
  }

  /**
   * Non-static so it can read the enclosing store's _containerId. It checks only the container id
   * and leaves the prefix test to readPersistentStore.
   */
  private class TimerFilter implements FilenameFilter {

 
    public boolean accept(File dir, String name) {
      if (new File(dir, name).isDirectory())
        return false;
  
      if (name.endsWith(filenameSuffix) && name.length() > filenameSuffix.length()) {
        // The suffix is stripped, so the match below runs on the name without it.
        name = name.substring(0, name.length() - filenameSuffix.length());
  
        // Example for container 7: "cron.a.5.7.timer" becomes "cron.a.5.7", which holds no ".7.",
        // though the unstripped name does.
        return name.indexOf(filenameSeparator + _containerId + filenameSeparator) != -1;
      }

      return false;
    }
  }

  public Collection readPersistentStore(boolean isCron) {
    ArrayList list = new ArrayList();

    synchronized(_persistentStoreLock) {
      if (ServicesProperties.getContainerServiceDebug())
        System.out.println("readPersistentStore ... ");

      String filename = "";
      try {
        // listFiles returns null when the directory can't be listed; Array.getLength then throws,
        // and the outer catch returns the empty list.
        File[] allFiles = rootDir.listFiles(new TimerFilter());
  
        for (int i = 0; i < Array.getLength(allFiles); i++) {
          if ((isCron && allFiles[i].getName().startsWith(cronFilenamePrefix)) ||
              (!isCron && allFiles[i].getName().startsWith(timerFilenamePrefix))) {
            filename = allFiles[i].getName();
  
            if (ServicesProperties.getContainerServiceDebug())
              System.out.println("reading timer from file " + filename);
  
            // A file that fails to open or deserialize is skipped, and the other files still load.
            try {
              FileInputStream fis = new FileInputStream(allFiles[i]);
              ObjectInputStream in = new ObjectInputStream(fis);
              Timer timer = (Timer) in.readObject();
              in.close();
              fis.close();

              list.add(timer);
            }
            catch (Exception e) {
              if (ServicesProperties.getContainerServiceDebug())
                System.out.println("Error reading timer from file " + filename + " " + e);
            }
          }
  
        }
      }
      catch (Exception e) {
        if (ServicesProperties.getContainerServiceDebug())
          System.out.println("Error reading timer from file " + filename + " " + e);
      }
    }

    return list;
  }

  /**
   * delete returns false rather than throwing when the file is missing, so removing a timer that
   * was never stored only prints false in debug mode.
   */
  public void rmPersistentStore(Timer timer, boolean isCron) {
    String filename = getFilenameFromTimer(timer, isCron);
    synchronized(_persistentStoreLock) {
      try
      {
        File f = new File(rootDir, filename);
        boolean done = f.delete();
        if (ServicesProperties.getContainerServiceDebug())
          System.out.println("deleting timer from file " + filename + " " + done);
      }
      catch (NullPointerException e) {
        if (ServicesProperties.getContainerServiceDebug())
          System.out.println("Error deleting timer from file " + filename + " " + e);
      }
    }
  }
}
