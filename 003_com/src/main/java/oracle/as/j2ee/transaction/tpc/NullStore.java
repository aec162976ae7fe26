/*
 * Store that keeps nothing: every write is a no-op, recover() returns an empty list, recover(xid)
 * always throws, and providesDurability reports false, so callers can tell that no transaction
 * survives a restart.
 */
package oracle.as.j2ee.transaction.tpc;

import java.util.LinkedList;
import java.util.List;

import javax.transaction.xa.Xid;

public class NullStore extends Store
{
  public NullStore(String id)
  {
    super(id);
  }

  protected void noteTransaction(GlobalTransaction transaction,
                                 int newState) throws StoreException
  {
  }

  public void noteState(GlobalTransaction transaction,
                        int state) throws StoreException
  {
  }

  public void noteForget(GlobalTransaction transaction) throws StoreException
  {
  }

  public void startLogging() throws StoreException
  {
  }

  public void stopLogging() throws StoreException
  {
  }

  public List recover() throws StoreException
  {
    return new LinkedList();
  }

  /**
   * With no log there is nothing to rebuild, so single-transaction recovery always fails instead
   * of returning null.
   */
  public GlobalTransaction recover(Xid xid) throws StoreException
  {
    throw new StoreException("Can not recover a transaction from the NullStore");
  }

  public String getLogLocation()
  {
    return null;
  }

  public boolean providesDurability()
  {
    return false;
  }
}
