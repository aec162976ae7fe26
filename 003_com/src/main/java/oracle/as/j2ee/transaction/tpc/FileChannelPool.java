package oracle.as.j2ee.transaction.tpc;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.transaction.xa.Xid;

import oracle.j2ee.transaction.TransactionMessages;
import oracle.oc4j.security.OC4JSecurity;

/**
 * The FileChannelPool manages the file channels of the file store.
 * Active channels are kept per transaction, released channels are pooled
 * for reuse and the oldest active channels may be moved to the archive.
 * 
*/
class FileChannelPool 
{
    private HashMap  m_activeMap = new HashMap(32);
    private HashSet  m_pooledSet = new HashSet(32);
    private int      m_maxInPool;  
    /**
     * Defaults to 20 until setTTLRemovalBatchSize is called. The setter clamps the value to the
     * range 0 through m_maxInPool.
     */
    private int      m_ttlRemovalBatchSize = 20;
    private String   m_logLocation;
    private File     m_activeDir;
    private File     m_archiveDir;
    /**
     * Incremented before use, so the first file created is tx.1. Archive reuse in checkArchive
     * advances the same counter.
     */
    private int      m_currentFileNumber = 0;

    FileChannelPool(String logLocation, File activeDir, File archiveDir, int maxInPool)
    {
        this.m_logLocation = logLocation;
        this.m_activeDir   = activeDir;   
        this.m_archiveDir  = archiveDir;  
        this.m_maxInPool   = maxInPool;
    }
    
   /**
    * @return the log location of the file channel pool
    */
    String getLogLocation()
    { 
        return this.m_logLocation; 
    }
       
    /**
     * @return the archive log location, which is the log location 
     * followed by the archive directory suffix
     */
    String getArchiveLogLocation()
    { 
        return new StringBuffer()
        .append(this.m_logLocation)
        .append(MultiFileStore.ARCHIVE_DIR_SUFFIX)
        .toString(); 
    }

  
    File getActiveDir()
    { 
        return this.m_activeDir; 
    }
    
    /**
     *  The number of active channels moved to the archive at once, kept between 0 and the maximum in pool.
     */
    void setTTLRemovalBatchSize(int ttlRemovalBatchSize) 
    {
        if ( ttlRemovalBatchSize > this.m_maxInPool)
        {
        	this.m_ttlRemovalBatchSize = this.m_maxInPool;
        } 
        else if (ttlRemovalBatchSize <0)
        {
        	this.m_ttlRemovalBatchSize = 0;
        }
        else 
        {
            this.m_ttlRemovalBatchSize = ttlRemovalBatchSize;
        }
    }
   
    /**
     * The  ttlRemovalBatchSize is used by the FileChannelPool. 
     * @return
     */
    int getTTlRemovalBatchSize()
    {
        return this.m_ttlRemovalBatchSize;
    }
     
    /**
     * The use the xid to store the pooled file channel in the active map.
     * The use of the activeMap means that all active channels are non ordered.
     * @param xid
     * @param fileChannel
     */
    void putInActiveMap(Xid xid, FileStorePooledFileChannel fileChannel)
    {
        synchronized (this)
        {
            fileChannel.setXid(xid); // a channel reused from the pool now serves this xid
            m_activeMap.put(xid, fileChannel);
        }    
    }
    
    /**
     * From the file channel put in the map.
     * @param xid              the transaction id
     * @return a FilStorePooledChanell
     */
    FileStorePooledFileChannel getActivePooledFileChannelForXid(Xid xid)
    {
        FileStorePooledFileChannel fileChannel;
        
        synchronized (this)
        {
            fileChannel = (FileStorePooledFileChannel) m_activeMap.get(xid);
        }
        
        return fileChannel;
    } 
    
    /**
     * If the channel is active it is cleared and returned to the pool, otherwise
     * the file is looked up in the archive and deleted.
     * @param xid
     * @throws IOException
     * @throws StoreException
     */
    void moveFromActiveToPool(Xid xid) throws IOException, Store.StoreException
    {
        FileStorePooledFileChannel fileChannel = null;
        
        synchronized (this)
        {
            // The channel is removed under the lock, but truncated and flushed outside it; only
            // this caller holds it at that point.
            fileChannel = (FileStorePooledFileChannel) m_activeMap.remove(xid);
        }
        
        if (fileChannel != null) {
            // truncate the file so the channel can be reused.
            fileChannel.truncate(0);
            fileChannel.position(0);
            fileChannel.force(false);
            
            synchronized (this) {
                m_pooledSet.add(fileChannel);
            }
            
        } else {     
            // this checks the archive
            fileChannel = checkArchive(xid);
            
            // A null return would need checkArchive to return null, and it throws instead, so this
            // path either deletes the renamed file or propagates an exception.
            if ( fileChannel != null) { 
                // the archived xid is being is being removed without a 
                // log file being created, delete the archived file. 
                File file = new File(getLogLocation(), fileChannel.getFileName());
                // The file is deleted only after checkArchive has renamed it into the active
                // directory and registered it in the active map under the xid.
                synchronized (this) {
                    m_activeMap.remove(xid);
                }
                fileChannel.getFileOutputStream().close();
                if(file.exists()) { file.delete(); }
                return;
            } else {
                throw new Store.StoreException("File does not exist for "+xid);
            }
        }
    }
 
    /**
     * When a new transaction has arrived, this method is used to get an channel, either from the pool
     * of existing channels or a new channel is created.  
     * @param xid  the id of the transaction
     * @return
     */
    FileStorePooledFileChannel getNewPooledFileChannel(Xid xid) throws IOException
    {   
        FileStorePooledFileChannel fileStorePooledFileChannel = null;
        
        synchronized (this)
        {
            // Old active channels are archived only when no pooled channel is free, so the active
            // map grows to m_maxInPool before anything is moved.
            if (m_pooledSet.isEmpty())
            {
                // Throws out the abandoned near-inactivated file channels 
                // off the active map into the Archive directory.
            	releaseOldRefIfNecessary();
            	// pooledSet is empty, need to create a brand new pooledFileChannel and put
            	// into activeMap.
            	createPooledFileChannelAndPutInMap(xid);
            }
            else
            {    // reuse an old pooledFileChannel from pooledSet and move into activeMap. 	
            	Object  o = m_pooledSet.iterator().next();
                m_pooledSet.remove(o);
	            try{
                    if ( !(o instanceof FileStorePooledFileChannel)) {  
                        System.out.println("FileChannelPool.getNewPooledFileChannel !o instanceof FileStorePooledFileChannel");
                        System.out.println("FileChannelPool.getNewPooledFileChannel o.getClass().getName() ="+o.getClass().getName());
                        System.out.println("FileChannelPool.getNewPooledFileChannel o==null ="+o == null);
                    }

		            putInActiveMap(xid, (FileStorePooledFileChannel) o); // put into activeMap from Set.
		            
	            }
	            catch(ClassCastException  cce)
	            {
                    throw cce;
	            }
            }
		    // Read back from the map rather than kept from the branch, so both branches return
		    // through the same path.
		    fileStorePooledFileChannel = getActivePooledFileChannelForXid(xid);
        }
		return fileStorePooledFileChannel;
    }
    
    /**  Create the File, create FileoutputStream to the File and put into ActiveMap
     *   using the input xid as the key.
     * @throws IOException 
     * @throws FileNotFoundException 
     */
	void createPooledFileChannelAndPutInMap(Xid xid)
	    throws FileNotFoundException, IOException
    {
	    synchronized (this)
	    {
		    // Each new channel takes the next file number and so always creates a new tx.N file.
		    File file = new File(getNextFullFileName());    
		    	    
		    putInActiveMap(xid, new FileStorePooledFileChannel(
		            xid, 
		            OC4JSecurity.newFileOutputStream(file),
		            file.getName()));
	    }
    }

	/**
	 * Stops at the first IOException, so any streams after the failing one stay open.
	 */
	void closeAllFileOutputs()
	{
	    try
	    {
	        Iterator iterator = m_activeMap.values().iterator();
	        while(iterator.hasNext())
	        {
	                ((FileStorePooledFileChannel) iterator.next()).getFileOutputStream().close();
	        }
	        
	        
	        iterator = m_pooledSet.iterator();
	        while(iterator.hasNext())
	        {
	                ((FileStorePooledFileChannel) iterator.next()).getFileOutputStream().close();
	        }
	    }
	    catch(IOException ioException)
	    {
	        //Ignore it. We do not handle it seperatey.
	    }
	}
	
    String getCurrentFullFileName() {
        return getFullFilePathForFileNumber(m_currentFileNumber);
    }
    String getNextFullFileName() {
        return getFullFilePathForFileNumber(++m_currentFileNumber);
    }
    private String getFullFilePathForFileNumber(int filennumber) {
        return new StringBuffer()
        .append(getLogLocation())
        .append(File.separatorChar)
        .append("tx.")
        .append(filennumber)
        .toString();
    }
    int getCurrentFileNumber() {
        return m_currentFileNumber;
    }
    void setCurrentFileNumber(int currentFileNumber) {
        this.m_currentFileNumber = currentFileNumber;
    }
    
	/**
	 * Throws out the oldest near-inactivated active Channels to the Archive directory.
	 * This method is called when the new transaction comes but the activePool cannot
	 * handle it.
	 */
    void releaseOldRefIfNecessary()
    {
        //
        //  When activeMap is not at its maximum size, returned without further processing.
        //
        if (m_activeMap.size() < m_maxInPool) return;

        int sizeOfActiveMap = m_activeMap.size();
        //
        // Order the arrays of creation timestamps and xids
        // from the oldest to the youngest.
        //
        long[] datesInPool = new long[sizeOfActiveMap];
        Xid[] xidsInPool = new Xid[sizeOfActiveMap];
        orderFromOldestToYoungest(datesInPool, xidsInPool);
        moveOldestToArchive(sizeOfActiveMap, xidsInPool);
    }

	/**
	 * Order the array from the oldest to the youngest.
	 * @param datesInPool
	 * @param xidsInPool
	 */
	private void orderFromOldestToYoungest(long[] datesInPool, Xid[] xidsInPool)
	{
	    int i=0;

	    Iterator iterator = m_activeMap.values().iterator();
	    while(iterator.hasNext())
	    {
	        FileStorePooledFileChannel fileStorePooledFileChannel = (FileStorePooledFileChannel) iterator.next();
	        long timeCreated = fileStorePooledFileChannel.getTimeCreated();
	        datesInPool[i] = timeCreated;
	        
	        Xid xid = fileStorePooledFileChannel.getXid();
	        xidsInPool[i] = xid;
	        
	        i++;
	    }

	    // A bubble sort by creation time, oldest first. Because the loop stops at j > 1, the final
	    // pass that compares indexes 0 and 1 is skipped.
	    for(int j= m_activeMap.size()-1; j>1; j--)
	    {
	        for(int k=0; k<j; k++)
	        {
	            if(datesInPool[k] > datesInPool[k+1])
	            {
	                sortXidsFromYoungestToOldest(datesInPool, xidsInPool, k, k+1);
	            }
            }
	    }
	}
	
	private void sortXidsFromYoungestToOldest(long[] datesInPool, Xid[] xidsInPool, int one, int two)
	{
	    long temp = datesInPool[one];
	    datesInPool[one] = datesInPool[two];
	    datesInPool[two] = temp;
	    
	    Xid tempXid = xidsInPool[one];
	    xidsInPool[one] = xidsInPool[two];
	    xidsInPool[two] = tempXid;
	    
	}
	
	private void moveOldestToArchive(int sizeOfActiveMap, Xid[] xidsInPool)
    {
	    synchronized(m_archiveDir)
        {
			// The number taken is capped at size - 1 when the batch size is larger than the map.
			// For example, with a batch size of 20 and 5 active entries, 4 are taken.
			int numberToRemove = (this.getTTlRemovalBatchSize() > sizeOfActiveMap) ?
					sizeOfActiveMap - 1 : this.getTTlRemovalBatchSize();

	        for(int ii= 0; ii< numberToRemove; ii++)
	        {
	            // Indexes run from the start of the sorted array, so these are the entries with the
	            // earliest creation times. The return value of renameTo is ignored.
	            FileStorePooledFileChannel pooledFileChannel = (FileStorePooledFileChannel) m_activeMap.remove(xidsInPool[ii]);
	            if(pooledFileChannel != null)
	            {
	                try {
	                    pooledFileChannel.getFileOutputStream().close();
	                } catch (IOException e) {
	                    // Ignore it; the file is still moved to the archive.
	                }
	                String fileName = pooledFileChannel.getFileName();
	                new File(new StringBuffer()
	                        .append(this.getLogLocation())
	                        .append(File.separatorChar)
	                        .append(fileName).toString())
	                        .renameTo(new File(new StringBuffer()
	                                .append(this.getArchiveLogLocation())
	                                .append(File.separatorChar)
	                                .append(fileName).toString()));
	            }
	        }
        }
    }

    
    /** 
     * This method is called when the xid has no active file channel.
     * It internally calls the getFileFromArchive to find the file corresponding to 
     * the supplied Xid in the ArchiveDir. It gets the file and reuses it by
     * changing the name of the file to match the new file number (internal, increasing naming).
     * It then puts the new file channel into the activeMap with the Xid as the key.
     * The position of the new channel is set to the end of file and the
     * new FileStorePooledFileChannel is returned.  
     * If the file cannot be found or moved, a StoreException is thrown.
     * 
     */
    synchronized FileStorePooledFileChannel checkArchive(Xid xid) throws Store.StoreException, IOException
    {   
        //  if we reached the here, that mean we do not have a file channel handy	
        //  log this warning.
        TransactionMessages.warningMaxInPoolExceeded(m_maxInPool);
        // Throws if no archived file holds this xid, so the method never returns null.
        File file = getFileFromArchive(xid); 	
        int fileNumber = ++m_currentFileNumber; 
        boolean isSuccessfullRename = 
            file.renameTo(new File(getFullFilePathForFileNumber(fileNumber))); 	
        if (!isSuccessfullRename)
        {
        	throw new Store.StoreException("Unable to move file from archive to active state for "+xid);
        }
    	// The stream is opened in append mode on the file's new tx.N path in the active directory.
    	FileStorePooledFileChannel fileChannel = new FileStorePooledFileChannel(
                xid, 
                OC4JSecurity.newFileOutputStream(new File(getFullFilePathForFileNumber(fileNumber)), true),
                new StringBuffer().append("tx.").append(fileNumber).toString());
    	// The position is set to the end so new records append after the archived contents.
    	fileChannel.position(fileChannel.size());
    	putInActiveMap(xid, fileChannel);
    	return fileChannel;
    }
   	
    /**
     * It searches for a file which corresponds to the xid passed in. If there is no 
     * correponding file, it throws an exception.
     * Files that cannot be read or are empty or corrupt are logged and skipped.
     * 
     * 
     * @param xid
     * @return
     * @throws StoreException
     */
    File getFileFromArchive(Xid xid) throws Store.StoreException
    {
        synchronized (m_archiveDir) 
        {
        	// listFiles returns null when the archive directory is missing or cannot be read.
        	File[] files = m_archiveDir.listFiles();
        	try {
        	    if (files == null) {
        	        String errorMessage=new StringBuffer("Transaction log file does not exist or is corrupt for ").append(xid).toString();
        	        throw new Store.StoreException(errorMessage);
        	    }
        	
            	// Loop through the files and return the first one that matches the xid.
                String fileName = null;
            	// Unreadable, empty or corrupt files are logged and skipped, so one bad file does
            	// not stop the search.
            	for (int i = 0; i < files.length; i++) 
                {
                    
                    FileStoreInputStream in = new FileStoreInputStream(files[i]);
                    try
                    {
                        fileName = files[i].getCanonicalPath();
                        Xid filexid = getXidFromFile(in, fileName);
                        if (filexid.equals(xid))
                        {
                            return files[i];
                        }
                    } 
                    catch(IOException e) {
                        TransactionMessages.warningUnableToProcessTxDueToIOEx(e);
                    } catch (Store.StoreException e) {
                        TransactionMessages.fineEmptyOrCorruptFile(e);
                    } finally {
                        in.close();
                    }
            	}
            	
        	} 
        	catch (FileNotFoundException e) {
                Store.StoreException se = new Store.StoreException("Log directory " + 
                    m_logLocation + " does not exist. ");
                se.initCause(e);
                throw se;
            }
        	catch(IOException ioe)
        	{
                Store.StoreException se = new Store.StoreException("IO failure");
                se.initCause(ioe);
                throw (se);
        	}
           String errorMessage=new StringBuffer("Transaction log file does not exist or is corrupt for ").append(xid).toString();
           throw new Store.StoreException(errorMessage);
        }
    }
        
    /**
     * The first record must be of type 2. Type -1 means the file is empty; any other type means
     * the file is corrupt. Both cases throw StoreException.
     */
    Xid getXidFromFile(FileStoreInputStream in, String fileName)
        throws IOException, Store.StoreException
    {
        Xid xid;

        int firstLineType = in.nextLineType();
        // 2 is a transaction record, -1 the end of file
        if (firstLineType == 2) {
            xid = in.readXid();
        } else {
            if(firstLineType == -1) {
                throw new Store.StoreException(fileName+" is empty.");
            } else {
                throw new Store.StoreException(fileName 
                + " is corrupt as it does not contain a transaction record.");
            }
        }
        return xid;          
    }    
}
