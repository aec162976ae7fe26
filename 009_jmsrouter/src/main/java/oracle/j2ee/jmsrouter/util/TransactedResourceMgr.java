/*
 * Declares begin, commit and rollback operations for a transacted resource, each able to throw
 * MsgRouterException.
 */
package oracle.j2ee.jmsrouter.util;

import oracle.j2ee.jmsrouter.MsgRouterException;

public interface TransactedResourceMgr {

    public void beginTransaction() throws MsgRouterException;

    public void commitTransaction() throws MsgRouterException;

    public void rollbackTransaction() throws MsgRouterException;
}
