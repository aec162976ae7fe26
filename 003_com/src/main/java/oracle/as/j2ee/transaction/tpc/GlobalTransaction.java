/*
 * Holds one global transaction in memory: its xid, a numeric transaction state, start time,
 * optional parent reference and an ordered list of branches. State queries compare m_state with
 * TransactionState constants, while branch queries pass an XAState bit mask to couldBe on each
 * branch and combine the answers through allAre or someAre. A static initializer fills three
 * lookup tables indexed by state number from the initInfo rows, and associatedAction reads one of
 * them. Equality and hashing depend only on the xid, so two instances with equal xids are
 * interchangeable as keys.
 */
package oracle.as.j2ee.transaction.tpc;

import java.util.LinkedList;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.TransactionState;
import oracle.as.j2ee.transaction.propagation.ParentReference;

/**
 * A Global transaction. 
 * It consists of a xid, the transaction state and a list of
 * Branches.
 * Transaction state numbers follow the initInfo table below.
 */
public class GlobalTransaction
{
  public GlobalTransaction(Store store, Xid xid)
  {
    // A new transaction starts ACTIVE with no parent reference.
    this(store, xid, TransactionState.ACTIVE, null);
  }

  public GlobalTransaction(Store store, Xid xid, int initialState, ParentReference pr)
  {
    m_store = store;
    m_xid = xid;
    // initialState is stored unchecked, but associatedAction later uses it as an array index, so
    // it must lie within the 17 table slots.
    m_state = initialState;
    m_parentReference = pr;
  }

  public Xid getXid()
  {
    return m_xid;
  }

  public Store getStore()
  {
    return m_store;
  }

  public int getTransactionState()
  {
    return m_state;
  }

  public void setTransactionState(int state)
  {
    m_state = state;
  }
  
  /**
   * Set the start time.
   */
  public void setStartTime(long startTime)
  {
    // getTimeActive subtracts this value from the current time; if it was never set it stays 0 and
    // the result is the full epoch milliseconds.
    this.m_startTime = startTime;
  }

  /**
   * Get the number of milliseconds this transaction is active.
   */
  public long getTimeActive()
  {
    return System.currentTimeMillis() - m_startTime;
  }
  
  public boolean is(int transactionState)
  {
    return m_state == transactionState;
  }

  private Branch newBranch(GlobalTransaction transaction, XAResource xaResource,
                           Xid xid, RMId rId, int xaState)
  {
    return new Branch(transaction, xaResource, xid, rId, xaState);
  }
   
  private Branch newSinglePhaseBranch(GlobalTransaction transaction, XAResource xaResource,
                                      Xid xid,  int xaState)
  {
    return new SinglePhaseBranch(transaction, xaResource, xid, xaState);
  }

  void addBranch(XAResource rm, Xid xId, RMId rmId, int status)
  {
    Branch info = newBranch(this, rm, xId, rmId, status);
    // Branches are appended, so index order is insertion order until reorderBranches moves one;
    // noteBranches in FileStoreWriteUtils writes them in this index order.
    m_branches.addLast(info);
  }


  void addSinglePhaseBranch(XAResource rm, Xid xId,  int status)
  {
    // Unlike addBranch, no RMId is recorded for a single-phase branch.
    Branch info = newSinglePhaseBranch(this, rm, xId, status);
    m_branches.addLast(info);
  }

  public Branch getBranch(int index)
  {
    return (Branch)m_branches.get(index);
  }

  public int numberOfBranches()
  {
    return m_branches.size();
  }
  
  /**
   * Reorder the branches. The given branch is moved to be last.
   * @param branch an entry in m_branches which is to be placed last.
   * @return true on success and false if the branch already has an exception.
   */
  public boolean reorderBranches(Branch branch, XAException event)
  {
    // A branch that already holds an exception keeps its position.
    if (branch.getException() != null)
    {
       return false;
    }
    // LinkedList.remove drops the first element equal to branch, and addLast puts it at the
    // highest index, so index-order loops reach it last.
    m_branches.remove(branch);
    m_branches.addLast(branch);

    return true;
  }
  
  public boolean isResolved()
  {
    return is(TransactionState.COMMITTED) || is(TransactionState.ROLLEDBACK);
  }

  public boolean isHeuristicCompleted()
  {
    return is(TransactionState.HEURISTIC_INCONSISTENT) ||
           is(TransactionState.HEURISTIC_COMMITTED) ||
           is(TransactionState.HEURISTIC_ROLLEDBACK);
  }

  public boolean isHeuristic()
  {
    return isHeuristicCompleted() ||
           is(TransactionState.HEURISTIC_COMMITTING) ||
           is(TransactionState.HEURISTIC_ROLLINGBACK);
  }

  /**
   * Do all branches have the committed xastate?
   */
  public boolean allBranchesCommitted()
  {
    // allAre returns true on an empty list, so a transaction with no branches counts as all
    // committed and all rolled back at once.
    return allAre(XAState.XAS_HEURISTIC_COMMITTED | XAState.XAS_COMPLETED_COMMITTED | XAState.XAS_COMPLETED_RDONLY);
  }

  boolean hasHeuristicCommittedBranches()
  {
    return someAre(XAState.XAS_HEURISTIC_COMMITTED);
  }

  boolean allBranchesHeuristicCommitted()
  {
    return allAre(XAState.XAS_HEURISTIC_COMMITTED);
  }

  public boolean allBranchesRolledback()
  {
    return allAre(XAState.XAS_HEURISTIC_ROLLEDBACK | XAState.XAS_COMPLETED_ROLLEDBACK | XAState.XAS_COMPLETED_RDONLY);
  }

  boolean hasHeuristicRolledbackBranches()
  {
    return someAre(XAState.XAS_HEURISTIC_ROLLEDBACK);
  }

  public boolean allBranchesHeuristicRolledback()
  {
    return allAre(XAState.XAS_HEURISTIC_ROLLEDBACK);
  }

  public boolean allBranchesFinished()
  {
    return allAre(XAState.XAS_HEURISTIC | XAState.XAS_COMPLETED);
  }

  public boolean isFinished()
  {
    // Finished means resolved or INCONSISTENT.
    return isResolved() || m_state == TransactionState.INCONSISTENT;
  }

  public boolean isRolledback()
  {
    return allBranchesRolledback() && is(TransactionState.ROLLEDBACK);
  }

  public boolean isRollingback()
  {
    return m_state == TransactionState.ROLLINGBACK ||
           m_state == TransactionState.HEURISTIC_ROLLINGBACK;
  }

  public boolean isCommitting()
  {
    return m_state == TransactionState.COMMITTING ||
           m_state == TransactionState.HEURISTIC_COMMITTING;
  }
  
  boolean hasMixedHeuristicBranches()
  {
    // Mixed outcomes are judged only once every branch is heuristic or completed; until then this
    // returns false.
    if (!allBranchesFinished())
    {
      return false;
    }

    // Mixed if any branch reports a mixed state, or committing while a branch rolled back
    // heuristically and none completed a rollback, or the mirror case while rolling back.
    return someAre(XAState.XAS_HEURISTIC_MIXED | XAState.XAS_COMPLETED_MIXED) ||
           (isCommitting() &&
             hasHeuristicRolledbackBranches() &&
             !someAre(XAState.XAS_COMPLETED_ROLLEDBACK)) ||
           (isRollingback() &&
             hasHeuristicCommittedBranches() &&
             !someAre(XAState.XAS_COMPLETED_COMMITTED));
  }

  public boolean isMixed()
  {
    return m_state == TransactionState.INCONSISTENT
        || m_state == TransactionState.HEURISTIC_INCONSISTENT;
  }

  private boolean allAre(int xas)
  {
    boolean ok = true;
    // ok is never changed, so the loop ends either by returning false at the first branch whose
    // state can't be in the mask or by reaching the end.
    for (int xBranch=0; xBranch<m_branches.size() && ok; xBranch++)
    {
      Branch branch = getBranch(xBranch);
      if(!branch.getXAState().couldBe(xas))
        return false;
    }
    return true;
  }

  int getAggregatedBranchStates()
  {
    int as = 0;
    
    // ORs every branch state together; with no branches the result is 0.
    for (int xBranch= 0; xBranch<m_branches.size(); xBranch++)
    {
      Branch branch = getBranch(xBranch);
      as |= branch.getXAState().getState();
    }

    return as;
  }

  private boolean someAre(int xas)
  {
    boolean ok = false;
    // Stops at the first branch that matches; an empty list yields false.
    for (int xBranch=0; xBranch<m_branches.size() && !ok; xBranch++)
    {
      Branch branch = getBranch(xBranch);
      ok = branch.getXAState().couldBe(xas);
    }
    return ok;
  }
  
  private static int associatedAction(int ts)
  {
    // Reads associated_ directly, so the index must lie in 0..16; entries not filled from initInfo
    // hold 0.
    return associated_[ts];
  }

  public int associatedAction()
  {
    return associatedAction(getTransactionState());
  }
  
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("Global Transaction ").append(m_xid);
    buf.append(" state=").append(TransactionState.toString(getTransactionState()));
    // Branches are listed inside braces, separated by a comma and newline.
    buf.append(")").append("\n{\n");
    for (int xBranch=0; xBranch <numberOfBranches(); xBranch++)
    {
      if (xBranch != 0)
        buf.append(",\n");
      buf.append(getBranch(xBranch).toString());
    }

    buf.append("\n}");
    return buf.toString();
  }

  public ParentReference getParentReference()
  {
    return m_parentReference;
  }

  public int hashCode()
  {
    // Uses only the xid, matching equals, so equal transactions hash alike.
    return m_xid.hashCode() + 11;
  }

  public boolean equals(Object other)
  {
    return (other instanceof GlobalTransaction) && equals(this, (GlobalTransaction)other);
  }

  public static boolean equals(GlobalTransaction tx0, GlobalTransaction tx1)
  {
    // Compares xids only; state, branches and parent reference are ignored.
    return ((tx0.getXid())).equals((tx1.getXid()));
  }

  /**
   * Sets the parent reference to the value specified by @param parentReference
   * @param parentReference the new parent reference
   */
 public void setParentReference(ParentReference parentReference)
 {
   m_parentReference = parentReference;
 }
  
  // Instance variables
  private Store m_store;
  private Xid m_xid;
  private int m_state;
  private long m_startTime;
  private LinkedList m_branches = new LinkedList();


  // Lookup tables indexed by transaction state
  static int[] associated_ = new int[17];
  static int[] allowed_ = new int[17];
  static String[] toString_ = new String[17];

  /**
   * One row of the state table: state number, display name, associated action number and an
   * XAState mask.
   */
  private static class InitInfo
  {
     InitInfo(int ts, String name, int action, int xas)
     {
       this.ts = ts;
       this.name = name;
       this.action = action;
       this.xas = xas;
     }

     int ts;
     String name;
     int action;
     int xas;
  }

  private ParentReference m_parentReference;
   

 /**
  * Rows are listed by state number, but the static block indexes by each row's ts, so order here
  * isn't required.
  */
 static InitInfo[] initInfo = new InitInfo[]
   {new InitInfo(0, "ACTIVE", 5, 65),
    new InitInfo(1, "READ ONLY", 5, 128),
    new InitInfo(2, "ROLLBACK ONLY", 5, 65),
    new InitInfo(3, "ROLLINGBACK", 3, 131),
    new InitInfo(4, "COMMIT1", 2, 129),
    new InitInfo(5, "COMMITTING", 1, 130),
    new InitInfo(6, "PREPARING", 0, 1),
    new InitInfo(7, "HEURISTIC COMMITTING", 1, 130),
    new InitInfo(8, "HEURISTIC ROLLINGBACK", 3, 131),
    new InitInfo(9, "IN DOUBT", 5, 2),
    new InitInfo(10, "HEURISTIC COMMITTED", 5, 480),
    new InitInfo(11, "HEURISTIC ROLLEDBACK", 5, 480),
    new InitInfo(12, "COMMITTED", 5, 480),
    new InitInfo(13, "ROLLEDBACK", 5, 480),
    new InitInfo(14, "INCONSISTENT", 5, 511),
    new InitInfo(15, "HEURISTIC INCONSISTENT", 5, 511)
   };

  /**
   * Each row's mask is widened three times: an XAState is built from the current mask (spontaneous
   * is called on it the first and third times) and its getState result is ORed back in; the final
   * mask goes into allowed_.
   */
  static
  {
    for (int xI = 0; xI<initInfo.length; xI++)
    {
      InitInfo i = initInfo[xI];
      int xas = i.xas;
      XAState state = new XAState(xas);
      state.spontaneous();
      xas |= state.getState();

      state = new XAState(xas);
      xas |= state.getState();
      
      state = new XAState(xas);
      state.spontaneous();
      xas |= state.getState();

      // ts is used as the table index, so each must be distinct and below 17 or later rows
      // overwrite earlier ones.
      int xTransactionState = i.ts;
      toString_[xTransactionState] = i.name;
      associated_[xTransactionState] = i.action;
      allowed_[xTransactionState] = xas;
    }
  }
}
