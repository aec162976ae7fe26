/*
 * Keeps replicated objects for one member of a group: objects this member owns go in locals, and
 * copies held for other owners go in replicas. Both maps are keyed by object id. get() moves an
 * object here by taking a held copy or by broadcasting RetrieveReplica. It then waits on a Promise
 * that migrateState() fills when the matching MigrateState arrives. The nested ControlMessage
 * classes carry these requests between members, and each one's dispatch calls back into the
 * receiving Manager. newView() keeps each owned object's replica list at writeQuota, drops failed
 * members from held copies, and swaps RMI endpoint tables with members that have just joined.
 */
package com.oracle.bricks;

import com.dorbevel.server.cluster.ServerIdentification;
import com.dorbevel.util.ServerProperties;
import com.oracle.jgroups.AbstractGroup;
import com.oracle.jgroups.ControlMessage;
import com.oracle.jgroups.ObjectMarshaller;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.clustering.ClusteringMessages;
import oracle.j2ee.clustering.ClusteringTraceLogger;

import org.jgroups.Address;
import org.jgroups.Channel;
import org.jgroups.ChannelException;
import org.jgroups.ChannelFactory;
import org.jgroups.util.Promise;

public class Manager extends AbstractGroup {
	/**
	 * Milliseconds subtracted from the current time before asking a replica whether it should be
	 * reaped, so the 20000 default judges replicas as of twenty seconds earlier.
	 */
	private long slack = 20000L;

	/**
	 * Objects owned by this member, keyed by id; every access synchronizes on the map itself.
	 */
	protected final Map locals = new HashMap();
	/**
	 * Copies held on behalf of other owners, keyed by id and guarded by the map's own monitor.
	 */
	protected final Map replicas = new HashMap();

	/**
	 * Target number of other members that should hold a copy of each owned object; this member is
	 * never counted.
	 */
	protected int writeQuota;
	protected boolean colocated = false;
	/**
	 * Object id to the Promise a get() call is waiting on; migrateState removes the entry and
	 * completes it.
	 */
	protected final Map promisedMigrations = new HashMap();

	protected static final SecureRandom random = new SecureRandom();

	private static final Logger logger = ClusteringTraceLogger.getTraceLogger(Manager.class);

	/**
	 * Endpoint table of this member, sent to new members in newView; while it is null or empty
	 * nothing is sent.
	 */
	private Hashtable localRmiInfo = null;

	/**
	 * Addresses to their Hashtables of ServerIdentifications of NON_SECURE_LOCATION info
	 * and SECURE_LOCATION info
	 */
	protected Hashtable rmiPeers = new Hashtable();

	public static final String NON_SECURE_LOCATION = "NON_SECURE_LOCATION";
	public static final String SECURE_LOCATION = "SECURE_LOCATION";

	/**
	 * Average number of updates per second, used to estimate how long to wait
	 * for queued update messages before a failed-over replica is retrieved.
	 */
	protected static int AVG_UPDATES_PER_SEC = 500;

	/**
	 * Serializes the slow path of get() so that only one thread at a time removes, retrieves and
	 * reifies a replica.
	 */
	private Object getLock = new Object();

	public Manager(String group, ChannelFactory channelFactory, Object properties, int writeQuota)
			throws ChannelException {
		super(group, channelFactory, properties);
		this.writeQuota = writeQuota;
	}

	/**
	 * Registers the replication message classes with the superclass marshaller before handing it
	 * back.
	 */
	protected ObjectMarshaller getMarshaller() {
		ObjectMarshaller marshaller = super.getMarshaller();
		marshaller.map(AddReplica.class);
		marshaller.map(DropLocal.class);
		marshaller.map(RemoveReplica.class);
		marshaller.map(RetrieveReplica.class);
		marshaller.map(MigrateState.class);
		marshaller.map(Replica.Message.class);
		marshaller.map(Replica.UpdateWriteSet.class);
		return marshaller;
	}

	public boolean isColocated() {return colocated;}
	public void setColocated(boolean colocated) {
		this.colocated = colocated;
	}

	public void setMaxBuffers(int maxBuffers) {
		adapter.setMaxBuffers(maxBuffers);
	}

	public int getMaxBuffers() {
		return adapter.getMaxBuffers();
	}

	/**
	 * Returns the owned object for oid, taking it over if needed: first a held copy, otherwise a
	 * copy fetched from the group within timeout milliseconds. Returns null when no copy arrives
	 * in time. Every path that takes an object over also calls failoverDelay.
	 */
	public Local get(Serializable oid, int timeout) throws InterruptedException, ChannelException, Exception {
		LocalObject l = getLocalObject(oid);
		if (l != null) return l;
		synchronized (getLock) {
			// Checked again under getLock because another thread may have taken the object over
			// while this one waited.
			l = getLocalObject(oid);
			if (l != null) return l;

			Replica replica;

			synchronized (replicas) {
				// The held copy leaves replicas here, because this member becomes its owner and
				// stops holding a copy for someone else.
				replica = (Replica)replicas.remove(oid);
			} // !sync

			// The pause runs whether or not a copy was held here, before the object is built from
			// it.
			failoverDelay();

			if (replica == null) {
				viewChangeSync.acquire();
				try {
					Promise promise = new Promise();
					synchronized (promisedMigrations) {
						// The promise is registered before the request is sent, so a reply that
						// arrives at once still finds it.
						promisedMigrations.put(oid, promise);
					}
					// The request has a null destination and carries this member's address, so
					// whichever member holds the copy answers to this one.
					adapter.send(null, new RetrieveReplica(oid, address));
					replica = (Replica)promise.getResult(timeout);

					if (replica == null) {
						synchronized (promisedMigrations) {
							// The entry is removed only if it is still this call's promise, so an
							// entry put there by a later call stays.
							if (promisedMigrations.get(oid) == promise) promisedMigrations.remove(oid);
						}
						if (logger.isLoggable(Level.FINEST))
							logger.finest("FAILED: Cannot find session: " + oid);
						return null;
					}
				} finally {
					viewChangeSync.release();
				}
			}

			// The object is built from the copy with the adapter's marshaller and stored under the
			// copy's id.
			l = replica.reify(adapter.getMarshaller());
			synchronized (locals) {
				locals.put(replica.getId(), l);
			}
		}
		l.ownedBy(address, adapter);

		// An empty dropped set means no member is removed; the call only tops up the replica list
		// to writeQuota.
		rebalance(l, new HashSet());

		return l;
	}

	/**
	 * Receives state sent by a member that answered RetrieveReplica and hands it to the waiting
	 * get(). If that call has already timed out, the state is only logged and discarded.
	 */
	protected void migrateState(final Replica replica) {
		Promise promise;

		synchronized (promisedMigrations) {
			promise = (Promise)promisedMigrations.remove(replica.getId());
		} // !sync

		if (promise != null) {
			promise.setResult(replica);
		} else if (logger.isLoggable(Level.FINEST)) {
			logger.finest("discarding migrated state as promise no longer exists for <" + replica.getId());
		}
	}

	/**
	 * Registers a newly created owned object, choosing its replica members now. It throws
	 * IllegalStateException if the id is already present, leaving the existing object in place.
	 */
	protected void add(LocalObject l) throws Exception {
		viewChangeSync.acquire();
		try {
			synchronized (locals) {
				if (locals.get(l.getId()) != null) {
					if (logger.isLoggable(Level.FINEST))
						logger.finest("Manager already contains object of id: " + l.getId());
					throw new IllegalStateException("Already contains object of id: " + l.getId());
				}
				if (logger.isLoggable(Level.FINEST))
					logger.finest("Adding object with id: " + l.getId());
				l.initialize(address, chooseWriteSet(), adapter);
				locals.put(l.getId(), l);
			} // !sync
		} finally {
			viewChangeSync.release();
		}
	}

	/**
	 * Removes an owned object and calls its remove(); an unknown id is logged and ignored.
	 */
	public void remove(Serializable oid) throws InterruptedException {
		viewChangeSync.acquire();
		try {
			synchronized (locals) {
				LocalObject lobj = (LocalObject)locals.remove(oid);
				if (lobj == null) {
					logger.finest("Manager does not contain object of id: " + oid);
					return;
				}
				if (logger.isLoggable(Level.FINEST))
					logger.finest("Removing object with id: " + oid);
				lobj.remove();
			} // !sync
		} finally {
			viewChangeSync.release();
		}
	}

	/**
	 * Picks up to writeQuota members other than this one at random. For example, with members
	 * {self, A, B, C} and writeQuota 2, the candidates are [A, B, C] and two of them are removed
	 * one by one into the result. A group of one member yields an empty list.
	 */
	protected List chooseWriteSet() {
		if (logger.isLoggable(Level.FINEST))
			logger.finest("Choosing initial write set <" + writeQuota + ">");

		if (adapter.getMembers().size() == 1) {
			logger.finest("No members");
			return new ArrayList(0);
		}

		List replicas = new ArrayList();
		List candidates = new ArrayList(adapter.getMembers());
		candidates.remove(address);

		while (replicas.size() < writeQuota && candidates.size() != 0) {
			// nextFloat() is below 1, so the product is below size-1 and rounding gives an index
			// from 0 to size-1; with three candidates the index is 0, 1 or 2.
			int randomIndex = Math.round(random.nextFloat() * (candidates.size() - 1));
			replicas.add(candidates.remove(randomIndex));
		}

		if (logger.isLoggable(Level.FINEST))
			logger.finest("initial replica set: " + replicas);

		return replicas;
	}

	/**
	 * Called with the members that joined and those that failed. Each owned object is rebalanced,
	 * failed members are stripped from held copies and from rmiPeers, and the local endpoint table
	 * goes to the joiners.
	 */
	protected void newView(Set newMembers, Set failedMembers) {
		if (logger.isLoggable(Level.FINEST))
			logger.finest(new StringBuffer("rebalancing - new members: ").append(newMembers)
					.append(", failedMembers: ").append(failedMembers).toString());

		synchronized (locals) {
			for (final Iterator i = locals.values().iterator(); i.hasNext();) {
				// Runs while holding the locals monitor, so get, add and remove cannot change the
				// map during the pass.
				rebalance((LocalObject)i.next(), failedMembers);
			} // !for
		} // !sync

		synchronized (replicas) {
			for (final Iterator i = replicas.values().iterator(); i.hasNext();) {
				final Replica replica = (Replica)i.next();
				replica.removeFailedMembers(failedMembers);
			} // !for
		} // !sync

		if (failedMembers != null && failedMembers.size() > 0) {
			for (Iterator it = failedMembers.iterator(); it.hasNext(); ) {
				rmiPeers.remove(it.next());
			}
		}

		if (newMembers != null && newMembers.size() > 0) {
			// Only the new members are targeted, since the others already received this table.
			List targets = new ArrayList(newMembers);
			broadcastRMIInfo(targets, localRmiInfo);
		}
	}

	/**
	 * Sends the endpoint table to the given members, or to every member when targets is null. An
	 * interruption is printed and the send dropped.
	 */
	protected void broadcastRMIInfo(List targets, Hashtable rmiInfo) {
		if (rmiInfo == null ||  rmiInfo.size() == 0) return; //dont broadcast if no endpoint
		if (targets == null) targets = adapter.getMembers();

		try {
			adapter.broadcast(targets, new RMIInfoMessage(address, rmiInfo), false);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes dropped members from the object's replica list and adds random candidates until the
	 * list reaches writeQuota. For example, with writeQuota 2 and replicas [A, B] where B failed,
	 * the list becomes [A] and one member from members minus self minus A is added, say C. The
	 * object is then told newReplicants [C] and previousMembers [A].
	 */
	protected void rebalance(final LocalObject l, final Set droppedMembers) {
		if (logger.isLoggable(Level.FINEST))
			logger.finest("rebalancing " + l.getId());

		final List replicas = l.getReplicas(); {
			replicas.removeAll(droppedMembers);
			// A list already at quota stops here; a list above quota goes on, but the loop adds
			// nobody.
			if (replicas.size() == writeQuota) {
				if (logger.isLoggable(Level.FINEST))
					logger.log(Level.FINEST, "new replicas for {0} are {1}", new Object[]{l.getId(), replicas});
				return;
			}
		} // !block

		final List newReplicants = new ArrayList();
		final List previousMembers = new ArrayList(replicas);

		final List candidates = new ArrayList(adapter.getMembers());
		candidates.remove(address);
		candidates.removeAll(replicas);

		// No member is left to enlist, so the object keeps its shorter list and is not notified.
		if (candidates.size() == 0) {
			if (logger.isLoggable(Level.FINEST))
				logger.finest("No candidates were found for replication, replica set: " + replicas);
			return;
		}

		if (logger.isLoggable(Level.FINEST))
			logger.finest("rebalancing amongst: " + candidates);

		while (replicas.size() < writeQuota && candidates.size() != 0) {
			int randomIndex = Math.round(random.nextFloat() * (candidates.size() - 1));
			final Object enlisted = candidates.remove(randomIndex);

			replicas.add(enlisted);
			newReplicants.add(enlisted);
		}

		if (logger.isLoggable(Level.FINEST))
			logger.log(Level.FINEST, "new replica set for {0} is {1}", new Object[]{l.getId(), replicas});

		l.rebalance(newReplicants, previousMembers);
	}

	/**
	 * Stores a copy sent by an owner; if a copy with that id is already held, the first one is
	 * kept.
	 */
	protected void addReplica(final Replica replica) {
		synchronized (this.replicas) {
			if (replicas.get(replica.getId()) != null) {
				logger.log(Level.FINEST, "Replica < {0} > already exists!", replica.getId());
				return;
			}

			if (logger.isLoggable(Level.FINEST))
				logger.finest("Adding replica of " + replica.getId());

			replicas.put(replica.getId(), replica);
		} // !sync
	}

	/**
	 * Answers a RetrieveReplica if a copy is held here: it sends the copy to the new owner and
	 * records that member as owner. A send failure is only logged, and the owner is still changed.
	 */
	protected void retrieveReplica(Address newOwner, Serializable id) {
		final Replica replica = getReplica(id);
		if (replica != null) {
			try {
				adapter.send(newOwner, new MigrateState(replica));
			} catch (ChannelException e) {
				logger.log(Level.FINEST, "Error sending migrated state <{0}> to {1}", new Object[]{id, newOwner});
			}
			replica.setOwner(newOwner);
		}
	}

	protected void removeReplica(Serializable id) {
		if (logger.isLoggable(Level.FINEST))
			logger.finest("Removing replica of " + id);

		synchronized (this.replicas) {
			replicas.remove(id);
		} // !sync
	}

	/**
	 * Removes an owned object after another member takes it over and tells it that it was dropped.
	 */
	private void drop(final Serializable id, Address newOwner) {
		if (logger.isLoggable(Level.FINEST))
			logger.finest("Dropping local object " + id + ", new owner " + newOwner);

		synchronized (this.locals) {
			final LocalObject l = (LocalObject)locals.remove(id);
			l.dropped();
		} // !synchronized
	}

	public Replica getReplica(Serializable id) {
		Replica replica;
		synchronized (replicas) {
			replica = (Replica)replicas.get(id);
		} // !sync
		return replica;
	}

	/**
	 * Discards every held copy whose shouldReap accepts the current time minus slack. The ids are
	 * gathered first and removed in a second loop, so the map is not changed while its entry set
	 * is being iterated.
	 */
	public void reapReplicas() throws InterruptedException {
		viewChangeSync.acquire();
		try {
			synchronized (replicas) {
				List reapedReplicas = new ArrayList( replicas.size()/2 );

				for (Iterator i=replicas.entrySet().iterator(); i.hasNext();) {
					final Map.Entry entry = (Map.Entry)i.next();
					if( ((Replica)entry.getValue()).shouldReap(System.currentTimeMillis() - slack)) {
						reapedReplicas.add( entry.getKey() );
					}
				} // !for
				for (Iterator i=reapedReplicas.iterator(); i.hasNext();) {
					final Object sid = i.next();
					((Replica)replicas.remove(sid)).reap();
				} //!for
				if (logger.isLoggable(Level.FINEST))
					logger.log(Level.FINEST, "reaped {0} replicated sessions", new Integer(reapedReplicas.size()));
			} // !sync
		} finally {
			viewChangeSync.release();
		}
	} // ! method

	/**
	 * The superclass options are applied first and then one channel option is set to false.
	 */
	protected void setOptions(Channel channel) {
		super.setOptions(channel);
		channel.setOpt(3, new Boolean(false));
	}

	public long getSlack() {return slack;}
	public void setSlack(long newSlack) {
		slack = newSlack;
	}

	/**
	 * Tells an owner that update ackSeqNo for id has been applied here; a ChannelException is
	 * ignored.
	 */
	public void sendAckApplyDeltaMessage(Serializable id, int ackSeqNo, Address owner) {
		try {
			adapter.send(owner, new AckApplyDelta(id, ackSeqNo, address));
		} catch (ChannelException e) { }
	}

	/**
	 * Sleeps before a taken-over copy is used and returns the planned delay in milliseconds. A
	 * positive configured cluster failover delay is multiplied by 1000; otherwise the delay comes
	 * from the adapter's queued message count. An interrupt ends the sleep early, and the planned
	 * value is still returned.
	 */
	protected long failoverDelay() {
		long delay = 0L;
		if (ServerProperties.getClusterFailoverDelay() > 0) {
			delay = ServerProperties.getClusterFailoverDelay() * 1000;
		} else {
			// Determine the number of queued messages waiting to be processed
			// for the replica.
			int numQueuedMsgs = adapter.getNumMessages();

			if (logger.isLoggable(Level.FINEST))
				logger.finest("Number of queued msgs before retrieving replica: " + numQueuedMsgs);

			delay = calculateDelayToRetrieveReplica(numQueuedMsgs);
		}

		if (logger.isLoggable(Level.FINEST))
			logger.finest("failover delay: " + delay + " msecs");

		if (delay > 0) {
			try {
				Thread.sleep(delay);
			} catch (InterruptedException ignore) {
				// ignore the InterruptedException since we only want to sleep for a little while.
			}
		}

		return delay;
	}

	/**
	 * One second, plus the time to drain the queue at AVG_UPDATES_PER_SEC once it exceeds that
	 * rate. With 1200 queued, 1200 / 500 is 2 by integer division, and (2 + 1) * 1000 gives 3000
	 * ms. With 500 or fewer queued, the result stays at 1000 ms.
	 */
	protected long calculateDelayToRetrieveReplica(int numQueuedMsgs) {
		long sleepTime = 1000;

		if (numQueuedMsgs > AVG_UPDATES_PER_SEC) {
			// sleep for the duration of time needed to process the queued
			// messages, plus one second.
			sleepTime = (Math.round(numQueuedMsgs / AVG_UPDATES_PER_SEC) + 1) * 1000;
		}
		return sleepTime;
	}

	/**
	 * Records a peer's endpoint table, replacing any earlier table from that address.
	 */
	protected void handleRMIInfoMessage(Address owner, Hashtable rmiInfo) {
		rmiPeers.put( owner, rmiInfo );
	}

	/**
	 * Collects the NON_SECURE_LOCATION entry of every known peer, skipping peers without one, and
	 * logs the result. An empty array means no peer has published one.
	 */
	public ServerIdentification[] getNonSecurePeers() {
		ArrayList arrayList = new ArrayList();
		Hashtable tbl;
		for (Iterator itr = rmiPeers.values().iterator(); itr.hasNext();) {
			tbl = (Hashtable) itr.next();
			ServerIdentification nonSecureLocation = (ServerIdentification) tbl.get(NON_SECURE_LOCATION);
			if ( nonSecureLocation != null)
				arrayList.add(nonSecureLocation);
		}

		ServerIdentification[] ret = new ServerIdentification[arrayList.size()];
		ret = (ServerIdentification[]) arrayList.toArray(ret);
		if (logger.isLoggable(Level.FINEST)) {
			if (ret.length > 0) {
				String pretty = prettyPrintORMIInfo(ret);
				logger.finest("List of Peer ORMI members: " + pretty);
			} else {
				 logger.finest(" No known peers");
			}
		}

		if (ClusteringMessages.isLoggable(Level.FINE)) {
			if (ret.length > 0) {
				String pretty = prettyPrintORMIInfo(ret);
				ClusteringMessages.fineORMIPeerInfo(pretty);
			} else {
				ClusteringMessages.fineORMIPeerInfo("NONE");
			}
		}
		return ret;
	}

	/**
	 * Joins the entries' toString() values with ", ".
	 */
	private static String prettyPrintORMIInfo(ServerIdentification[] ret) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < ret.length; i++) {
			if (i > 0) buf.append(", ");
			buf.append(ret[i].toString());
		}
		return buf.toString();
	}

	/**
	 * Same as getNonSecurePeers but reads the SECURE_LOCATION entry of each peer table.
	 */
	public ServerIdentification[] getSecurePeers() {
		ArrayList arrayList = new ArrayList();
		Hashtable tbl;
		for (Iterator itr = rmiPeers.values().iterator(); itr.hasNext();) {
			tbl = (Hashtable) itr.next();
			ServerIdentification secureLocation = (ServerIdentification) tbl.get(SECURE_LOCATION);
			if ( secureLocation != null)
				arrayList.add(secureLocation);
		}

		ServerIdentification[] ret = new ServerIdentification[arrayList.size()];
		ret = (ServerIdentification[]) arrayList.toArray(ret);
		if (logger.isLoggable(Level.FINEST)) {
			if (ret.length > 0) {
				String pretty = prettyPrintORMIInfo(ret);
				logger.finest("List of secure ORMI peers: " + pretty);
			} else {
				 logger.finest(" No known secure peers");
			}
		}
		if (ClusteringMessages.isLoggable(Level.FINE)) {
			if (ret.length > 0) {
				String pretty = prettyPrintORMIInfo(ret);
				ClusteringMessages.fineSecureORMIPeerInfo(pretty);
			} else {
				ClusteringMessages.fineSecureORMIPeerInfo("NONE");
			}
		}
		return ret;
	}

	public void setLocalRMIInfo(Hashtable info) {
		localRmiInfo = info;
	}

	/**
	 * Returns the owned object for oid, or null when it is not owned here.
	 */
	protected LocalObject getLocalObject(Serializable oid) {
		synchronized (locals) {
			final LocalObject l = (LocalObject)locals.get(oid);
			if (l != null) return l;
			return null;
		} // !sync
	}

	/**
	 * Sent from a replica holder to an owner to confirm that an update was applied. On arrival it
	 * looks up the owned object and passes it the sequence number and sender; any exception is
	 * printed and not rethrown.
	 */
	public static class AckApplyDelta implements ControlMessage {
		private Serializable id;
		private int ackSeqNo;
		private Address sender;

		public AckApplyDelta() {
		}

		public AckApplyDelta(Serializable id, int ackSeqNo, Address sender) {
			this.id = id;
			this.ackSeqNo = ackSeqNo;
			this.sender = sender;
		}
		public String toString() {
			return new StringBuffer("AckApplyDelta: id: ").append(id)
				.append(", ackSeqNo: ").append(ackSeqNo)
				.toString();
		}
		public void dispatch(AbstractGroup group) {
			try {
				LocalObject localObj = ((Manager)group).getLocalObject(id);
				localObj.acknowledgeUpdate(ackSeqNo, sender);
			} catch(Exception e) {
				e.printStackTrace();
			}
		} //

		/**
		 * Fields are written and read in the same order: id, sequence number, then sender through
		 * the marshaller.
		 */
		public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException {
			out.writeObject(id);
			out.writeInt(ackSeqNo);
			marshaller.writeExternal(out, sender);
		}

		public void readExternal(ObjectInput in, ObjectMarshaller marshaller)
				throws ClassNotFoundException, IOException {
			id = (Serializable)in.readObject();
			ackSeqNo = in.readInt();
			sender = (Address)marshaller.readExternal(in);
		}

		public int getAckSeqNo() {
			return ackSeqNo;
		}
		public Address getSender() {
			return sender;
		}
	}

	/**
	 * Carries a member's endpoint table to other members, which store it with
	 * handleRMIInfoMessage.
	 */
	public static class RMIInfoMessage implements ControlMessage {
		private Hashtable rmiInfo;
		private Address owner;

		public RMIInfoMessage() {
		}

		public RMIInfoMessage(Address owner, Hashtable rmiInfo) {
			this.owner = owner;
			this.rmiInfo = rmiInfo;
		}

		public String toString() {
			StringBuffer buffer = new StringBuffer("RMIInfoMessage owner: ");
			String tmp = (owner == null)?"null, ":owner + ", ";
			buffer.append(tmp);
			tmp = (rmiInfo == null)?"null":rmiInfo.toString();
			buffer.append(tmp);
			return buffer.toString();
		}

		public void dispatch(AbstractGroup group) {
			((Manager)group).handleRMIInfoMessage(owner, rmiInfo);
		} //

		//externalization
		public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException {
			// rmiInfo uses plain Java serialization while owner goes through the marshaller;
			// readExternal reads them back in the same order.
			out.writeObject(rmiInfo);
			marshaller.writeExternal(out, owner);
		}
		public void readExternal(ObjectInput in, ObjectMarshaller marshaller)
				throws ClassNotFoundException, IOException {
			rmiInfo = (Hashtable) in.readObject();
			owner = (Address) marshaller.readExternal(in);
		}
	}

	/**
	 * Reply to RetrieveReplica that carries the full copy to the member taking ownership, where
	 * migrateState completes the waiting get().
	 */
	public static class MigrateState implements ControlMessage {
		private Replica replica;

		public MigrateState() {
		} //

		public MigrateState(final Replica replica) {
			this.replica = replica;
		} //

		public String toString() {
			if (replica == null) {
				return "MigrateState replica: null";
			} //

			return new StringBuffer("MigrateState replica: ").append(replica.getId()).toString();
		} //

		public void dispatch(AbstractGroup group) {
			((Manager)group).migrateState(replica);
		}

		public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException {
			marshaller.writeMarshalled(out, replica);
		} //

		public void readExternal(ObjectInput in, ObjectMarshaller marshaller)
				throws ClassNotFoundException, IOException {
			replica = (Replica)marshaller.readMarshalled(in);
		} //
	} //

	/**
	 * Broadcast by get() asking whichever member holds a copy of id to send it to newOwner.
	 */
	public static class RetrieveReplica implements ControlMessage {
		private Serializable id;
		private Address newOwner;

		public RetrieveReplica() {
		} //

		public RetrieveReplica(Serializable id, Address newOwner) {
			this.id = id;
			this.newOwner = newOwner;
		} //

		public String toString() {
			return new StringBuffer("RetrieveReplica replica: ").append(id).toString();
		} //

		public void dispatch(AbstractGroup group) {
			((Manager)group).retrieveReplica(newOwner, id);
		} //

		public void readExternal(ObjectInput in, ObjectMarshaller marshaller)
				throws IOException, ClassNotFoundException {
			id = (Serializable)in.readObject();
			newOwner = (Address)marshaller.readExternal(in);
		} //

		public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException {
			out.writeObject(id);
			marshaller.writeExternal(out, newOwner);
		} //
	} //

	/**
	 * Tells a holder to forget its copy of id; an unknown id leaves the map unchanged.
	 */
	public static class RemoveReplica implements ControlMessage {
		private Serializable id;

		public RemoveReplica() {
		} //

		public RemoveReplica(Serializable id) {
			this.id = id;
		} //

		public String toString() {
			return new StringBuffer("RemoveReplica replica: ").append(id).toString();
		} //

		public void dispatch(AbstractGroup group) {
			((Manager)group).removeReplica(id);
		} //

		public void readExternal(ObjectInput in, ObjectMarshaller marshaller)
				throws IOException, ClassNotFoundException {
			id = (Serializable)in.readObject();
		} //

		public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException {
			out.writeObject(id);
		} //
	} //

	/**
	 * Delivers a full copy to a member that should hold it; duplicates are ignored by addReplica.
	 */
	public static class AddReplica implements ControlMessage {
		private Replica replica;

		public AddReplica() {
		} //

		public AddReplica(Replica replica) {
			this.replica = replica;
		} //

		public String toString() {
			return new StringBuffer("AddReplica replica: ").append(replica.getId()).toString();
		} //

		public void dispatch(AbstractGroup group) {
			((Manager)group).addReplica(replica);
		} //

		public void readExternal(ObjectInput in, ObjectMarshaller marshaller)
				throws IOException, ClassNotFoundException {
			replica = (Replica)marshaller.readMarshalled(in);
		} //

		public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException {
			marshaller.writeMarshalled(out, replica);
		} //
	} //

	/**
	 * Tells the current owner to give up its local object for id because newOwner now owns it.
	 */
	public static class DropLocal implements ControlMessage {
		private Serializable id;
		private Address newOwner;

		public DropLocal() {
		} //

		public DropLocal(Serializable id, Address newOwner) {
			this.id = id;
			this.newOwner = newOwner;
		} //

		public String toString() {
			return new StringBuffer("DropLocal: ").append(id).toString();
		} //

		public void dispatch(AbstractGroup group) {
			((Manager)group).drop(id, newOwner);
		} //

		public void readExternal(ObjectInput in, ObjectMarshaller marshaller)
				throws IOException, ClassNotFoundException {
			id = (Serializable)in.readObject();
			newOwner = (Address)marshaller.readExternal(in);
		} //

		public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException {
			out.writeObject(id);
			marshaller.writeExternal(out, newOwner);
		} //
	} //
}
