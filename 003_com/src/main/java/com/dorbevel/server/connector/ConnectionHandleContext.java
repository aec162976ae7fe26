/*
 * Holds what a connection needs about one open application handle: the use-time token started for
 * it, the stack trace recorded when it was created, its manager and its proxy. removed and closed
 * forward to the proxy. If the object is finalized before removed was called, the use-time
 * measurements are aborted and an unclosed-connection warning is logged with the creation stack
 * trace.
 */
package com.dorbevel.server.connector;

import oracle.j2ee.connector.ConnectorMessages;
import oracle.j2ee.connector.ConnectorProxy;
import oracle.j2ee.connector.proxy.AbstractProxy;

public class ConnectionHandleContext
{
	private long m_useTimeToken;
	private Throwable m_creationStacktrace;
	private ApplicationConnectionManager m_acm;
	private ConnectorProxy m_proxy;
	private boolean m_removed;

	public ConnectionHandleContext(long useTimeToken, Throwable creationStacktrace, ApplicationConnectionManager acm, AbstractProxy proxy)
	{
		m_useTimeToken = useTimeToken;
		m_creationStacktrace = creationStacktrace;
		m_acm = acm;
		m_removed = false;
		// The proxy passed in is assumed to also be a ConnectorProxy; a proxy of another type
		// makes this constructor throw ClassCastException.
		m_proxy = (ConnectorProxy)proxy;
	}


	public long getUseTimeToken()
	{
		return m_useTimeToken;
	}


	public void finalize()
	{
		// unclosed connection: abort the use-time events for the token
		// and warn about the connection left open
		if(m_removed) {
			return;
		}
		
		// A token of 0 means no use-time event was started for this handle, so there is nothing to
		// abort.
		if(m_useTimeToken != 0) {
			if(m_acm.getUseTimeEvent()!=null) {
				m_acm.getUseTimeEvent().abort(m_useTimeToken);
			}
			if(m_acm.getSharedPoolUseTimeEvent()!=null) {
				m_acm.getSharedPoolUseTimeEvent().abort(m_useTimeToken);
			}
		}
		
		ConnectorMessages.warningUnclosedConnection(m_creationStacktrace);
	}


	public void removed()
	{
		m_removed = true;
		if (m_proxy != null)
		{
			m_proxy.oc4j_resetConnectionContext();
		}
	}


	public void closed()
	{
		if (m_proxy != null)
		{
			m_proxy.oc4j_closed();
		}
	}


	public Throwable getCreationStacktrace()
	{
		return m_creationStacktrace;
	}


	public AbstractProxy getProxy()
	{
		return m_proxy;
	}
}
