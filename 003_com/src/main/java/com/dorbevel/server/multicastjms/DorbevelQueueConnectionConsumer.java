/*
 * Queue-specific connection consumer: the selector, session pool and message limit go to the base
 * class, and this class keeps the connection and queue. close does nothing here, and the pool
 * getter returns the base class's pool field.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.Queue;
import javax.jms.ServerSessionPool;

public class DorbevelQueueConnectionConsumer extends DorbevelConnectionConsumer
{
	private DorbevelQueueConnection connection;
	private Queue queue;

	public DorbevelQueueConnectionConsumer(DorbevelQueueConnection connection, Queue queue, String messageSelector,
			ServerSessionPool sessionPool, int maxMessages) {
		super(messageSelector, sessionPool, maxMessages);
		this.connection = connection;
		this.queue = queue;
	}

	@Override
	public void close() {
	}

	@Override
	public ServerSessionPool getServerSessionPool() {
		return pool;
	}
}
