package oracle.j2ee.transaction;

import java.io.Serializable;

import javax.transaction.xa.Xid;

import com.dorbevel.server.ApplicationServerTransaction;

import oracle.as.j2ee.transaction.tpc.GlobalTransaction;

/**
 * What the management clients see of one transaction, running or in recovery: its id, its state
 * and how long it has been active.
 */
public class TransactionDetail implements Serializable {
  private final String xid_;
  private final int state_;
  private final long timeActive_;
  private final boolean recovering_;

  public TransactionDetail(ApplicationServerTransaction tx) {
    Xid xid = tx.getXid();
    // String.valueOf turns a null Xid into "null" instead of failing, and storing text keeps this
    // detail Serializable whatever Xid class the transaction uses.
    xid_ = String.valueOf(xid);
    state_ = tx.getTransactionState();
    timeActive_ = tx.getTimeActive();
    // ApplicationServerTransaction details are the running ones; GlobalTransaction details are
    // always the ones in recovery.
    recovering_ = false;
  }

  public TransactionDetail(GlobalTransaction tx) {
    xid_ = String.valueOf(tx.getXid());
    state_ = tx.getTransactionState();
    timeActive_ = tx.getTimeActive();
    recovering_ = true;
  }

  public String getXid() {
    return xid_;
  }

  public int getTransactionState() {
    return state_;
  }

  public long getTimeActive() {
    return timeActive_;
  }

  /**
   * True for a transaction the recovery manager holds.
   */
  public boolean isRecovering() {
    return recovering_;
  }

  public String toString() {
    return xid_ + " state=" + state_ + " active=" + timeActive_ + "ms" + (recovering_ ? " (recovering)" : "");
  }
}
