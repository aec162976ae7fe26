/*
 * Converts between transaction IDs and int handles and reports each handle's state.
 */
package com.dorbevel.server.jms;

public interface TxMap
{

  public int getTx(Object txid);

  public Object getTxid(int tx);

  public boolean isCommitted(int tx);

  public boolean isRolledback(int tx);

  public boolean isOpen(int tx);
}
