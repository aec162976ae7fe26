/*
 * Runs two-phase commit for one global transaction: it builds the transaction's branches from
 * matching arrays of Xids and XAResources, prepares them, then commits or rolls them back. Each
 * state change is first logged through a log-presumption strategy and then applied in memory.
 * Public and package entry points wrap the work in a non-reentrant in-use block and a protocol
 * latch; once a ProtocolError is latched, every later wrapped call fails and the transaction is
 * marked INVALID. Work proceeds by repeatedly finding the first eligible branch and running an
 * Action on it, which reads XA error codes and may change the transaction state or hand it to the
 * RecoveryManager. finished() then picks the end state from the branches' combined states and
 * mostly reports it by throwing the matching JTA exception.
 */
package oracle.as.j2ee.transaction.tpc;

import com.dorbevel.server.SinglePhaseResource;
import com.dorbevel.server.WrappedXAResource;

import javax.transaction.HeuristicCommitException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.TransactionState;
import oracle.as.j2ee.transaction.propagation.ParentReference;
import oracle.as.j2ee.transaction.tpc.recovery.RecoveryManager;
import oracle.j2ee.transaction.TransactionMessages;

public class Coordinator
{
  /**
   * Stays null after the Xid constructor until setInitialState creates it on the first prepare or
   * resolve; the GlobalTransaction constructor sets it at once.
   */
  private GlobalTransaction m_trans;
  private Xid m_xid;
  /**
   * Chosen once in the constructor. It also supplies the Store for newly created transactions, and
   * isPresumedAbort tests its type.
   */
  private LogPresumption m_logPresumption;
  /**
   * Upper bound compared with a branch's retry count after XA_RETRY or XA_HEURHAZ. Starts at 1 and
   * setMaximumRetryCount only accepts positive values, so it is always at least 1.
   */
  private int m_maxRetries = 1;
  /**
   * May be null; lostResourceCleanup only queues the transaction when it is set.
   */
  private RecoveryManager m_manager;
  /**
   * Only the Xid constructor sets this, from the store's durability. The GlobalTransaction
   * constructor leaves it false.
   */
  private boolean m_supportsLastResourceCommit = false;
  /**
   * Holds the thread inside a wrapped call; a second concurrent entry is rejected and not queued.
   */
  private final ConcurrentBlock m_block = new ConcurrentBlock();
  /**
   * Records the first ProtocolError; after that every preconditions() call fails.
   */
  private final ProtocolViolationLatch m_protocolLatch =
    new ProtocolViolationLatch();
  /**
   * Once set, it changes how XAER_NOTA during commit and lost connections are handled.
   */
  private final RecoveringLatch m_recoveringLatch =
    new RecoveringLatch();

  /**
   * Creates a coordinator with no transaction yet; resolve or prepare later builds it from the
   * arrays they are passed.
   */
  public Coordinator( Xid xid,
                      Store store,
                      RecoveryManager manager,
                      boolean participantRecoverable )
  {
    this( xid, null, store, manager, participantRecoverable );

    // Set after delegating, because the private constructor has no parameter for this flag.
    m_supportsLastResourceCommit = store.providesDurability();
  }

  private Coordinator( Xid xid,
                       GlobalTransaction tx,
                       Store store,
                       RecoveryManager manager,
                       boolean participantRecoverable )
  {
    m_xid = xid;
    m_trans = tx;
    m_manager = manager;
    // A recoverable participant gets presumed-abort logging; otherwise presumed-nothing logging is
    // used.
    if ( participantRecoverable )
      m_logPresumption = new PresumedAbortStrategy( store );
    else
      m_logPresumption = new PresumedNothingStrategy( store );
  }

  /**
   * Wraps an existing transaction with presumed-nothing logging; last resource commit stays
   * disabled.
   */
  public Coordinator( GlobalTransaction transaction, RecoveryManager manager )
  {
    this( transaction.getXid(), transaction, transaction.getStore(),
          manager, false );
  }

  /**
   * Commits when rollback is false and rolls back when it is true. Only a ProtocolError latches
   * the coordinator; other exceptions pass through with postConditions(null), which just releases
   * the in-use block.
   */
  public void resolve( Xid[] xids, XAResource[] resources, boolean rollback )
    throws
        javax.transaction.RollbackException ,
        javax.transaction.HeuristicMixedException,
        javax.transaction.HeuristicRollbackException,
        javax.transaction.HeuristicCommitException,
        javax.transaction.SystemException
    {
      ProtocolError err = null;
      try
        {
          preconditions();
          doResolve( xids, resources, rollback );
        }
      catch ( ProtocolError e )
        {
          err = e;
          // err is non-null here, so the finally block rethrows it after postConditions and this
          // return never completes normally.
          return;
        }
      finally
        {
          // Runs on every exit. It must come before the rethrow so that the in-use block is
          // released even when a ProtocolError is thrown.
          postConditions( err );
          if ( err != null )
            throw err;
        }
    }

  /**
   * Prepares the branches and leaves the transaction IN_DOUBT; pr is passed to the transaction
   * only when this call creates it.
   */
  public void prepare( Xid[] xids, XAResource[] resources, ParentReference pr )
    throws
        javax.transaction.SystemException,
        javax.transaction.RollbackException
    {
      ProtocolError err = null;
      try
        {
          preconditions();
          doDiscretePrepare( xids, resources, pr );
        }
      catch ( ProtocolError e )
        {
          err = e;
          return;
        }
      finally
        {
          postConditions( err );
          if ( err != null )
            throw err;
        }
    }

  /**
   * The block is acquired before the latch is checked. A latched coordinator still passes through
   * postConditions, where setViolation returns false because an error is already stored, so only
   * the block is released.
   */
  private void preconditions()
    {
      setInUseFlag();
      checkProtocolLatch();
    }

  private void checkProtocolLatch()
    {
      m_protocolLatch.checkViolation();
    }

  /**
   * Only the first error latches and invalidates. Later errors, and calls with null, only release
   * the block.
   */
  private void postConditions( ProtocolError err )
    {
      if ( setLatchForError( err ) )
        invalidateTransaction();
      releaseInUseFlag();
    }

  /***
   * If an error occurred during processing, prevent a caller from looking
   * up or processing a transaction which is invalid.
   ***/

  private void invalidateTransaction()
    {
      // Setting INVALID stops later lookups from acting on a transaction that hit a protocol
      // error. It does nothing if no transaction was ever created.
      if ( m_trans != null )
        m_trans.setTransactionState( TransactionState.INVALID );
    }

  private boolean setLatchForError( ProtocolError err )
    {
      return m_protocolLatch.setViolation( err );
    }

  /**
   * Maps the heuristic outcomes of a rollback after a no vote to what prepare may throw:
   * HeuristicRollbackException becomes RollbackException and HeuristicMixedException becomes
   * SystemException.
   */
  private void doDiscretePrepare( Xid[] xids,
                          XAResource[] resources,
                          ParentReference pr )
    throws
        javax.transaction.SystemException,
        javax.transaction.RollbackException
    {
      try
        {
          doPrepare( xids, resources, pr );
        }
      catch ( HeuristicRollbackException e )
        {
          throw new RollbackException();
        }
      catch ( HeuristicMixedException e )
        {
          throw new SystemException(
            "Received a mixed outcome while rolling back resources during prepare"
                                   );
        }

      // Control reaches here only if doPrepare returned, which means no vote forced a rollback,
      // since that path always ends in an exception.
      try
        {
          // The prepared state is recorded in the log before the
          // in-memory state is changed.
          m_logPresumption.stateEvent( m_trans, TransactionState.IN_DOUBT );
        }
      catch ( Store.StoreException e )
        {
          SystemException se = new SystemException(
               "Cannot complete prepare due to error writing to tx log"
                                   );
          se.initCause( e );
          throw se;
        }
      // If the log write fails, the in-memory state stays unchanged, so memory never shows
      // IN_DOUBT without a logged record.
      m_trans.setTransactionState( TransactionState.IN_DOUBT );
    }

  /**
   * Store failures are wrapped in SystemException, and a vote to roll back ends in
   * doRollbackWithRollbackException, which always throws.
   */
  private void doPrepare( Xid[] xids,
                          XAResource[] resources,
                          ParentReference pr )
    throws
        javax.transaction.SystemException,
        javax.transaction.RollbackException,
        javax.transaction.HeuristicRollbackException,
        javax.transaction.HeuristicMixedException
    {
      try
        {
          // The new transaction starts in PREPARING. The loop keeps acting on branches until none is
          // eligible or a no vote moves the state away from PREPARING.
          setInitialState( xids, resources, TransactionState.PREPARING, pr );
          // The body is empty because actOnEligibleBranch does the work. The loop ends when no
          // branch is eligible or a branch result moves the state away from PREPARING.
          while ( actOnEligibleBranch() && m_trans.is( TransactionState.PREPARING ) )
            {
            }

          // Prepare failed with a vote to rollback
          if ( m_trans.is( TransactionState.ROLLINGBACK ) )
            doRollbackWithRollbackException( null );
        }
      catch ( Store.StoreException e )
        {
          SystemException se = new SystemException( "Store exception" );
          se.initCause( e );
          throw se;
        }
    }

  /**
   * Always ends in an exception. doRollback either throws a heuristic or system exception, or
   * returns after swallowing its own RollbackException, and then RollbackException is thrown here.
   */
  private void doRollbackWithRollbackException( String message )
    throws
        javax.transaction.RollbackException,
        javax.transaction.HeuristicMixedException,
        javax.transaction.HeuristicRollbackException,
        javax.transaction.SystemException
    {
      try
        {
          doRollback( false /*not heuristic*/ );
        }
      catch ( HeuristicCommitException e )
        {
          // A heuristic commit cannot follow a no vote, so it is raised as a ProtocolError, which
          // the wrapping entry point latches.
          throw new ProtocolError(
            "Received XAException.XA_HEURCOM after resource voted no from prepare"
                                 );
        }
      // Every caller shown here passes null, so the exception carries no message.
      throw new RollbackException( message );
    }

  private void setInUseFlag()
    {
      m_block.acquire();
    }

  private void releaseInUseFlag()
    {
      m_block.release();
    }

  public GlobalTransaction getTransaction()
    {
      return m_trans;
    }

  /**
   * Returns the configured maximum, m_maxRetries, not any single branch's count.
   */
  public int getRetryCount()
    {
      return m_maxRetries;
    }

  public boolean supportsLastResourceCommit()
    {
      return m_supportsLastResourceCommit;
    }

  /**
   * On the commit path, prepare runs if it is still needed, then commit runs if the state allows
   * it; a ROLLINGBACK state turns into a RollbackException. Any other state returns without
   * action. On the rollback path, an existing transaction keeps its branches and doRollback takes
   * over from its current state.
   */
  private void doResolve( Xid[] xids,
                          XAResource[] resources,
                          boolean rollback
                        )
    throws
        javax.transaction.RollbackException,
        javax.transaction.HeuristicCommitException,
        javax.transaction.HeuristicRollbackException,
        javax.transaction.HeuristicMixedException,
        javax.transaction.SystemException
    {
      try
        {
          if ( !rollback )
            {
              // Prepare runs only for a coordinator that has no transaction yet, or whose
              // transaction is still in PREPARING. An already prepared transaction goes straight to
              // commit.
              if ( m_trans == null || m_trans.getTransactionState() == TransactionState.PREPARING )
                doPrepare( xids, resources, null );

              // After doPrepare returns, m_trans is always non-null, so isCommittable can
              // dereference it.
              if ( isCommittable() )
                doCommit( false /*not heuristic*/ );
              else if ( m_trans.is( TransactionState.ROLLINGBACK ) )
                doRollbackWithRollbackException( null );
            }
          else {
            // With rollback requested, a new transaction starts in ROLLINGBACK so that
            // setRollbackState is skipped and only the branches are acted on.
            setInitialState( xids, resources, TransactionState.ROLLINGBACK, null );
            doRollbackWithRollbackException( null );
          }
        }
      catch ( Store.StoreException e )
        {
          SystemException se = new SystemException( "Store exception during resolve" );
          se.initCause( e );
          throw se;
        }
    }

  private boolean isCommittable()
    {
      // PREPARING, COMMITTING, HEURISTIC_COMMITTING and IN_DOUBT allow commit. ROLLINGBACK and
      // HEURISTIC_ROLLINGBACK block it, even if the is() checks could match more than one state at
      // once.
      return
         ( m_trans.is( TransactionState.PREPARING )
             || m_trans.is( TransactionState.COMMITTING )
             || m_trans.is( TransactionState.HEURISTIC_COMMITTING )
             || m_trans.is( TransactionState.IN_DOUBT )
         )
        && !m_trans.is( TransactionState.ROLLINGBACK )
        && !m_trans.is( TransactionState.HEURISTIC_ROLLINGBACK );
    }

  /**
   * Does nothing when the transaction already exists, so a repeated prepare or resolve reuses the
   * first branch set. xids[i] pairs with resources[i], so xids must be at least as long as
   * resources.
   */
  private void setInitialState( Xid[] xids,
                                XAResource[] resources,
                                int globalState,
                                ParentReference pr
                              )
    throws
      Store.StoreException
  {
    if ( m_trans == null )
      {
        m_trans = new GlobalTransaction( m_logPresumption.getStore(), m_xid, globalState, pr );

        // For last resource commit, always commit last resource in
        // array.

        boolean doingLastResourceCommit = shouldPerformLastResourceCommit( resources );

        // Example: with three resources and the last one single-phase, indices 0 and 1 become XA
        // branches, and index 2 is added as a single-phase branch after the creation event is
        // logged.
        int xaResourceCount = doingLastResourceCommit ?
                               resources.length - 1 :
                               resources.length;

        // Each branch starts XAS_ACTIVE with its RM id, or null when the resource is not an RMId.
        for ( int xR = 0; xR < xaResourceCount; xR++ )
          m_trans.addBranch( resources[xR], xids[xR],
                             getRMId( resources[xR] ),
                             XAState.XAS_ACTIVE );

        m_logPresumption.creationEvent( m_trans );

        if ( doingLastResourceCommit )
          m_trans.addSinglePhaseBranch( resources[resources.length - 1],
                                        xids[resources.length - 1],
                                        XAState.XAS_ACTIVE );
      }
  }

  /**
   * Reads the last array element, so at least one resource is needed whenever last resource commit
   * is supported.
   */
  private boolean shouldPerformLastResourceCommit( XAResource[] resources )
  {
    if ( !supportsLastResourceCommit() )
      return false;

    // Unwrap the last resource down to the underlying one

    XAResource resource = resources[resources.length - 1];
    // Unwraps any depth of nested wrappers until a resource is reached that is not a
    // WrappedXAResource.
    while ( resource instanceof WrappedXAResource )
        resource = ((WrappedXAResource)resource).getWrappedResource();

    return resource instanceof SinglePhaseResource;
  }

  /**
   * Returns the resource itself when it implements RMId, otherwise null.
   */
  private RMId getRMId( XAResource r )
  {
    RMId rmId = null;
    if ( r instanceof RMId )
      rmId = (RMId)r;
    return rmId;
  }

  /**
   * Convenience method which checks to see whether we have a commit or a rollback
   */

  public void resolve()
    throws
      RollbackException ,
      HeuristicMixedException,
      HeuristicRollbackException,
      HeuristicCommitException,
      SystemException
  {
    // COMMITTING and HEURISTIC_COMMITTING are the two commit states set by setCommitState. Any other
    // state, including IN_DOUBT, is resolved as a rollback.
    if ( m_trans.is( TransactionState.COMMITTING ) || m_trans.is( TransactionState.HEURISTIC_COMMITTING ) )
      resolve( null, null, false /*commit*/ );
    else
      resolve( null, null, true /*rollback*/ );
  }

  /**
   * verifyNoHeuristic runs inside the try, so a heuristic exception it throws still releases the
   * in-use block through the finally block.
   */
  void commit( boolean heuristic )
    throws
      HeuristicCommitException,
      HeuristicMixedException,
      HeuristicRollbackException,
      RollbackException,
      SystemException
  {
    ProtocolError err = null;
    try
      {
        preconditions();
        // A transaction already in a heuristic end state (HEURISTIC_COMMITTED, HEURISTIC_ROLLEDBACK
        // or HEURISTIC_INCONSISTENT) reports that outcome again instead of acting on its branches.
        verifyNoHeuristic();
        doCommit( heuristic );
      }
    catch ( ProtocolError e )
      {
        err = e;
        return;
      }
    finally
      {
        postConditions( err );
        if ( err != null )
          throw err;
      }
  }

  /**
   * A null transaction, or any state other than the three heuristic end states, passes through
   * without effect.
   */
  private void verifyNoHeuristic()
    throws
      HeuristicCommitException,
      HeuristicMixedException,
      HeuristicRollbackException
  {
    if ( m_trans == null )
      return;

    switch ( m_trans.getTransactionState() )
      {
        case TransactionState.HEURISTIC_COMMITTED:
          throw new HeuristicCommitException();
        case TransactionState.HEURISTIC_ROLLEDBACK:
          throw new HeuristicRollbackException();
        case TransactionState.HEURISTIC_INCONSISTENT:
          throw new HeuristicMixedException();
      }
  }

  /**
   * Both sanity failures throw ProtocolError, which the wrapping entry point latches, so the
   * coordinator cannot be used after that.
   */
  private void doCommit( boolean heuristic )
    throws
      HeuristicMixedException,
      RollbackException,
      HeuristicRollbackException,
      HeuristicCommitException,
      SystemException
  {
    try
      {
        // Sanity checks
        if ( m_trans == null )
          throw new ProtocolError( "Commit called without prepare." );
        // Committing from ROLLINGBACK or HEURISTIC_ROLLINGBACK, or from any state outside the
        // committable set, is treated as a protocol violation and latches the coordinator.
        if ( !isCommittable() )
          throw new ProtocolError( "Cannot commit transaction " + m_trans +
            " due to illegal state transition" );

        // A repeated commit keeps its earlier state, so a heuristic commit stays at
        // HEURISTIC_COMMITTING even if a later call passes false.
        if ( !isCommitting() )
          setCommitState( heuristic );

        // Commits, or retries, each branch that can still take the commit action until none
        // remains; finished then decides the reported outcome.
        while ( actOnEligibleBranch() ) {
        }
        // On a normal commit, finished returns without an exception, so doCommit returns normally.
        finished();
      }
    catch ( Store.StoreException e )
      {
        SystemException se = new SystemException( "Store exception" );
        se.initCause( e );
        throw se;
      }
  }

  /**
   * Logs before updating memory; a StoreException leaves the in-memory state as it was.
   */
  private void setCommitState( boolean heuristic )
    throws Store.StoreException
  {
    if ( heuristic )
      {
        m_logPresumption.stateEvent( m_trans,
                                     TransactionState.HEURISTIC_COMMITTING );
        m_trans.setTransactionState( TransactionState.HEURISTIC_COMMITTING );
      }
    else
      {
        m_logPresumption.stateEvent( m_trans,
                                     TransactionState.COMMITTING );
        m_trans.setTransactionState( TransactionState.COMMITTING );
      }
  }

  /**
   * Package-visible. Action also uses it to reject RB votes during commit and to accept XA_RETRY
   * only while committing.
   */
  boolean isCommitting()
    {
      return
        m_trans.is( TransactionState.COMMITTING ) ||
        m_trans.is( TransactionState.HEURISTIC_COMMITTING );
    }

  /**
   * Does not use the in-use block or the protocol latch. A transaction that is absent or not
   * heuristically completed raises IllegalStateException.
   */
  public void forget()
    throws javax.transaction.SystemException
    {
      if ( ( m_trans == null ) ||
           ( !m_trans.isHeuristicCompleted() ) )
        {
          throw new IllegalStateException();
        }

      // Branches are told to forget first, then the log record is dropped. If forgetTransaction
      // throws, the heuristic state is left unchanged.
      forgetHeuristicBranches();
      forgetTransaction();
      // Each heuristic end state maps to its own forgotten state: COMMITTED, ROLLEDBACK, INCONSISTENT.
      if ( m_trans.is( TransactionState.HEURISTIC_COMMITTED ) )
        m_trans.setTransactionState( TransactionState.COMMITTED );
      else if ( m_trans.is( TransactionState.HEURISTIC_ROLLEDBACK ) )
        m_trans.setTransactionState( TransactionState.ROLLEDBACK );
      else if ( m_trans.is( TransactionState.HEURISTIC_INCONSISTENT ) )
        m_trans.setTransactionState( TransactionState.INCONSISTENT );
    }

  /**
   * Same wrapper as commit. A normal rollback returns without exception because doRollback
   * swallows the RollbackException from finished.
   */
  void rollback( boolean heuristic )
    throws
      HeuristicRollbackException,
      HeuristicCommitException,
      HeuristicMixedException,
      SystemException
  {
    ProtocolError err = null;
    try
      {
        preconditions();
        verifyNoHeuristic();
        doRollback( heuristic );
      }
    catch ( ProtocolError e )
      {
        err = e;
        return;
      }
    finally
      {
        postConditions( err );
        if ( err != null )
          throw err;
      }
  }

  /**
   * Unlike doCommit, it does not check whether the current state permits the change; any non-null
   * transaction that is not already rolling back is switched to a rollback state.
   */
  private void doRollback( boolean heuristic )
    throws
        javax.transaction.HeuristicMixedException,
        javax.transaction.HeuristicRollbackException,
        javax.transaction.HeuristicCommitException,
        javax.transaction.SystemException
    {
      try
        {
          // Sanity checks
          if ( m_trans == null )
            throw new ProtocolError( "Rollback called without prepare" );
          // A transaction already in ROLLINGBACK, for example after a prepare no vote, keeps its
          // state and is not logged again.
          if ( !isRollingback() )
            setRollbackState( heuristic );

          // Rolls back each branch that is still eligible until none is left.
          while ( actOnEligibleBranch() ) {}
          finished();
        }
      catch ( Store.StoreException e )
        {
          SystemException se = new SystemException( "Store exception" );
          se.initCause( e );
          throw se;
        }
      catch ( javax.transaction.RollbackException e )
        { }

    }

  /**
   * Compares exact state values, unlike isCommitting, which uses is().
   */
  private boolean isRollingback()
    {
      return ( m_trans.getTransactionState() == TransactionState.ROLLINGBACK ||
               m_trans.getTransactionState() == TransactionState.HEURISTIC_ROLLINGBACK );
    }

  /**
   * Logs before setting memory, as setCommitState does.
   */
  private void setRollbackState( boolean heuristic )
    throws Store.StoreException
  {
    if ( heuristic )
      {
        m_logPresumption.stateEvent( m_trans,
                                     TransactionState.HEURISTIC_ROLLINGBACK );
        m_trans.setTransactionState( TransactionState.HEURISTIC_ROLLINGBACK );
      }
    else
      {
        m_logPresumption.stateEvent( m_trans,
                                     TransactionState.ROLLINGBACK );
        m_trans.setTransactionState( TransactionState.ROLLINGBACK );
      }
  }

  /**
   * Returns false only when findBranch finds nothing, which is what ends every caller's loop.
   * Loops end only once each action moves its branch out of the eligible states or throws.
   */
  private boolean actOnEligibleBranch()
    throws
      javax.transaction.SystemException
  {
    boolean acted = false;
    int lastRetryCount = 0;
    Branch foundBranch = null;
    Branch lastBranch = null;

    int currentIteration = 0;
    int maxIterations = getMaxIterations();

    // First, find a branch on which to operate

    if ( ( foundBranch = findBranch() ) != null )
      {
        //Do some sanity checking before doing the real work
        checkForLostConnection( foundBranch );
        // A branch whose resource was nulled after an RMFAIL or RMERR is sent to
        // lostResourceCleanup, which always throws.
        checkForIllegalRetry( foundBranch, lastBranch, lastRetryCount );
        checkMaxIterations( maxIterations, currentIteration++ );

        // If it's a valid branch, operate on it.

        doAction( foundBranch );
        acted = true;

        // Save state of last acted upon branch so we can do
        // some sanity checking.

        lastBranch = foundBranch;
        lastRetryCount = lastBranch.getRetryCount();
      }
    return acted;
  }

  /**
   * If the bounds provided by number of branches and retries are exceeded,
   * then we are in an infinite loop
   *
   * @param max
   * @param current
   */

  private void checkMaxIterations( int max, int current )
  {
    if ( current > max )
      throw new ProtocolError( "Coordinator expected to exit action loop" );
  }

  /**
   * Get the maximum number of action loop iterations that
   * we should expect. This will be based on the number of
   * branches. If nBranches is zero, than maxiterrators will
   * be 1.
   *
   * @return maximum Iterators max bounds of action loop.
   */

  private int getMaxIterations()
  {
    int count = m_trans.numberOfBranches();
    if ( getRetryCount() > 0 )
      count = getRetryCount() * count;
    return count + 1;
  }

  /**
   * Once we have found an eligible branch, we can operate on
   * it. After acting on this branch return, the resource array
   * in GlobalTransaction may be changed.
   *
   * @param foundBranch
   * @throws javax.transaction.SystemException
   */

  private void doAction( Branch foundBranch )
  throws
          javax.transaction.SystemException
  {
    new Action( foundBranch, m_trans.associatedAction() ).act();
  }

  /**
   * Another sanity check. If the same branch, and the same
   * number of retries has been acted upon, then we will be
   * in an infinite loop
   *
   * @param foundBranch
   * @param lastBranch
   * @param lastRetryCount
   */

  private void checkForIllegalRetry( Branch foundBranch,
                                     Branch lastBranch,
                                     int lastRetryCount )
  {
    if ( foundBranch.equals( lastBranch ) &&
         foundBranch.getRetryCount() == lastRetryCount )
      throw new ProtocolError( "Illegal retry detected for " + foundBranch );
  }

  /**
   * Sanity check to make certain that we're not acting on a
   * a branch for which the connection has been lost.
   * Branch objects will have null resource, and XAResource
   * objects will throw exceptions
   * @param foundBranch The resource on which we are about to act
   * @throws javax.transaction.SystemException If the RecoveryManager dies
   */

  private void checkForLostConnection( Branch foundBranch ) throws javax.transaction.SystemException {
    if ( foundBranch.xaResource() == null )
      lostResourceCleanup( foundBranch );
  }

  /**
   * Scans in index order and returns the first match or null. Because reorderBranches can change
   * the order, the branch picked can differ between calls.
   */
  private Branch findBranch()
  {
    Branch foundBranch = null;
    int action = m_trans.associatedAction();
    int firstBranch = 0;
    for ( int xBranch = firstBranch; xBranch < m_trans.numberOfBranches(); xBranch++ )
    {
      Branch branch = m_trans.getBranch( xBranch );
      if ( branch.getXAState().couldBe( XAState.effective(action) ) )
      {
        foundBranch = branch;
        break;
      }
    }
    return foundBranch;
  }

  /**
   * @param branch
   * @throws javax.transaction.SystemException
   */

  private void lostResourceCleanup( Branch branch ) throws SystemException {
    // Then it hasn't been passed off to recovery...yet....
    if ( m_manager != null )
      {
        // With a manager present, the branch status is reset to 0 and the whole transaction is
        // queued for recovery.
        TransactionMessages.infoSendingRmfailToRM( m_trans, branch );
        branch.setStatus( 0 );
        m_manager.add( m_trans );
      }

    // Recovering, but there is no recovery manager to hand off to
    else if ( m_recoveringLatch.isRecovering() )
      TransactionMessages.severeCouldNotFindRecoveryMgr( m_trans, branch );

    // Thrown whichever branch above was taken. With no manager and no recovery in progress,
    // nothing is logged first.
    throw new ConnectionLostException(
            "Handing off to RecoveryManager due to lost connection to resource or RMERR. Branch: " + branch
    );
  }

  /**
   * One Action covers one call of one action on one branch. Its fields record the vote, the
   * exception and completion for that call.
   */
  class Action
  {
    Branch branch;
    int action;
    /**
     * Stays -1 unless a prepare returns XA_OK or XA_RDONLY.
     */
    int xaVote = -1;
    XAException xaEx;
    boolean completed;

    public Action( Branch branch, int action )
    {
      this.branch = branch;
      this.action = action;
    }

    /**
     * An XAException is logged, marked completed and handed to processException. Any
     * RuntimeException is wrapped in a ProtocolError, which the entry point latches.
     */
    public void act()
      throws
      javax.transaction.SystemException
    {
      try
      {
        // Act on the branch if it is relevant
        int result = branch.act( action );

        // Normal return code
        completed = true;
        // The action codes select the branch status set on success. Unknown codes leave the
        // status unchanged.
        switch ( action )
        {
          case XAState.ACTION_PREPARE:
            handleSuccessfulPrepare( result );
            break;
          case XAState.ACTION_COMMIT:
            branch.setStatus( XAState.XAS_COMPLETED_COMMITTED );
            break;
          // A one-phase commit ends in the same status as a two-phase commit.
          case XAState.ACTION_COMMIT1:
            branch.setStatus( XAState.XAS_COMPLETED_COMMITTED );
            break;
          case XAState.ACTION_ROLLBACK:
            branch.setStatus( XAState.XAS_COMPLETED_ROLLEDBACK );
            break;
          // A forgotten branch's state is reset to what the log presumption models.
          case XAState.ACTION_FORGET:
            branch.getXAState().modelPresumption();
            break;
        }
      }
      catch ( XAException ex )
      {
        // The log line includes the thread name because the same coordinator may be driven from
        // different threads one call at a time.
        TransactionMessages.warningXAException( action, ex, ex.errorCode, branch,
                Thread.currentThread().getName() );
        xaEx = ex;
        completed = true;
        processException( ex );
      }
      catch ( RuntimeException re )
      {
        ProtocolError pe = new ProtocolError( "RuntimeException caught by Coordinator." );
        pe.initCause( re );
        throw pe;
      }
    }

    /**
     * Only XA_OK and XA_RDONLY are valid prepare votes; any other value raises ProtocolError.
     */
    private void handleSuccessfulPrepare( int result )
    {
      switch ( result )
      {
        case XAResource.XA_OK:
          xaVote = result;
          // A one-phase branch commits during prepare, so it goes straight to the committed status
          // XAS_COMPLETED_COMMITTED.
          if ( branch.isOnePhase() )
          {
            // Special handling for last resource commit: prepare also commits
            branch.setStatus( XAState.XAS_COMPLETED_COMMITTED );
          }
          else
          {
            branch.setStatus( XAState.XAS_PREPARED );
          }
          break;
        case XAResource.XA_RDONLY:
          xaVote = result;
          branch.setStatus( XAState.XAS_COMPLETED_RDONLY );
          break;
        default:
          throw new ProtocolError(
           "Invalid return " + result + " from prepare for branch " + branch );
      }
    }

    /***
     * Perform synchronized modifications to the state model, and
     * any adjustments elsewhere in the system
     ***/

    private synchronized void processException( XAException xaEx )
      throws
        SystemException
    {
      try
      {
        // Synchronized updates must be done last
        interpretException( xaEx );
        // Stored only after interpretation succeeds; if interpretation throws, the branch keeps
        // its previous exception.
        branch.setException( xaEx );
      }
      catch ( Store.StoreException e )
      {
        SystemException se = new SystemException( "Store exception" );
        se.initCause( e );
        throw se;
      }
    }

    // Interpretation of error codes from resources
    private void interpretException( XAException xaException )
      throws
        Store.StoreException,
        javax.transaction.SystemException
        {
          int errorCode = xaException.errorCode;
          // All XA_RB* codes mean the branch rolled back; codes not listed raise ProtocolError.
          switch ( errorCode )
          {
            case XAException.XA_RBROLLBACK:
            case XAException.XA_RBCOMMFAIL:
            case XAException.XA_RBDEADLOCK:
            case XAException.XA_RBINTEGRITY:
            case XAException.XA_RBOTHER:
            case XAException.XA_RBPROTO:
            case XAException.XA_RBTIMEOUT:
            case XAException.XA_RBTRANSIENT:
              processRB();
              break;
            case XAException.XAER_RMERR:
              processRMErr( xaException );
              break;
            case XAException.XAER_INVAL:
              processInval();
              break;
            case XAException.XAER_DUPID:
              processDupId();
              break;
            case XAException.XA_NOMIGRATE:
              processNoMigrate();
              break;
            case XAException.XAER_RMFAIL:
              processXaRmFail( xaException );
              break;
            case XAException.XAER_PROTO:
              processProto();
              break;
            case XAException.XAER_ASYNC:
              processAsynch();
              break;
            case XAException.XAER_OUTSIDE:
              processOutside();
              break;
            case XAException.XA_HEURCOM:
              processHeuristicCommit();
              break;
            case XAException.XA_HEURHAZ:
              processHeuristicHazard( xaException );
              break;
            case XAException.XA_HEURRB:
              processHeuristicRollback();
              break;
            case XAException.XA_HEURMIX:
              processHeuristicMixed();
              break;
            case XAException.XA_RETRY:
              processRetry( xaException );
              break;
            case XAException.XA_RDONLY:
              processRDOnly();
              break;
            case XAException.XAER_NOTA:
              processNota();
              break;
            default:
              throw new ProtocolError( "Received nonsensical error code " +
                                       errorCode + " from branch " + branch +
                                       " in transaction " + m_trans );
          }
        }

    /**
     * An RB vote is only legal before commit; during commit it is a ProtocolError.
     */
    private void processRB()
      throws
        Store.StoreException
    {
      if ( isCommitting() )
        throw new ProtocolError( "Branch " + branch + " in transaction " +
          m_trans + " returned RB* during commit." );
      branch.setStatus( XAState.XAS_COMPLETED_ROLLEDBACK );
      // Only the first RB vote during prepare logs and moves the transaction to ROLLINGBACK. Later
      // votes just mark their branch.
      if ( m_trans.is( TransactionState.PREPARING ) )
      {
        m_logPresumption.stateEvent( m_trans,
                                     TransactionState.ROLLINGBACK );
        m_trans.setTransactionState( TransactionState.ROLLINGBACK );
      }
    }

    /**
     * A heuristic commit is only accepted once prepare is over.
     */
    private void processHeuristicCommit()
    {
      if ( m_trans.is( TransactionState.PREPARING ) )
        throw new ProtocolError( "Branch " + branch + " in transaction " +
          m_trans + " returned HEURCOMM during prepare" );
      branch.setStatus( XAState.XAS_HEURISTIC_COMMITTED );
    }

    /**
     * Example with m_maxRetries 1: the first hazard makes the count 1, which is not above 1, so
     * the branch is left for another try. The second makes it 2, which leads to
     * processAnticipatedErrorCode.
     */
    private void processHeuristicHazard( XAException xaException )
    throws
            javax.transaction.SystemException,
            Store.StoreException
    {
      if ( m_trans.is( TransactionState.PREPARING ) )
        throw new ProtocolError( "Branch " + branch + " in transaction " +
                m_trans + " returned heuristic hazard during prepare" );
      // XAS_HEURISTIC, the same status that processHeuristicMixed sets, combined by OR with the
      // current state bits.
      branch.setStatus( branch.getXAState().getState() | XAState.XAS_HEURISTIC );
      branch.incrementRetryCount();
      if ( branch.getRetryCount() > m_maxRetries )
        processAnticipatedErrorCode( xaException );
    }
    private void processHeuristicMixed()
    {
      if ( m_trans.is( TransactionState.PREPARING ) )
        throw new ProtocolError( "Branch " + branch + " in transaction " +
                m_trans + " returned heuristic mixed during prepare" );
      branch.setStatus( XAState.XAS_HEURISTIC );
    }
    private void processHeuristicRollback()
    {
      if ( m_trans.is( TransactionState.PREPARING ) )
        throw new ProtocolError( "Branch " + branch + " in transaction " +
                  m_trans + " returned heuristic rollback during prepare" );
      branch.setStatus( XAState.XAS_HEURISTIC_ROLLEDBACK );
    }
    /**
     * XA_NOMIGRATE is always a ProtocolError, whatever the state.
     */
    private void processNoMigrate()
    {
      throw new ProtocolError( "Branch " + branch + " in transaction " +
                               m_trans + " returned NOMIGRATE." );
    }
    /**
     * Read-only is a prepare vote, so outside PREPARING it is a ProtocolError.
     */
    private void processRDOnly()
    {
      if ( !m_trans.is( TransactionState.PREPARING ) )
        throw new ProtocolError( "Branch " + branch + " in transaction " +
                  m_trans + " returned RDONLY outside of prepare state." );
      branch.setStatus( XAState.XAS_COMPLETED_RDONLY );
    }

    /**
     * Uses the same counting as the heuristic hazard case, and is only accepted while committing.
     */
    private void processRetry( XAException xaException )
    throws
            Store.StoreException,
            javax.transaction.SystemException
    {
      if ( !isCommitting() )
        throw new ProtocolError( "Branch " + branch + " in transaction " +
                m_trans + " returned RDONLY outside of commit state." );
      branch.incrementRetryCount();
      if ( branch.getRetryCount() > m_maxRetries )
        processAnticipatedErrorCode( xaException );
    }
    /**
     * DUPID, INVAL, OUTSIDE, ASYNC and PROTO are always protocol violations with no state change.
     */
    private void processDupId()
    {
      throw new ProtocolError( "Branch " + branch + " in transaction " +
                                m_trans + " returned DUPID." );
    }
    private void processInval()
    {
      throw new ProtocolError( "Branch " + branch + " in transaction " +
                                m_trans + " returned XAER_INVAL." );
    }
    private void processOutside()
    {
      throw new ProtocolError( "Branch " + branch + " in transaction " +
                                m_trans + " returned XAERR_OUTSIDE." );
    }

    /**
     * During prepare the transaction switches to rollback before the branch is cut off.
     */
    private void processXaRmFail( XAException xaException )
    throws
            Store.StoreException
    {
      if ( m_trans.getTransactionState() == TransactionState.PREPARING )
      {
        m_logPresumption.stateEvent( m_trans, TransactionState.ROLLINGBACK );
        m_trans.setTransactionState( TransactionState.ROLLINGBACK );
      }
      // A null resource is the marker that makes checkForLostConnection hand the transaction to
      // recovery the next time this branch is found.
      branch.setXaResource(null);
      m_trans.reorderBranches( branch, xaException );
    }
    private void processAsynch()
    {
      throw new ProtocolError( "Branch " + branch + " in transaction " +
                                m_trans + " returned XAER_ASYNCH." );
    }
    private void processProto()
    {
      throw new ProtocolError( "Branch " + branch + " in transaction " +
                              m_trans + " returned XAER_PROTO." );
    }

    /**
     * During prepare it is handled like RMFAIL; in any other state the branch is just marked
     * rolled back.
     */
    private void processRMErr( XAException xaException )
      throws
        Store.StoreException
    {
      if ( m_trans.is( TransactionState.PREPARING ) )
      {
        if ( m_trans.getTransactionState() == TransactionState.PREPARING )
        {
          m_logPresumption.stateEvent( m_trans, TransactionState.ROLLINGBACK );
          m_trans.setTransactionState( TransactionState.ROLLINGBACK );
        }
        branch.setXaResource( null );
        m_trans.reorderBranches( branch, xaException );
      }
      else
      {
        branch.setStatus( XAState.XAS_COMPLETED_ROLLEDBACK );
      }
    }
    /**
     * Transaction states other than the five listed leave the branch unchanged.
     */
    private void processNota()
      throws
        Store.StoreException
    {
      switch ( m_trans.getTransactionState() )
      {
        // Ignore NOTA if coordinator has already rolled back
        case TransactionState.ROLLINGBACK: // Fall through
        case TransactionState.HEURISTIC_ROLLINGBACK:
          branch.getXAState().modelPresumption();
          break;
        case TransactionState.COMMITTING:
        case TransactionState.HEURISTIC_COMMITTING:
          // During recovery, NOTA on commit means the resource already finished the branch;
          // outside recovery it breaks the protocol.
          if ( m_recoveringLatch.isRecovering() )
            branch.setStatus( XAState.XAS_COMPLETED_COMMITTED | XAState.XAS_COMPLETED_RDONLY );
          else
            throw new ProtocolError( "Branch " + branch + " in transaction " +
              m_trans + " NOTA for prepared branch while in commit state." );
          branch.getXAState().modelPresumption();
          break;
        case TransactionState.PREPARING:
          branch.getXAState().modelPresumption();
          // During prepare, NOTA means the branch is unknown to its resource, so the whole
          // transaction must roll back.
          m_logPresumption.stateEvent( m_trans, TransactionState.ROLLINGBACK );
          m_trans.setTransactionState( TransactionState.ROLLINGBACK );
          break;
      }
    }

    /**
     * A failed reorder raises SystemException, not ProtocolError, so this failure does not latch
     * the coordinator.
     */
    private void processAnticipatedErrorCode( XAException xaException )
      throws
        javax.transaction.SystemException,
        Store.StoreException
    {
      if ( !m_trans.reorderBranches( branch, xaException ) )
      {
        // couldn't do it anymore
        TransactionMessages.severeCoordinatoreCantProceed( m_trans.getXid() );
        throw new javax.transaction.SystemException( "Unable to continue processing after xaerr " + m_trans.toString() );
      }

      // This is an inconsistency during prepare.  We will attempt rollback
      if ( m_trans.is( TransactionState.PREPARING ) )
      {
        TransactionMessages.warningCoordinatorAttemptingRB( m_trans.getXid() );
        m_logPresumption.stateEvent( m_trans, TransactionState.ROLLINGBACK );
        m_trans.setTransactionState( TransactionState.ROLLINGBACK );
      }
    }
  }

  // Must be serial on a per-transaction basis
  // No way to enforce starting and completing in the same thread

  private class ConcurrentBlock
  {
    /**
     * Null when free; otherwise the thread inside a wrapped call.
     */
    private Thread m_owner;

    private ConcurrentBlock()
      {
        m_owner = null;
      }

    /**
     * Any acquire while an owner is set fails, including one from the owner itself.
     */
    private void acquire()
      {
        Thread caller = Thread.currentThread();
        synchronized ( this )
          {
            if ( m_owner != null )
              throw new IllegalStateException( "Not reentrant" );
            m_owner = caller;
	  }
      }

    /**
     * Clears ownership only for the owning thread. A call rejected by acquire still runs
     * postConditions, and this check keeps it from freeing the owner's hold.
     */
    private synchronized void release()
      {
        if ( Thread.currentThread() == m_owner )
          m_owner = null;
      }
  }

  // Once a protocol violation occurs, no further action can ensue

  private class ProtocolViolationLatch
  {
    /**
     * Only the first error is kept; it is never cleared.
     */
    private ProtocolError m_error;

    private ProtocolViolationLatch() {}

    /***
     ** @param e -- error to set
     ** @return true if it was properly set
     ***/

    private synchronized boolean setViolation( ProtocolError e )
      {
        // A null error means success and sets nothing. A second error is ignored and returns
        // false, so the transaction is invalidated only once.
        if ( m_error == null && e != null )
          {
            m_error = e;
            return true;
          }
        return false;
      }

    /**
     * Each check throws a new ProtocolError that carries the stored error as its cause.
     */
    private synchronized void checkViolation()
      {
        if ( m_error != null )
          {
            ProtocolError e = new ProtocolError( "Coordinator not valid" );
            e.initCause( m_error );
            throw e;
          }
      }

  }

  private class RecoveringLatch
  {
    /**
     * Only setRecovering writes this, and it only sets it true.
     */
    private boolean m_recovering = false;
    private RecoveringLatch() {}

    private synchronized void setRecovering()
      {
        m_recovering = true;
      }

    private synchronized boolean isRecovering()
      {
        return m_recovering;
      }
  }

  /**
   * Zero or negative values are ignored, so the retry bound never drops below 1.
   */
  void setMaximumRetryCount( int max )
    {
      if ( max > 0 )
        m_maxRetries = max;
    }

  public String toString()
  {
    // Prints null for the transaction before setInitialState has created it.
    return "Coordinator:" + getTransaction();
  }

  public void setRecovering()
    {
      m_recoveringLatch.setRecovering();
    }

  /**
   * True only when the coordinator was built with participantRecoverable true.
   */
  public boolean isPresumedAbort()
    {
      return m_logPresumption instanceof PresumedAbortStrategy;
    }

  /***
   *** Should only do finish processing if all branches have reached same
   *** state
   *** Must take care of heuristic state
   ***/

  private void finished()
    throws
      RollbackException ,
      HeuristicMixedException,
      HeuristicRollbackException,
      HeuristicCommitException,
      SystemException
  {
    // Finish commit based on collective resource state
    try
      {
        // The commit check runs first, then the rollback check. If neither matches, mixed
        // heuristic branches lead to HEURISTIC_INCONSISTENT and any other mix is a ProtocolError.
        boolean finished = checkFinishCommit();
        if ( !finished )
          finished = checkFinishRollback();
        if ( !finished )
          {
            if ( m_trans.hasMixedHeuristicBranches() )
              finishHeuristicMixed();
            else
              inappropriateFinish();
          }
      }
    catch ( Store.StoreException e )
      {
        SystemException se = new SystemException( "Store exception" );
        se.initCause( e );
        throw se;
      }
  }

  /**
   * While committing: all branches committed leads to a plain or heuristic commit end, and all
   * branches heuristically rolled back leads to a heuristic rollback end. Any other mix returns
   * false.
   */
  private boolean checkFinishCommit()
    throws
      Store.StoreException,
      HeuristicRollbackException,
      HeuristicCommitException
  {
    if ( m_trans.isCommitting() )
      {
          if ( m_trans.allBranchesCommitted() )
            {
              if ( m_trans.hasHeuristicCommittedBranches() )
                finishHeuristicCommit();
              else
                finishCommit();
              return true;
            }
        else if ( m_trans.allBranchesHeuristicRolledback() )
          {
            finishHeuristicRollback();
            return true;
          }
      }
    return false;
  }

  /**
   * Mirrors checkFinishCommit for the rollback states, with all branches heuristically committed
   * as the opposite outcome.
   */
  private boolean checkFinishRollback()
    throws
      Store.StoreException,
      javax.transaction.RollbackException,
      HeuristicRollbackException,
      HeuristicCommitException
  {
    if ( m_trans.isRollingback() )
      {
        if ( m_trans.allBranchesRolledback() )
          {
            if ( m_trans.hasHeuristicRolledbackBranches() )
              finishHeuristicRollback();
            else
              finishRollback();
            return true;
          }
        else if ( m_trans.allBranchesHeuristicCommitted() )
          {
            finishHeuristicCommit();
            return true;
          }
      }
    return false;
  }

  private void finishCommit()
    throws
      Store.StoreException
  {
    // A heuristic commit is logged as HEURISTIC_COMMITTED and kept, so it can still be forgotten
    // later. A plain commit is forgotten from the log at once.
    if ( m_trans.is( TransactionState.HEURISTIC_COMMITTING ) )
      {
        m_logPresumption.stateEvent( m_trans,
                                     TransactionState.HEURISTIC_COMMITTED );
        m_trans.setTransactionState( TransactionState.HEURISTIC_COMMITTED );
      }
    else
      {
        m_logPresumption.forgetEvent( m_trans );
        m_trans.setTransactionState( TransactionState.COMMITTED );
      }
  }

  /**
   * Always throws RollbackException, even after logging HEURISTIC_ROLLEDBACK, so doRollback
   * returns normally for both cases because it swallows that exception.
   */
  private void finishRollback()
    throws
      Store.StoreException,
      RollbackException
  {
    if ( m_trans.is( TransactionState.HEURISTIC_ROLLINGBACK ) )
    {
      m_logPresumption.stateEvent( m_trans, TransactionState.HEURISTIC_ROLLEDBACK );
      m_trans.setTransactionState( TransactionState.HEURISTIC_ROLLEDBACK );
    }
    else
      {
        m_logPresumption.forgetEvent( m_trans );
        m_trans.setTransactionState( TransactionState.ROLLEDBACK );
      }
    throw new RollbackException();
  }

  /**
   * The heuristic end state is logged and set before the exception is raised, so forget can find
   * it later.
   */
  private void finishHeuristicCommit()
    throws
      Store.StoreException,
      HeuristicCommitException
  {
    m_logPresumption.stateEvent( m_trans, TransactionState.HEURISTIC_COMMITTED );
    m_trans.setTransactionState( TransactionState.HEURISTIC_COMMITTED );
    throw new HeuristicCommitException();
  }

  private void finishHeuristicRollback()
    throws
      Store.StoreException,
      HeuristicRollbackException
  {
    m_logPresumption.stateEvent( m_trans, TransactionState.HEURISTIC_ROLLEDBACK );
    m_trans.setTransactionState( TransactionState.HEURISTIC_ROLLEDBACK );
    throw new HeuristicRollbackException();
  }

  /**
   * Logged as HEURISTIC_INCONSISTENT, which forget later maps to INCONSISTENT.
   */
  private void finishHeuristicMixed()
    throws
      Store.StoreException,
      HeuristicMixedException
  {
    m_logPresumption.stateEvent( m_trans, TransactionState.HEURISTIC_INCONSISTENT );
    m_trans.setTransactionState( TransactionState.HEURISTIC_INCONSISTENT );
    throw new HeuristicMixedException();
  }

  /**
   * A ProtocolError here latches the coordinator through the calling entry point.
   */
  private void inappropriateFinish()
  {
    throw new ProtocolError( "Unexpected end state for transaction " + m_trans );
  }

  /**
   * Only branches whose state could be heuristic are told to forget. NOTA counts as already
   * forgotten but skips modelPresumption; any other error is logged, the loop goes on, and false
   * is returned.
   */
  private boolean forgetHeuristicBranches()
    {
      boolean forgotAll = true;

      // Heuristic case--inform resources.
      for ( int i = 0; i < m_trans.numberOfBranches(); i++ )
        if ( m_trans.getBranch( i ).getXAState().couldBe( XAState.XAS_HEURISTIC ) )
          {
            try
              {
                m_trans.getBranch( i ).act( XAState.ACTION_FORGET );
                //set state after heuristic decision is forgotten
                m_trans.getBranch( i ).getXAState().modelPresumption();
              }
            catch ( XAException e )
              {
                // May be nota if we are doing further recovery
                if ( e.errorCode != XAException.XAER_NOTA )
                  {
                    forgotAll = false;
                    TransactionMessages.warningCouldNotForgetBranch(
                      m_trans.getBranch( i ), m_trans );
                  }
              }
          }
      return forgotAll;
    }

  /**
   * Drops the transaction's log record and reports a store failure as SystemException with the
   * cause attached.
   */
  private void forgetTransaction()
    throws
      javax.transaction.SystemException
  {
    try
      {
        m_logPresumption.forgetEvent( m_trans );
      }
    catch ( Store.StoreException e )
      {
        SystemException se = new SystemException( "Unable to forget transaction" );
        se.initCause( e );
        throw se;
      }
  }

}
