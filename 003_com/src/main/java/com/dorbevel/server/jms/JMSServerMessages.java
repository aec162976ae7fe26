/*
 * Static helpers that each pass one fixed message key and its arguments to the inherited
 * JMSMessages.log at a fixed level. The plain variants only log. Variants that also pass an
 * exception class cast what log returns to that class. Two of them, severeServerInstantiation and
 * severeSetConfig, throw the result; the two listener warnings return it for the caller. int
 * values are boxed into Integer because arguments travel in an Object array.
 */
package com.dorbevel.server.jms;

import com.dorbevel.server.jms.config.XMLConfigException;

import java.util.logging.Level;

import javax.jms.Destination;
import javax.jms.Message;
import javax.management.ObjectName;

public class JMSServerMessages   extends JMSMessages  {

	public static void warningInstanceNotFound(final ObjectName objName) {
		log (Level.WARNING, "J2EE JMS3180", new Object [] {objName});
	}

	public static void severeServerInstantiation(
			final Object appServer, final Throwable t)
			throws InstantiationException {

		// Never returns normally, so callers can treat this call as the end of the instantiation
		// path; the given Throwable is passed to log together with the exception class.
		throw (InstantiationException)log(Level.SEVERE, "J2EE JMS2517",
				new Object [] {appServer}, t, InstantiationException.class);
	}

	public static void severeConfigUpdate (final JMSServerConfig config,
		 final Throwable thr) {
		// Shares key J2EE JMS2518 with severeSetConfig; this one only logs, while severeSetConfig
		// also throws.
		log (Level.SEVERE, "J2EE JMS2518", new Object [] {config}, thr);
	}

	public static void severeSetConfig (final JMSServerConfig config,
		 final Throwable thr)
			 throws InstantiationException {
		throw (InstantiationException)
			log (Level.SEVERE, "J2EE JMS2518", new Object [] {config}, thr,
				InstantiationException.class);
	}

	public static void severeStoreConfig (final JMSServerConfig config,
		 final Throwable thr) {
		log (Level.SEVERE, "J2EE JMS2519", new Object [] {config}, thr);
	}

	public static void warningPersistenceDisabled(final JMSServer server, int n) {
		log (Level.WARNING,	"J2EE JMS2508",	new Object [] {server, new Integer (n)} );
	}

	public static void warningPersistenceFileRemoval(final JMSServer server, String file, String dest) {
		log (Level.WARNING, "J2EE JMS2516",	new Object [] {server, file, dest} );
	}

	public static void warningInvalidConsumer(ServerDestination dest, String consID, Message msg) {
		// dest must not be null, since its getFile call supplies the third argument.
		log (Level.WARNING,	"J2EE JMS3101",	new Object [] {dest, consID, dest.getFile(),msg} );
	}

	public static void warningInvalidObjid(final ServerFile file, final Integer objid){
		log (Level.WARNING,	"J2EE JMS3000",	new Object [] {file, objid} );
	}

	public static void warningInvalidPageSize(final ServerFile file, final int psize, final int page){
		// In these page-level warnings the ServerFile comes first and the size and page numbers
		// follow as boxed Integers.
		log (Level.WARNING,	"J2EE JMS3006",	new Object [] {file,  new Integer(psize), new Integer(page)} );
	}

	public static void warningInvalidObjSize(final ServerFile file, final int size, final int page){
		log (Level.WARNING,	"J2EE JMS3007",	new Object [] {file,  new Integer(size), new Integer(page)} );
	}

	public static void warningInvalidMagic(final ServerFile file, final String magic, final int page){
		log (Level.WARNING,	"J2EE JMS3008",	new Object [] {file, magic, new Integer(page)} );
	}

	public static void warningRecoverError(final ServerFile file, final int page, final Throwable thr) {
		// Unlike the other ServerFile warnings, this one also hands the Throwable to log.
		log (Level.WARNING, "J2EE JMS3009", new Object [] {file, new Integer (page)}, thr);
	}

	public static void infoServerNotListening(final JMSServer server) {
		log (Level.INFO, "J2EE JMS2521", new Object [] {server});
	}

	public static void infoRecoveringLocalTxns(final JMSServer server, final Destination dest) {
		log (Level.INFO, "J2EE JMS2522", new Object [] {server, dest});
	}

	public static void infoRecoveringTxns(final JMSServer server, final int nc, final int nr, final int np) {
		log (Level.INFO, "J2EE JMS2523", new Object [] {server, new Integer (nc), new Integer (nr), new Integer (np)} );
	}


	public static void severeUnableToBind(final javax.naming.Context ctx, final java.util.Map bindings, final Throwable t) {
		// Only the binding names, the map's key set, are logged, not the bound objects; bindings
		// must not be null.
		log (Level.SEVERE, "J2EE JMS2520", new Object [] {ctx, bindings.keySet()}, t);
	}
	public static void severePortInUse(final int port) {
		log (Level.SEVERE, "J2EE JMS2524", new Object [] {new Integer (port)});
	}

	/** Logged and returned for the caller to throw. */
	public static XMLConfigException warningDuplicateListener(final String listener, final String rootTag) {
		// Passes null where other helpers pass a Throwable.
		return (XMLConfigException) log (Level.WARNING, "J2EE JMS2525", new Object [] {listener, rootTag}, null, XMLConfigException.class);
	}

	public static XMLConfigException warningListenerNotRegistered(final String listener, final String rootTag) {
		// Same shape as warningDuplicateListener, under key J2EE JMS2526.
		return (XMLConfigException) log (Level.WARNING, "J2EE JMS2526", new Object [] {listener, rootTag}, null, XMLConfigException.class);
	}
}
