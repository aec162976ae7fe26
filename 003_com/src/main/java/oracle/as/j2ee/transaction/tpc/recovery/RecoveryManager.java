package oracle.as.j2ee.transaction.tpc.recovery;

import com.dorbevel.server.SubordinateXAResourceImpl;
import com.dorbevel.server.TwoPhaseCommitProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.tpc.Coordinator;
import oracle.as.j2ee.transaction.tpc.GlobalTransaction;
import oracle.as.j2ee.transaction.tpc.ProtocolError;
import oracle.as.j2ee.transaction.tpc.RMFactoryJndiLocation;
import oracle.as.j2ee.transaction.tpc.RMId;
import oracle.as.j2ee.transaction.tpc.ResourceManagerFactory;
import oracle.as.j2ee.transaction.tpc.TPCException;
import oracle.as.j2ee.transaction.tpc.TwoPhaseCommitEngine;
import oracle.j2ee.transaction.TransactionMessages;

/**
 * Represents recovery of a list of transactions. Transactions that could not be fully
 * reconstructed are kept in a separate list and retried on each recovery pass.
 */

public class RecoveryManager implements Runnable
{
    /**
     * Static, so factories are shared by every RecoveryManager and keyed by JNDI location.
     */
    private static HashMap      m_resourceManagerFactoryMap        = new HashMap();
    
    /** HashMap<String,XAResource> keyed by resource manager factory JNDI location */
    HashMap     m_xaResourceMap               = new HashMap();
    Object      m_cancellationLock            = new Object();
    boolean     m_cancelled;
    private boolean             m_isServerInitialized               = false;
    
    /**
     * Default 300000 ms, which is 5 minutes. A non-numeric property value throws
     * NumberFormatException when the object is created.
     */
    private long   m_sleepTime = new Integer(System.getProperty("transaction.recovery.interval", "300000")).intValue(); // milliseconds
    
    private List      m_recoveringTransactions                  = new LinkedList(); // <RecoveringTransaction>
    private List      m_partiallyReconstructedTransactions      = new LinkedList(); // <RecoveringTransaction> //NOTE: In the interest of space m_time is stored in the objects not in a map.
    
    /**
     * True only while processAllRecoveringTransactions is working through its snapshot.
     */
    volatile boolean processing ; // to tag that the XAResouce is being used for recovery.
    
    
    public static void addResourceManagerFactory( String location, ResourceManagerFactory resourceManagerFactory ) {
        m_resourceManagerFactoryMap.put( location, resourceManagerFactory );
    }
    
    public static void removeResourceManagerFactory( String location ) {
        m_resourceManagerFactoryMap.remove(location);
    }
    
    private ResourceManagerFactory getResourceManagerFactoryForLocation( String location )
    {
        return (ResourceManagerFactory) m_resourceManagerFactoryMap.get(location);
    }
    
    /**
     * Return the number of transactions that are being recovered
     * @return int
     */
    public int getNumberOfRecoveringTxs() {
        return m_partiallyReconstructedTransactions.size() + m_recoveringTransactions.size();
    }
    /**
     * Return a COPY of the list of tranactions being recovered, or queued up for recovery
     * @return GlobalTransaction[]
     */
    public GlobalTransaction[] getCopyOfTransactions()
    {
        // Partial transactions fill the array first, then recovering ones. i starts at -1 because
        // it is incremented before each store.
        GlobalTransaction[] globalTxs = new GlobalTransaction[m_recoveringTransactions.size()
                                                              +m_partiallyReconstructedTransactions.size()];
        int i = -1;
        Iterator partiallyRecoveringTransactionsIterator = m_partiallyReconstructedTransactions.iterator();
        while (partiallyRecoveringTransactionsIterator.hasNext()){
            i++;
            globalTxs [i] = ((PartiallyReconstructedTransaction)partiallyRecoveringTransactionsIterator.next()).getGlobalTransaction();
        }
        Iterator recoveringTransactionsIterator = m_recoveringTransactions.iterator();
        while (recoveringTransactionsIterator.hasNext()){
            i++;
            globalTxs [i] = ((RecoveringTransaction)recoveringTransactionsIterator.next()).getGlobalTransaction();
        }
        return globalTxs;
    }
    /**
     * Adds a transaction to the list of trans that need to be reconstructed
     * @param tx
     */
    public synchronized void add(GlobalTransaction tx)
    {
        long time = System.currentTimeMillis();
        try{
            // An already queued transaction is not added twice. Branch states are set before the
            // list add, so a failure leaves it only in the partial list.
            RecoveringTransaction nTrans = lookup(tx);
            if (nTrans == null){
                nTrans = new RecoveringTransaction(tx, this);
                setBranchStates(nTrans);
                m_recoveringTransactions.add(nTrans);
            }
        }catch (TPCException e){
            //we set it up to be partially reconstructed 
            m_partiallyReconstructedTransactions.add(new PartiallyReconstructedTransaction(tx, time));
            //Only warn while the recovery thread has not started yet
            if (!m_isServerInitialized){
                // run() sets the flag, so retries in later passes do not log again.
                TransactionMessages.warningUnableToResolveAddingBackToQueue(tx, e);
            }
        }catch (Exception e){
            // Any other exception is logged and the transaction is kept in neither list.
            TransactionMessages.severeUnableToResolve(tx, e);
        }
    }
    
    /**
     * Restore the coordinator associated with this in-doubt tx.
     * @param inDoubtTx
     * @return
     */
    public TwoPhaseCommitProvider restoreInDoubtBranches( GlobalTransaction inDoubtTx ) {
        // The engine is returned even if branch states cannot be resolved.
        RecoveringTransaction rt = new RecoveringTransaction( inDoubtTx, this );
        
        // If problems creating connections, etc; we still want to return engine.
        try {
            setBranchStates( rt );
        }
        catch( TPCException e ) {
            TransactionMessages.warningUnableToReconstructBranches(inDoubtTx, e);
        }
        
        Coordinator coordinator = new Coordinator( rt.getGlobalTransaction(), this );
        coordinator.setRecovering();
        
        return new TwoPhaseCommitEngine( coordinator );
    }
    /**
     * @param tx
     * @throws TPCException
     */
    private void setBranchStates( RecoveringTransaction tx )
    throws TPCException
    {
        // If resolveBranchStates throws, fillInMissingXAResources is skipped.
        tx.resolveBranchStates();
        tx.fillInMissingXAResources(); 
    }
    
    /**
     * Returns a tx if the transaction matches. Returns null if not found.
     * @param trans
     * @return RecoveringTransaction
     */
    RecoveringTransaction lookup( GlobalTransaction trans){
        RecoveringTransaction found = null;
        Iterator w = m_recoveringTransactions.iterator();
        while ((w.hasNext()) && (found == null)){
            RecoveringTransaction t = (RecoveringTransaction)w.next();
            if (t.getGlobalTransaction().equals(trans)){
                found = t;
            }
        }
        return found;
    }
    /**
     * Attempt to recover the list of trans.
     */
    public void processAll(){
        // Partial transactions go first, so any that now reconstruct join the recovering list and
        // are resolved in this same pass. Releasing comes last, so it sees only what is still
        // queued.
        processAllPartiallyReconstructedTransactions();
        processAllRecoveringTransactions();
        releaseUnUsedXAResources();
    }
    

    /**
     * This method should be called after processing all the transactions, so that we know for sure what all XAResources are not being used.
     */
    
    private void releaseUnUsedXAResources()
    {
        // A location is kept if any branch of any queued transaction, partial or recovering, uses
        // it.
        synchronized (this){
            Iterator xaresIterator = m_xaResourceMap.keySet().iterator();
            HashSet xaresToRemove = new HashSet();  
            while (xaresIterator.hasNext())
            {
                String xaresLocation = (String)xaresIterator.next();
                boolean isXAResNeeded = false;
                Iterator partialsInterator = m_partiallyReconstructedTransactions.iterator();
                while (partialsInterator.hasNext())
                {
                    if (!isXAResNeeded)
                        isXAResNeeded = isXAResNeeded((PartiallyReconstructedTransaction)partialsInterator.next(), xaresLocation);
                }
                
                Iterator recoveringInterator = m_recoveringTransactions.iterator();
                if (!isXAResNeeded){
                    while (recoveringInterator.hasNext())
                    {
                        if (!isXAResNeeded)
                            isXAResNeeded = isXAResNeeded((RecoveringTransaction)recoveringInterator.next(), xaresLocation);
                    }
                    if (!isXAResNeeded)
                        xaresToRemove.add (xaresLocation);                    
                }
            }
            
            // Keys are collected first and removed afterwards, since removing during the keySet
            // iteration would fail.
            Iterator xaresToRemoveIterator = xaresToRemove.iterator();
            while (xaresToRemoveIterator.hasNext()){
                m_xaResourceMap.remove(xaresToRemoveIterator.next());
            }
            
            
        }
    }
    
    
    /**
     * Scans every branch, true if any branch's factory location matches.
     */
    private boolean isXAResNeeded(RecoveringTransaction partiallyReconstructedTransaction, String xaresLocation){
        boolean isXAResNeeded = false;
        int numberOfBranches = partiallyReconstructedTransaction.getGlobalTransaction().numberOfBranches();
        for (int i=0; i<numberOfBranches; i++)
        {
            RMFactoryJndiLocation rmFactoryJndiLocation = partiallyReconstructedTransaction.getGlobalTransaction().getBranch(i).getRmId().getRMFactoryJndiLocation();
            if (rmFactoryJndiLocation.equals(xaresLocation))
                isXAResNeeded = true;
        }
        return isXAResNeeded;
    }
    
    private void processAllPartiallyReconstructedTransactions()
    {
        // Iterate a snapshot because add() may append the same transaction back to
        // m_partiallyReconstructedTransactions. Re-queued entries wait for the next pass.
        List temp = new LinkedList(m_partiallyReconstructedTransactions);
        Iterator iter = temp.iterator();
        while (iter.hasNext()){
            GlobalTransaction tx = null;
            try{
                PartiallyReconstructedTransaction partialRecTx = (PartiallyReconstructedTransaction)iter.next();
                tx = partialRecTx.getGlobalTransaction();
                synchronized(this){
                    // Removed before add() so a transaction that still fails appears once, with a
                    // new queue time.
                    m_partiallyReconstructedTransactions.remove(partialRecTx);
                }
                add(tx); //Retries reconstruction; re-queues the tx if it is still incomplete.
            }catch (Exception e)
            {
                TransactionMessages.severeUnableToResolve(tx, e);
            }
        }
    }
    
    private void processAllRecoveringTransactions()
    {
        // Snapshot, because attemptToResolve removes entries from m_recoveringTransactions.
        List oldWaiting = new LinkedList(m_recoveringTransactions);
        
        //attempt to resolve old waiting.
        processing = true; // set this to true to indicate that XAResource is being used for recovery.
        Iterator transIt = oldWaiting.iterator();
        while (transIt.hasNext())
        {
            // The lock is held for each whole resolve, so cancel() blocks until the current
            // transaction finishes. Cancellation is checked before each one.
            synchronized (m_cancellationLock){
                if (isCancelled()){
                    break;
                }
                attemptToResolve((RecoveringTransaction)transIt.next());
            }
            
        }
        processing = false;// set this to tag the fact that recovery is not using XAResource
    }
    
    private synchronized void attemptToResolve( RecoveringTransaction nTrans )
    {
        try {
            nTrans.resolve();
        }catch(ProtocolError e){
            TransactionMessages.severeProtoAttemptingToResolve(nTrans.getGlobalTransaction(), e);
        } finally{
            // Removed whatever the outcome, including other runtime exceptions that propagate.
            // Each entry of the recovering list gets one resolve attempt.
            m_recoveringTransactions.remove(nTrans);
        }
    }
    
    void setSleepTimeInSeconds(int sleepTime){
        // Seconds to milliseconds, for example 30 gives 30000. The product is an int, so values
        // above 2147483 seconds overflow.
        m_sleepTime = sleepTime * 1000;
    }
    /**
     * Stops the recovery thread after its current step, waking it if it waits between passes.
     */
    public void cancel(){
        synchronized (m_cancellationLock){
            m_cancelled = true;
            m_cancellationLock.notifyAll();
        }
    }
    
    /**
     * Lock the cancellation lock and return whether or not this operation was cancelled
     * @return boolean
     */
    private boolean isCancelled(){
        synchronized(m_cancellationLock){
            return m_cancelled;
        }
    }
    
    /**
     * Repeatedly processes all transactions awaiting recovery, waiting between passes, until cancelled.
     */
    public void run()
    {
        // From here on add() no longer warns when it re-queues a transaction.
        m_isServerInitialized = true;
        while ( !isCancelled() ){
            try{
                processAll();
                synchronized (m_cancellationLock){
                    if (!m_cancelled)
                        m_cancellationLock.wait(m_sleepTime);
                }
                // Catches an interrupt flag set after the wait returned normally.
                checkInterrupt();
            }catch (InterruptedException e){
                // An interrupt during the wait ends the loop through cancellation.
                cancel();
            }
        }
    }
    /**
     * Checks the current thread. If the thread has been interrupted, recovery is cancelled.
     */
    private void checkInterrupt(){
        if (Thread.currentThread().isInterrupted()){
            cancel();
        }
    }
    /**
     * Return whether or not the xid is currently awaiting recovery
     * @param xid
     * @return 
     */
    public boolean isRecovering(Xid xid){
        // Matches by Xid, checking recovering transactions before partial ones.
        GlobalTransaction t = null;
        Iterator iter = m_recoveringTransactions.iterator();
        while (iter.hasNext()){
            t = ((RecoveringTransaction)iter.next()).getGlobalTransaction();
            if (t.getXid().equals(xid)){
                return true;
            }
        }
        iter = m_partiallyReconstructedTransactions.iterator();
        while (iter.hasNext()){
            t = ((PartiallyReconstructedTransaction)iter.next()).getGlobalTransaction();
            if (t.getXid().equals(xid)){
                return true;
            }
        }
        return false;
    }
    /**
     * Reestablish a connection to this rm. Each RMId contains the information needed to do this..
     * @param rmid
     * @return
     * @throws TPCException
     */
    XAResource acquireXAResource( RMId rmid )
    throws TPCException{
        XAResource xaResource = null;
        
        String rmFactoryJndiLocation = null;
        boolean recoverScanSuccess = false;
        try{
            rmFactoryJndiLocation = rmid.getRMFactoryJndiLocation().getJndiLocation();
            // A cached resource is reused per factory location, otherwise a new one is connected.
            if( m_xaResourceMap.containsKey( rmFactoryJndiLocation )){
                xaResource = (XAResource) m_xaResourceMap.get( rmFactoryJndiLocation );
            } else {
                xaResource = getNewXAResource(rmid, rmFactoryJndiLocation);
            }
            
            if( xaResource == null )
            {
                throw new TPCException(
                        this + " at " +
                        rmid.getRMFactoryJndiLocation().getJndiLocation() + " is null" 
                );
            }
            // The recovery scan runs on every acquire, cached or new. A failed scan throws here,
            // so the put below is skipped and the finally block drops any cached entry, forcing a
            // fresh connect next time.
            recoverScanSuccess = verifyRecoverScanSuccess(xaResource, rmFactoryJndiLocation);
            //Since recovery scan succeeded
            //store the rm in a hashmap
            m_xaResourceMap.put( rmFactoryJndiLocation, xaResource );
        } finally{
            // Also covers exceptions from getNewXAResource, where xaResource is still null. A
            // location never stays cached after a failed connect or scan.
            if ((xaResource == null) || (!recoverScanSuccess)){
                m_xaResourceMap.remove(rmFactoryJndiLocation);
            }
        }
        return xaResource;
    }
    /**
     * @param rmid
     * @param rmFactoryJndiLocation
     * @return
     * @throws TPCException
     */
    private XAResource getNewXAResource(RMId rmid, String rmFactoryJndiLocation)
    throws TPCException
    {
        Object obj;
        // This location uses the singleton subordinate resource instead of a registered factory.
        // If it is not available, the IllegalStateException becomes the cause of the TPCException.
        if(rmid.getRMFactoryJndiLocation().getJndiLocation().equals("oc4j:internal/serverXAResource") ) {
            try {
                obj = SubordinateXAResourceImpl.instance();
            }
            catch( IllegalStateException ise ) {
                TPCException tpcException = new TPCException(
                        this + " at " + 
                        rmid.getRMFactoryJndiLocation().getJndiLocation()
                        + " SubordinateXAResource is unavailable" 
                );
                tpcException.initCause( ise );
                throw tpcException;
            }
        } else {
            obj = getResourceManagerFactoryForLocation(rmFactoryJndiLocation);
        }
        // instanceof is false for null, so an unregistered location fails here.
        if( !(obj instanceof ResourceManagerFactory) )
        {
            throw new TPCException(
                    this + " at " +
                    rmid.getRMFactoryJndiLocation().getJndiLocation()
                    + " is not a ResourceManagerFactory"
            );
        }
        return ((ResourceManagerFactory) obj).connect( rmid.getRMFactoryArg() );
    }
    /**
     * @param xaResource
     * @param rmFactoryJndiLocation
     * @throws TPCException
     */
    private boolean verifyRecoverScanSuccess( XAResource xaResource, String rmFactoryJndiLocation )
    throws TPCException
    {
        boolean recoverScanSuccess = true;
        try {
            xaResource.recover( XAResource.TMSTARTRSCAN );
        }
        catch( XAException xae ) {
            recoverScanSuccess = false;
            throw new TPCException( TransactionMessages.warningRecoveryScanFailed( rmFactoryJndiLocation, xae ));
        }
        // Only reached when the scan succeeded, so the result is always true.
        return recoverScanSuccess;
    }
    
    class PartiallyReconstructedTransaction extends RecoveringTransaction
    {
        private long m_time;
        
        PartiallyReconstructedTransaction (GlobalTransaction transaction, long time)
        {
            // No manager is passed. The entry only carries the transaction and its queue time.
            super(transaction, null);
            m_time = time;
        }
        
        long getTime()
        {
            return m_time;
        }
    } 
}
