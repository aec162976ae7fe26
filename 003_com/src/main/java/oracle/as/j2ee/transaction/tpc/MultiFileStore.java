/*
 * Keeps a durable two-phase-commit log with one file per global transaction in a per-server
 * directory that has an "archive" subdirectory, and hands out file channels through a
 * FileChannelPool. At construction, files left in the archive are moved back, empty files are
 * deleted, the pool's file counter is raised to the highest number already on disk, and blank
 * channels may be preallocated. During normal work noteTransaction writes a complete record,
 * noteState appends state lines and noteForget returns the channel to the pool. recover() rebuilds
 * every logged transaction from the active directory and registers its file under its xid, so
 * later writes for that xid reach the same file.
 */
package oracle.as.j2ee.transaction.tpc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.MiddleTierCoordinatorConfiguration;
import oracle.j2ee.transaction.TransactionMessages;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.security.OC4JSecurity;

public class MultiFileStore extends Store
{
    static final String DEFAULT_LOG_DIR  = "." + File.separator + "persistence";
    static final String DIRECTORY_PREFIX = "txlogdir.";
    static final String ARCHIVE          = "archive";
    static final String LOG_PREFIX       = "tx.";
    static final int    K_EOF            = -1;
    private FileChannelPool m_filechannelPool;

    FileStoreWriteUtils m_writeUtils = new FileStoreWriteUtils();

    private static Logger m_logger =
             TraceLogger.getLogger(MultiFileStore.class);

    /**
     * Line-type codes returned by FileStoreInputStream.nextLineType; during recovery the reader
     * expects a parent line, then at least one branch line, then at least one state line.
     */
    static final int K_NEWLINE = 0;
    static final int K_PARENT = 1;
    static final int K_TRANS = 2;
    static final int K_BRANCH = 3;
    static final int K_STATE = 4;
    static final int DEFAULT_PREALLOCATED_TO_POOL = 20;
    static final String ARCHIVE_DIR_SUFFIX=
        File.separator + ARCHIVE;
    static final String DEFAULT_ARCHIVE_DIR =
        DEFAULT_LOG_DIR + ARCHIVE_DIR_SUFFIX;

    /**
     * Creates a store in the log directory for the given server. Files left
     * in the archive directory are moved back to the active directory and
     * empty files are deleted, so that unresolved transactions can be picked
     * up by a subsequent invocation of the recover method.
     */
    public MultiFileStore(MiddleTierCoordinatorConfiguration conf, String id)
           throws StoreException
    {
      // The order of the steps matters: archived files must be back in the active directory before
      // empty files are pruned and numbers are scanned, so their numbers are counted; numbering
      // runs before preallocation so the pool's counter already reflects existing files.
      super(id);
      setupLogDirsAndPool(conf.getLocation(), id, 
                          conf.getMaxOpenFiles(),  // Max open
                          false);                  // Not offline
      moveArchiveFilesToActiveDir();
      deleteEmptyFiles();
      incrementCurrentFileNumberBasedOnExisting();
      preallocateToPool(conf.getMinPoolSize());
    }

    /**
     * Opens an existing log for offline analysis: the location is used as given with no per-id
     * subdirectory, the pool has no practical size limit, and nothing is preallocated.
     */
    public MultiFileStore(String location) throws StoreException
    {
      super("offline_analysis");
      setupLogDirsAndPool(location, "", Integer.MAX_VALUE, true);
      moveArchiveFilesToActiveDir();
      deleteEmptyFiles();
      incrementCurrentFileNumberBasedOnExisting();
    }

    /**
     * Resolves the log directory and builds the pool. For example, location "/var/tx" with id "s1"
     * becomes "/var/tx/txlogdir.s1", while a null or empty location falls back to
     * "./persistence/txlogdir.s1".
     */
    private void setupLogDirsAndPool(String logLocation,
                                     String id,
                                     int maxInPool,
                                     boolean isOfflineTool)
      throws StoreException
    {
      String logFilePath;
      if ((logLocation == null)
           || ("".equals(logLocation)))
      {
        logFilePath =
          getLogFilePath(DEFAULT_LOG_DIR, id);
        TransactionMessages.configNoLogPathSpecifiedUsingDefault(logFilePath);
      }
      else
      {
        if (isOfflineTool)
        {
          logFilePath =
            logLocation;
        }
        else
        {
          logFilePath =
            getLogFilePath(logLocation, id);
        }
      }
      // mkdirs on the archive path also creates the active directory above it, so a single call
      // prepares both.
      File archiveDir = new File(logFilePath + ARCHIVE_DIR_SUFFIX);
      if (!archiveDir.exists())
      {
        if (!archiveDir.mkdirs())
        {
          throw
            new StoreException("Could not create directory " +
                               archiveDir.getAbsolutePath());
        }
      }

      m_filechannelPool =
        new FileChannelPool(logFilePath,
                            new File(logFilePath),
                            archiveDir,
                            maxInPool);
    }

    private void moveArchiveFilesToActiveDir()
    {
      // first, move archive contents to active directory
      File archivedFiles[]
        = new File(getFileChannelPool().getArchiveLogLocation()).listFiles();
      // listFiles returns null when the archive directory is missing or unreadable, in which case
      // nothing is moved.
      if (archivedFiles != null)
        for ( int i = 0; i < archivedFiles.length; i++ )
        {
          // Empty archived files carry no transaction data, so they are deleted instead of being
          // moved back.
          if (archivedFiles[i].length() == 0)
            archivedFiles[i].delete();
          else
            archivedFiles[i].renameTo(
              new File( getLogLocation() + File.separatorChar + archivedFiles[i].getName() ));
        }
    } // moveArchiveFilesToActiveDir()

    private void deleteEmptyFiles()
    {
      //delete all files with no content
      File oldFiles[] = new File(getLogLocation()).listFiles();
      if (oldFiles != null)
        for (int i = 0; i < oldFiles.length; i++)
        {
          if (oldFiles[i].length() == 0)
            oldFiles[i].delete();
        }

    } // deleteEmptyFiles()

    /**
     * Each dummy xid is built from the decimal text of its index and the index itself (index 3
     * gives the bytes of "3" and 3), so every preallocated channel has a distinct key while it is
     * created in the active map and then moved into the pool.
     */
    private void preallocateToPool(int preallocated) throws StoreException
    {
      for (int i = 0; i < preallocated; i++)
      {
        NormalXid xid
          = new NormalXid((new String("" + i)).getBytes(), i);
        try
        {
          m_filechannelPool.createPooledFileChannelAndPutInMap(xid);
          m_filechannelPool.moveFromActiveToPool(xid);
        }
        catch(IOException e)
        {
          StoreException se =
            new StoreException("Unable to preallocate to the file store pool");
          se.initCause(e);
          throw se;
        }
      }
    }

    /**
     * Raises the pool's current file number to the largest number found among existing file names,
     * so that new files do not reuse a number already on disk.
     */
    private void incrementCurrentFileNumberBasedOnExisting()
    {
      //increment numbers based on existing
      File oldFiles[] = new File(getLogLocation()).listFiles();
      if (oldFiles == null)
      {
        return;
      }

      for ( int i = 0; i < oldFiles.length; i++ )
      {
        // Defaults to the current number so that the archive entry and unparsable names leave the
        // counter unchanged.
        int existingFileNumber = getCurrentFileNumber();
        try
        {
          if (!oldFiles[i].getName().equals(ARCHIVE))
          {
            // Removing the prefix turns "tx.17" into 17; any other name throws
            // NumberFormatException and is only reported.
            existingFileNumber =
              new Integer(oldFiles[i].getName().replaceAll(LOG_PREFIX, ""));
          }
        }
        catch (NumberFormatException nfe)
        {
          //ignore it
          TransactionMessages.warningIgnoringUnexpectedFileInTxLogDir(
                                                                      oldFiles[i]);
        }

        if (existingFileNumber >= getCurrentFileNumber())
        {
          setCurrentFileNumber(existingFileNumber);
        }
      }
    } // incrementCurrentFileNumberBasedOnExisting()

    public FileChannelPool getFileChannelPool() 
    {
      return m_filechannelPool;
    }

    void setCurrentFileNumber(int i)
    {
      getFileChannelPool().setCurrentFileNumber(i);
    }

    int getCurrentFileNumber()
    {
      return getFileChannelPool().getCurrentFileNumber();
    }

    /**
     * Adds a separator only when the base path lacks one, so both "/a" and "/a/" give
     * "/a/txlogdir.<id>".
     */
    String getLogFilePath ( String logFilePath, String id )
    {
      StringBuffer buf = new StringBuffer();
      buf.append(logFilePath);

      if ( !logFilePath.endsWith(File.separator) )
      {
        buf.append(File.separator);
      }

      buf.append(DIRECTORY_PREFIX).append(id);
      return buf.toString();
    }

    public String getLogLocation()
    {
      return getFileChannelPool().getLogLocation();
    }

    /**
     * Create a transaction file and write the transaction data to it.
     */
    protected void noteTransaction(GlobalTransaction transaction,
                                   int newState) throws StoreException
    {
        try
        {
            // Records are written in the order xid, parent reference, branches, state, which is
            // the order recover reads them back; a change here must be matched in the readers.
            FileStorePooledFileChannel channel =
                m_filechannelPool.getNewPooledFileChannel(transaction.getXid());
            ArrayList buffers = new ArrayList(1);
            m_writeUtils.noteTransactionXid(buffers,transaction);
            m_writeUtils.noteParentReference(buffers,transaction);
            m_writeUtils.noteBranches(buffers,transaction);
            m_writeUtils.noteStateWithoutForce(buffers,newState);
            // All buffers are collected first and written together, so the record reaches disk in
            // a single forced write.
            m_writeUtils.forceToDisk(buffers,channel);
        }
        catch(IOException e)
        {
            StoreException se = 
                 new StoreException(
                    "Could not write transaction log for " + transaction);
            se.initCause(e);
            throw se;
        }
    }

    public void noteState( GlobalTransaction transaction, int state)
                 throws StoreException
    {
        try
        {
            //NOTE: a null return just means a file could not be found in
            // the active pool or archive dir.  We do not create states
            // where transactions do not already exist.
            FileStorePooledFileChannel channel = retrieveFileChannel(transaction.getXid());
            ArrayList buffers = new  ArrayList(1);
            // Only a state line is appended; the xid, parent and branch lines written by
            // noteTransaction stay as they are.
            m_writeUtils.noteStateWithoutForce(buffers,state);
            m_writeUtils.forceToDisk(buffers,channel);
        }
        catch(IOException e)
        {
            StoreException se = 
                 new StoreException ("Exception writing state to transaction log for " + transaction);
            se.initCause(e);
            throw se;
        }
   }

   public void noteForget(GlobalTransaction transaction) throws StoreException
   {
     try
     {
       // Forgetting moves the transaction's channel from the active map back into the pool; any
       // IOException is rethrown with only its message.
       m_filechannelPool.moveFromActiveToPool(transaction.getXid());
     }
     catch(IOException ioException)
     {
       throw new StoreException(ioException.getMessage());
     }
   }

   /**
    * Parses the part of a record that follows the parent line. nextLineType reads one line type
    * ahead, so the type that ends the branch loop is the first type checked by the state loop.
    */
   private void setGlobalAndBranchStates(GlobalTransaction tx,
                                         FileStoreInputStream in,
                                         File file)
   throws IOException, StoreException
   {
     int lineTypeCount = 0;
     int lineType = in.nextLineType();
     while (lineType == K_BRANCH)
     {
       setBranchFromFile(tx, in);
       lineType = in.nextLineType();
       lineTypeCount++;
     }

     //a transaction without branch info is an error
     if (lineTypeCount == 0)
     {
       // A file without branches is kept on disk and only reported through the exception.
       throw new StoreException(file.getCanonicalPath() +
                                " has no branch information");
     }

     lineTypeCount = 0;
     // State lines are applied in file order, so the last one read is the final state set on the
     // transaction.
     while (lineType == K_STATE)
     {
       setStateFromFile(tx, in);
       lineType = in.nextLineType();
       lineTypeCount++;
     }

     //get rid of this file - it has no state info
     if (lineTypeCount == 0)
     {
       // A file with branches but no state is deleted before the error is thrown, so later
       // recoveries no longer see it.
       file.delete();
       throw new StoreException(file.getCanonicalPath() +
                                " no state information");
     }
   }

   boolean providesDurability()
   {
       return true;
   }

   public String toString()
   {
     return "File store on " + getLogLocation();
   }

   /**
    * Reads every transaction log file in the active directory and returns
    * the transactions recovered from them.
    */
    public List recover() throws StoreException
    {
      List list = new LinkedList();
      try
      {
        // Only the active directory is scanned; archived files reach it through the constructor.
        addFileTxsToList(getFileChannelPool().getActiveDir().listFiles(), list);
      }
      catch(FileNotFoundException e)
      {
        StoreException se = 
               new StoreException(  
                      "Log directory " + getLogLocation() + " does not exist. ");
        se.initCause(e);
        throw se;
      }
      catch(IOException e)
      {
        StoreException se = new StoreException("IO failure" + e.getMessage());                                              
        se.initCause(e);
        throw se;
      }
      return list;
   }

   /**
    * Each file's input stream is closed in the finally block, even when a file is skipped by
    * continue or a parse step throws.
    */
   private void addFileTxsToList(File files[], List list)
    throws IOException, StoreException
   {
      for ( int i = 0; i < files.length; i++ )
      {
        // Skip the archive directory and empty (preallocated) files
        if ( !files[i].getName().equals(ARCHIVE) &&
             files[i].length() != 0 )
        {
          FileStoreInputStream in = new FileStoreInputStream(files[i]);
          String fileName = null;
          GlobalTransaction tx = null;

          try
          {
            fileName = files[i].getCanonicalPath();

            // Only files whose canonical path contains the "tx." prefix after its first character
            // are treated as transaction logs.
            if ( fileName.indexOf(LOG_PREFIX) <=0 )
            {
              // Only do transaction files
              continue;
            }

            tx = createTransactionFromFile(in, fileName);
            setParentReferenceFromFile(tx, in, files[i]);
            setGlobalAndBranchStates(tx, in, files[i]);

            list.add(tx);
            // Registers a new output channel for the recovered file under its xid, so later
            // noteState and noteForget calls for that transaction find the file.
            getFileChannelPool().putInActiveMap(tx.getXid(), 
                        new FileStorePooledFileChannel(tx.getXid(), 
			   OC4JSecurity.newFileOutputStream(files[i], true), files[i].getName()));
          }
          finally
          {
            in.close();
          }
        }
      }
   }

   private void setParentReferenceFromFile(GlobalTransaction tx,
                                           FileStoreInputStream in,
                                           File file)
   throws IOException, StoreException
   {
     if (in.nextLineType() != K_PARENT)
     {
       throw new StoreException(file.getCanonicalPath() +
                                " has no parent reference entry.");
     }
     tx.setParentReference(in.readParentReference());
   }

   GlobalTransaction createTransactionFromFile(FileStoreInputStream in, 
             String fileName)
            throws IOException, StoreException 
   {
       return new GlobalTransaction (this,
              getFileChannelPool().getXidFromFile(in, fileName));
   }

   public GlobalTransaction recover(Xid xid) throws StoreException
   {
      FileStoreInputStream in = null;
      File file = null;
      try
      {
         // Holding the pool's lock keeps the lookup in the active map and the archive and the file
         // read together as one step against other code that locks the pool.
         synchronized (m_filechannelPool)
         {
            FileStorePooledFileChannel activePooledFileChannelForXid =
                 m_filechannelPool.getActivePooledFileChannelForXid(xid);

            if (activePooledFileChannelForXid != null)
            {
                m_logger.log(Level.FINER,
                     "Active Pool contains file for recover(xid) xid = {0} ", xid);
                // Files in the active map are named relative to the log location, so the full path
                // is rebuilt from it.
                file = new File(getLogLocation() + File.separatorChar +
                          activePooledFileChannelForXid.getFileName());
               if (m_logger.isLoggable(Level.FINER))
               {
                  m_logger.log(Level.FINER,
                        "File in active pool for recover(xid) found xid = {0} file = {1}", new Object[] {xid, file});
               }
            }
            else
            {
              m_logger.log(Level.FINER,
                    "Active Pool does not contain file for recover(xid), therefore searching archive for xid = {0} ", xid);
              file =  m_filechannelPool.getFileFromArchive(xid);
              if (m_logger.isLoggable(Level.FINER))
              {
                m_logger.log(Level.FINER,
                        "File for recover(xid) found in archive xid = {0} file = {1}", new Object[] {xid, file});
              }
            }
            in = new FileStoreInputStream(file);

            GlobalTransaction tx = createTransactionFromFile(in, file.getCanonicalPath());
            setParentReferenceFromFile(tx, in, file);
            setGlobalAndBranchStates(tx, in, file);

            return tx;
          }
        }
        catch (IOException e)
        {
            StoreException se = 
               new StoreException("Failed to recover " + xid + (file==null?"":
                         " file : " + file.getAbsolutePath()));
            se.initCause(e);
            throw se;
        }
        finally
        {
          try
          {
            if (in != null)
            {
              in.close();
            }
          }
          catch (IOException e)
          {
           // A failure to close only logs a warning, so it cannot hide a transaction that was read
           // successfully or the exception from the try block.
           TransactionMessages.warningUnableToCloseInputForFile(file, xid);
          }
        }
    }

   private void setBranchFromFile(GlobalTransaction transaction,
                                  FileStoreInputStream in)   throws IOException
    {
        Xid xId = in.readXid();
        RMId rmId = in.readRMId();
        // No resource object is stored in the file, so the branch is added with a null resource
        // and no flags, from its xid and resource manager id alone.
        transaction.addBranch(null, xId, rmId, XAResource.TMNOFLAGS);
    }

    private void setStateFromFile(GlobalTransaction transaction,
                                  FileStoreInputStream in) throws IOException
    {
        int state = in.readInt(Integer.MAX_VALUE);
        transaction.setTransactionState(state);
    }

    /**
     * Looks in the active map first and then in the archive; the result is null when neither has a
     * file for the xid.
     */
    FileStorePooledFileChannel retrieveFileChannel(Xid xid) throws StoreException, IOException
    {
      FileStorePooledFileChannel fileChannel = null;
      if ((fileChannel = m_filechannelPool.getActivePooledFileChannelForXid(xid)) == null)
      {
        fileChannel = m_filechannelPool.checkArchive(xid);
      }

      return fileChannel;
    }

   public boolean shutdown ()
   {
     // Closes every open output in the pool and then reports success unconditionally.
     getFileChannelPool().closeAllFileOutputs();
     return true;
   }
   

}
