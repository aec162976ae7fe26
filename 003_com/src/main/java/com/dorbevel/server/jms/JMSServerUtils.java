/*
 * Runs a command-line administration tool for a JMS server reached through
 * DorbevelConnectionFactory, and exposes the same operations to a callback adapter. main reads
 * generic options, then one command word, then command options, and dispatches to one routine per
 * command; argument errors end the process through usage with exit status 1. The real work of
 * subscribing, unsubscribing, browsing, draining, copying and moving is done in internalSubs and
 * internalScan, which both the command line and JMSUtilsCommandLineUtilities call. Each routine
 * opens its own connection, and its finally blocks close what it opened. Separate static helpers
 * validate the server port from a knob setting and wrap expired messages with consumer details.
 */
package com.dorbevel.server.jms;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.Destination;
import javax.jms.InvalidSelectorException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

import oracle.oc4j.admin.management.callbackinterfaces.JMSUtilsCallBackIf;

public class JMSServerUtils
{
  /**
   * Short usage text that usage() prints after any optional error line.
   */
  private static final String USAGE =
    "Usage: JMSUtils <generic-options> <command> <command-options> <arguments>\n" +
    "       JMSUtils help\n";

  private static final String HELP = "Usage: JMSUtils <generic-options> <command> <command-options> <arguments>\n\n\nThis command is meant to be used as a standalone Java application,\ninvoked from a shell commandline.  It is not meant to be used within\nWeb or EJB containers.  All of the operations of this command require\nOC4J JMS administered objects (i.e. connection factories and\ndestinations); attempts to use this as a generic JMS tool with\narbitrary JMS providers will result in errors.\n\nOC4J JMS administered objects are created directly, and not through\nJNDI.  OC4J JMS connection factories are specified via the generic\noptions, and the OC4J JMS destinations are specified via\nprovider-specific destination names (which are not necessarily the same\nas JNDI locations that these names are mapped to).\n\nJMSUtils will work only in an environment with full network\nconnectivity between the client and the OC4J JMS server.  It will not\nwork across firewalls.\n\n\nGeneric Options:\n\n    Generic options are used to identify an OC4J JMS server and\n    create an appropriate connection factory.  It is required for\n    all commands except for `help' and `check'.\n\n\n    -host <hostname>\n    -port <port>\n        The host/port identifying the OC4J JMS server to\n        connect to.\n\n        The default hostname is an empty string that is\n        internally converted to the hostname of the machine\n        where this command is being run.  The default port is\n        \"9127\".\n\n\n    -username <value>\n    -password <value>\n        The username/password for creating JMS connections.\n\n        If either of these options is not specified or is an\n        empty string, the default user identity and password\n        (as configured in the OC4J server) will be used.\n\n\n    -clientID <id>\n        Use the specified <id> as the clientID for all\n        JMS connections.\n\n        If a clientID is not specified, a default value of an\n        empty string is used. A clientID is required to\n        identify durable subscriptions on topics.\n\n\nCommands Options:\n\n    -selector <selector>\n        Create queue receivers and durable subscribers with the\n        specified message <selector>.\n\n        If this option is not specified, a default value of\n        `null' will be used (with the attendent semantics as\n        specified by JMS).\n\n\n    -noLocal (true|false)\n        Use the specified setting for the noLocal flag while\n        creating a durable subscriber.\n\n        The default value of this option is `false', and any\n        settings provided is ignored for all commands except\n        `subscribe'.\n\n\n    -name <name>\n        Use the specified <name> when operating on durable\n        subscriptions (`subscribe' and `unsubscribe'), and as\n        the <name> of an existing durable subscription for\n        commands that operate on topics.\n\n        This option is mandatory for commands that read topics,\n        and is ignored for commands that operate on queues.\n\n        When a <name> is specified while creating message\n        consumers/browsers on a topic, any settings specified\n        for `-selector' and `-noLocal' are ignored, and the\n        durable subscriber is recreated in its original state.\n\n\n    -silent\n        Do not pretty-print messages while processing them.  A\n        count of the total number of messages processed will\n        always be printed to standard error.\n\n\n    -count <count>\n        Do not process more than <count> messages during the\n        current operation.  By default or if <count> <= 0, all\n        available/selected messages are processed.\n\n\nCommands:\n\n\n    help\n        Print this help message.\n\n\n    check [<other-selector>]\n        Check the validity of the provided `-selector'.\n        Optionally also check if the specified <other-selector>\n        _is equal to_ the `-selector' according to OC4J JMS.\n\n\n    knobs\n        Print all available control knobs (and the current\n        settings of these knobs) in this OC4J JMS server.\n\n    stats\n        Print all available DMS statistics in this OC4J JMS\n        server.  This will print non-JMS statistics as well.\n\n\n    destinations\n        List all of the known permanent destinations in this\n        OC4J JMS server.  The output is in the same format used\n        for declaring OC4J JMS destinations in\n        `$J2EE_HOME/config/jms.xml'.\n\n\n    durables\n        List all known durable subscriptions in this OC4J JMS\n        server.\n\n\n    subscribe <topic>\n        Create a durable subscription on the provider-specific\n        <topic> name with the specified `-name', `-selector',\n        `-noLocal', in the specified `-clientID'.\n\n        If the subscription already exists and is active, an\n        exception will be thrown and no changes made.  If the\n        subscription already exists, but is inactive, this\n        command will _replace_ the original subscription with a\n        new one.  Use with care.\n\n\n    unsubscribe\n        Unsubscribe the specified durable subscription with the\n        specified `-name' in the specified `-clientID'.  If the\n        subscription does not exist or is currently active, an\n        exception will be thrown.\n\n\n    browse <destination>\n        Browse the provider-specific <destination> name of all\n        selected messages (always pretty-printing them to\n        standard output).\n\n\n    drain <destination>\n        Drain the provider-specific <destination> name of all\n        selected messages (optionally pretty-printing them to\n        standard output).\n\n\n    copy <from-destination> <to-destination>\n        Copy all selected messages from the <from-destination>\n        to the <to-destination> (optionally pretty-printing\n        them on standard output).\n\n\n    move <from-destination> <to-destination>\n        Move all selected messages from the <from-destination>\n        to the <to-destination> (optionally pretty-printing\n        them on standard output).\n\n\n";

  /**
   * The class is used only through its static methods and the adapter returned by
   * getJMSUtilsCallBack.
   */
  private JMSServerUtils()
  {
  }

  public static void main(String[] argv)
  {
    System.out.println(JMSProvider.NAME + ", OC4J JMS 1.1" + "\n");

    // generic options
    String host     = "";
    // Same port that makeDefaultCf uses for callback-driven operations.
    int    port     = 9127;
    // Null user and password are passed to makeCf unchanged when the options are absent.
    String user     = null;
    String pass     = null;
    String clientID = "";
    boolean noXact = false;

    // end generic options

    if (argv.length == 0) {
      // usage calls System.exit, so nothing below runs on an empty argument list.
      usage(null);
    }

    // consume generic options
    int argc = 0;
    // Options are read until the first word without a leading dash, which is the command. For
    // {"-port","9200","drain","q"}: -port matches, ++argc moves to "9200", the argc++ below moves
    // to "drain", the loop stops, and cmd becomes "drain" with argc at 3.
    while (argc < argv.length && argv[argc].startsWith("-")) {
      if (peekArg(argv, argc, "-host", 1)) {
        // The pre-increment consumes the option's value; the argc++ at the end of the loop then
        // steps past it.
        host = argv[++argc];
      } else if (peekArg(argv, argc, "-port", 1)) {
        port = Integer.parseInt(argv[++argc]);
      } else if (peekArg(argv, argc, "-username", 1)) {
        user = argv[++argc];
      } else if (peekArg(argv, argc, "-password", 1)) {
        pass = argv[++argc];
      } else if (peekArg(argv, argc, "-clientID", 1)) {
        clientID = argv[++argc];
      } else if (peekArg(argv, argc, "-noXact", 0)) {
        noXact = true;
      } else {
        usage("unknown generic option `" + argv[argc] + "'");
      }
      argc++;
    }

    // consume <command>
    if (argc >= argv.length) {
      usage("no <command> specified");
    }
    String cmd = argv[argc++];

    // consume command options
    String  selector = null;
    boolean noLocal  = false;
    String  name     = null;
    boolean doPrint  = true;
    // Zero (or any value <= 0) means internalScan processes messages with no upper limit.
    int     count    = 0;
    while (argc < argv.length && argv[argc].startsWith("-")) {
      if (peekArg(argv, argc, "-selector", 1)) {
        selector = argv[++argc];
      } else if (peekArg(argv, argc, "-noLocal", 1)) {
        // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1" give
        // false.
        noLocal = Boolean.valueOf(argv[++argc]).booleanValue();
      } else if (peekArg(argv, argc, "-name", 1)) {
        name = argv[++argc];
      } else if (peekArg(argv, argc, "-silent", 0)) {
        doPrint = false;
      } else if (peekArg(argv, argc, "-count", 1)) {
        count = Integer.parseInt(argv[++argc]);
      } else {
        usage("unknown option `" + argv[argc] + "' for command `" + cmd + "'");
      }
      argc++;
    }

    // The factory is built before dispatch for every command, including help and check, and any
    // Throwable from makeCf ends the run as an unknown-hostname usage error.
    DorbevelConnectionFactory cf = null;
    try {
      cf = makeCf(host, port, user, pass, clientID);
    } catch (Throwable ex) {
      usage("unknown hostname `" + host + "': lookup threw exception " + ex.toString());
    }

    // handle <command> and <arguments>
    if (cmd.equals("help")) {
      help();
    } else if (cmd.equals("check")) {
      // A selector is required because check validates it and compares it with an optional second
      // one.
      if (JMSUtils.isNull(selector)) {
        usage(cmd + " requires a non-null `-selector'");
      }
      // The next positional word, if any, is the selector to compare against.
      sel(selector, (argc >= argv.length) ? null : argv[argc++]);
    } else if (cmd.equals("knobs")) {
      knobs(cf);
    } else if (cmd.equals("stats")) {
      stats(cf);
    } else if (cmd.equals("subscribe")) {
      if (argc >= argv.length) {
        usage(cmd + " requires a <topic>");
      }
      if (JMSUtils.isNull(name)) {
        usage(cmd + " requires a non-null `-name'");
      }
      if (JMSUtils.isNull(argv[argc])) {
        usage(cmd + " requires a non-null <topic>");
      }
      // A non-null topic name makes internalSubs create the durable subscription.
      subs(cf, argv[argc++], noXact, name, selector, noLocal);
    } else if (cmd.equals("unsubscribe")) {
      if (JMSUtils.isNull(name)) {
        usage(cmd + " requires a non-null `-name'");
      }
      // Passing a null topic is what routes internalSubs to unsubscribe instead of subscribe.
      subs(cf, null, noXact, name, null, false);
    } else if (cmd.equals("destinations")) {
      dest(cf);
    } else if (cmd.equals("durables")) {
      durable(cf);
    } else if (cmd.equals("browse")) {
      if (argc + 0 >= argv.length) {
        usage(cmd + " requires a <destination>");
      }
      if (JMSUtils.isNull(argv[argc])) {
        usage(cmd + " requires a non-null <destination>");
      }
      // Browse always prints (doPrint is forced true), never deletes, and has no target
      // destination.
      scan(cf, argv[argc++], null, noXact, name, selector, true, false, count);
    } else if (cmd.equals("drain")) {
      if (argc + 0 >= argv.length) {
        usage(cmd + " requires a <destination>");
      }
      if (JMSUtils.isNull(argv[argc])) {
        usage(cmd + " requires a non-null <destination>");
      }
      // Drain receives destructively with no target, so selected messages are removed and only
      // optionally printed.
      scan(cf, argv[argc++], null, noXact, name, selector, doPrint, true, count);
    } else if (cmd.equals("copy")) {
      if (argc + 1 >= argv.length) {
        usage(cmd + " requires two <destination>s");
      }
      if (JMSUtils.isNull(argv[argc]) || JMSUtils.isNull(argv[argc + 1])) {
        usage(cmd + " requires non-null <destination>s");
      }
      // Java evaluates arguments left to right, so the first argc++ yields the source and the
      // second the target.
      scan(cf, argv[argc++], argv[argc++], noXact, name, selector, doPrint, false, count);
    } else if (cmd.equals("move")) {
      if (argc + 1 >= argv.length) {
        usage(cmd + " requires two <destination>s");
      }
      if (JMSUtils.isNull(argv[argc]) || JMSUtils.isNull(argv[argc + 1])) {
        usage(cmd + " requires non-null <destination>s");
      }
      // Same as copy except doDel is true, so messages are received from the source rather than
      // browsed.
      scan(cf, argv[argc++], argv[argc++], noXact, name, selector, doPrint, true, count);
    } else {
      usage("unknown command `" + cmd + "'");
    }
    // Reached with status 0 even when the command routine printed a stack trace, because those
    // routines catch every Throwable themselves.
    System.exit(0);
  }

  /**
   * Returns true only on an exact match with option, after checking that nargs values follow it;
   * otherwise usage exits. With nargs 0 the check cannot fail, since argc is already below
   * argv.length.
   */
  private static boolean peekArg(String[] argv, int argc, String option, int nargs)
  {
    if (!argv[argc].equals(option)) {
      return false;
    }
    if (argc + nargs >= argv.length) {
      usage("option <" + option + "> requires `" + nargs + "' arguments");
    }
    return true;
  }

  static DorbevelConnectionFactory makeCf(String host, int port, String user, String pass, String clientID) throws InstantiationException {
      return new DorbevelConnectionFactory(
        JMSUtils.toAddress(host), 
        port, 
        user, 
        pass, 
        clientID, 
        true,
        2);
  }

  /**
   * Prints the message between asterisks when JMSUtils.isNull does not hold for it, then the usage
   * text, and exits with status 1.
   */
  private static void usage(String msg)
  {
    if (!JMSUtils.isNull(msg)) {
      System.out.println("*** " + msg + " ***\n");
    }
    System.out.println(USAGE);
    System.exit(1);
  }

  /**
   * Exits with status 1, like usage, rather than 0.
   */
  private static void help()
  {
    System.out.println(HELP);
    System.exit(1);
  }

  /**
   * An empty or null second selector skips the comparison; any failure, such as an invalid
   * selector, prints a stack trace, and a blank line is printed either way.
   */
  public static void sel(String sel1, String sel2)
  {
    try {
      System.out.println(check(sel1));
      if (sel2 != null && ! sel2.equals("")) {
	System.out.println(check(sel2));
	System.out.println("    equal:      " +
	  compare(sel1, sel2));
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
    System.out.println("");
  }

  /**
   * MessageSelector.getSelector is called first, so the "is valid" report is built only if parsing
   * succeeds.
   */
  public static String check(String sel)
    throws InvalidSelectorException {
      StringBuffer buff = new StringBuffer();
      MessageSelector selector = MessageSelector.getSelector(sel);
      buff.append("selector:       \"" + sel + "\" is valid.\n");
      buff.append("    canonical:  \"" + selector.getCanonicalString() + "\"\n");
      buff.append("    idempotent: " + selector.isIdempotent());
      return buff.toString();
  }

  /**
   * Equality is whatever MessageSelector.equals decides for the two parsed selectors.
   */
  public static boolean compare(String sel1, String sel2)
    throws InvalidSelectorException {
      MessageSelector s1 = MessageSelector.getSelector(sel1);
      MessageSelector s2 = MessageSelector.getSelector(sel2);
      return s1.equals(s2);
  }

  /**
   * Opens a connection only to print its knob settings; stats below follows the same open, print,
   * close pattern.
   */
  private static void knobs(DorbevelConnectionFactory cf) {
    DorbevelConnection c = null;
    try {
      c = (DorbevelConnection) cf.createConnection();
      System.out.println(c.getKnobs());
    } catch (Throwable ex) {
      ex.printStackTrace();
    } finally {
      JMSUtils.closeIt(c);
    }
  }

  private static void stats(DorbevelConnectionFactory cf) {
    DorbevelConnection c = null;
    try {
      c = (DorbevelConnection) cf.createConnection();
      System.out.println(c.getStats());
    } catch (Throwable ex) {
      ex.printStackTrace();
    } finally {
      JMSUtils.closeIt(c);
    }
  }

  /**
   * Wraps internalSubs for the command line, printing any failure instead of propagating it.
   */
  private static void subs(DorbevelConnectionFactory cf, String topicName, 
			   boolean noXact, String name, String selector,
			   boolean noLocal) {
    try {
      internalSubs(cf, topicName, noXact, name, selector, noLocal);
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates a durable subscription when topicName is set and removes the one called name
   * otherwise; the connection's clientID comes from the factory.
   */
  static void internalSubs(DorbevelConnectionFactory cf, String topicName, 
			   boolean noXact, String name, String selector,
			   boolean noLocal) throws JMSException {
    DorbevelConnection c = null;
    DorbevelSession    s = null;
    try {
      c = (DorbevelConnection) cf.createConnection();
      // A transacted session is the default; noXact selects AUTO_ACKNOWLEDGE instead.
      s = (noXact) ? 
	(DorbevelSession) c.createSession(false, Session.AUTO_ACKNOWLEDGE) : 
	(DorbevelSession) c.createSession(true, Session.SESSION_TRANSACTED);
      if (! JMSUtils.isNull(topicName)) {
	TopicSubscriber sub = s.createDurableSubscriber( 
	  s.createTopic(topicName), name, selector, noLocal);
	// Closing the subscriber right away leaves the durable subscription registered, since JMS
	// keeps durable subscriptions after their subscriber closes.
	JMSUtils.closeIt(sub);
      } else {
	s.unsubscribe(name);
      }
    } finally {
      // The session is closed before its connection.
      JMSUtils.closeIt(s);
      JMSUtils.closeIt(c);
    }
  }
  
  private static void dest(DorbevelConnectionFactory cf) {
    DorbevelConnection c = null;
    try {
      c = (DorbevelConnection) cf.createConnection();
      List l = c.listDestinations();
      for (int i=0; i<l.size(); i++) {
	// Only DorbevelDestination entries are printed; other list entries are ignored.
	if (l.get(i) instanceof DorbevelDestination) {
	  DorbevelDestination d = (DorbevelDestination) l.get(i);
	  // Entries whose XML JMSUtils.isNull reports as unset are not printed.
	  String xml = ServerDestination.toXML(d);
	  if (! JMSUtils.isNull(xml)) {
	    System.out.println(ServerDestination.toXML(d));
	  }
	}
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
    } finally {
      JMSUtils.closeIt(c);
    }
  }

  private static void durable(DorbevelConnectionFactory cf) {
    DorbevelConnection c = null;
    try {
      c = (DorbevelConnection) cf.createConnection();
      List l = c.listDurables();
      for (int i=0; i<l.size(); i++) {
	// Every entry of listDurables is cast to ConsumerInfo, but only those whose isDurable is true
	// are printed.
	ConsumerInfo cons = (ConsumerInfo) l.get(i);
	if (cons.isDurable()) {
	  System.out.println(cons.toXML());
	}
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
    } finally {
      JMSUtils.closeIt(c);
    }
  }

  /**
   * Wraps internalScan for the command line; the accumulated text is printed only when doPrint is
   * set, and failures print a stack trace.
   */
  private static void scan(DorbevelConnectionFactory cf,
			   String dest0Name, String dest1Name,
			   boolean noXact,
			   String name, String selector,
			   boolean doPrint, boolean doDel,int maxMsgs) {
    try {
      String msg = internalScan(cf, dest0Name, dest1Name, noXact, name, 
				selector, doDel, maxMsgs);
      if (doPrint) {
	System.out.println(msg);
      }
    } catch (Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Reads up to maxMsgs selected messages from dest0Name, browsing when doDel is false and
   * consuming when it is true, optionally resending each to dest1Name, and returns their
   * pretty-printed text plus a processed count.
   */
  static String internalScan(DorbevelConnectionFactory cf,
			     String dest0Name, String dest1Name,
			     boolean noXact,
			     String name, String selector,
			     boolean doDel,int maxMsgs) throws JMSException {
    StringBuffer buff = new StringBuffer();
    DorbevelConnection      c = null;
    DorbevelSession         s = null;
    DorbevelMessageBrowser  b = null;
    DorbevelMessageConsumer r = null;
    DorbevelMessageProducer p = null;
    // Stays false unless a drain or move from a topic takes the flag from the existing durable
    // subscription.
    boolean noLocal = false;
    try {
      c = (DorbevelConnection) cf.createConnection();

      // retrieve the destinations
      Map dmap = getDestinations(c);
      // Destinations are resolved only among permanent destinations, by the names getDestinations
      // uses as keys.
      Destination d0 = (Destination) dmap.get(dest0Name);
      // For browse and drain dest1Name is null; HashMap accepts a null key lookup and yields null,
      // so d1 is null and no producer is made.
      Destination d1 = (Destination) dmap.get(dest1Name);
      if (d0 == null) {
	JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS2306", dest0Name, c));
      }
      // A missing target is an error only when a target name was given.
      if (! JMSUtils.isNull(dest1Name) && d1 == null) {
	JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS2306", dest1Name, c));
      }

      // topics are read through an existing durable subscription
      if (d0 instanceof Topic) {
	if (JMSUtils.isNull(name)) {
	  JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS1201", d0));
	}
	boolean found = false;
	List l = c.listDurables();
	for (int i=0; i<l.size(); i++) {
	  ConsumerInfo cons = (ConsumerInfo) l.get(i);
	  if (cons.getClientID().equals(c.getClientID()) &&
	    cons.getName().equals(name)) {
	      found = true;
	      if (doDel) {
		// When consuming, the stored selector and noLocal override the given ones, so recreating
		// the durable subscriber below reopens the same subscription instead of replacing it with
		// different settings.
		selector = cons.getSelector().getSelectorString();
		noLocal = cons.isNoLocal();
	      }
	      break;
	    }
	}
	// No subscription matched both the connection's clientID and name.
	if (!found) {
	  JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS1201", 
	    name, c.getClientID()));
	}
      }

      // setup the session
      s = (noXact) ? 
	(DorbevelSession) c.createSession(false, Session.AUTO_ACKNOWLEDGE) : 
	(DorbevelSession) c.createSession(true, Session.SESSION_TRANSACTED);

      // source and target must differ
      if (JMSUtils.getName(d0).equals(JMSUtils.getName(d1))) {
	// Rejects source and target that JMSUtils.getName reports under the same name.
	JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS1201", d0, d1));
      }

      // hook up the pipeline(s)
      if (! doDel) {
	// A browser reads without removing anything, which is what browse and copy need.
	b = s.makeBrowser(d0, name, selector);
      } else {
	// Topics are consumed through the durable subscription; queues through a plain consumer with
	// no selector.
	r = (d0 instanceof Topic) ? 
	  (DorbevelMessageConsumer) 
	  s.createDurableSubscriber( (Topic) d0, name, selector, noLocal) :
	  (DorbevelMessageConsumer) s.createConsumer(d0);
      }
      // Without a target, messages are only read (and removed when consuming).
      p = (d1 == null) ? 
	null : (DorbevelMessageProducer) s.createProducer(d1);

      // start up the connection
      c.start();

      // process the data
      int count = 0;
      Message msg = null;
      // The enumeration is only used when browsing; when consuming, e stays null and r is used
      // instead.
      Enumeration e = (b == null) ? null : b.getEnumeration();
      Set seen = new HashSet();
      // maxMsgs <= 0 means no limit; with maxMsgs 3 the loop stops once count reaches 3.
      while (maxMsgs <= 0 || count < maxMsgs) {
	// next message
	if (doDel) {
	  // receiveNoWait returns null when no message is immediately available, which ends the scan.
	  msg = r.receiveNoWait();
	} else {
	  msg = (e.hasMoreElements()) ? 
	    (Message) e.nextElement() : null;
	}
	if (msg == null) {
	  break;
	}

	// skip messages already seen
	if (seen.contains(msg.getJMSMessageID())) {
	  // Skipped messages are reported in the output but do not count toward maxMsgs.
	  buff.append("*** skipping " + msg.getJMSMessageID() + 
	    ", already seen ***");
	  continue;
	}
	// Only non-empty IDs are remembered, so messages without an ID are never skipped.
	if (! JMSUtils.isNull(msg.getJMSMessageID())) {
	  seen.add(msg.getJMSMessageID());
	}
	count++;

	// The pretty-printed message is appended before sending so the output shows it as read from
	// the source.
	buff.append(JMSUtils.pp(msg));
	if (p != null) {
	  // After send the ID that JMS send sets on the message is recorded too, so a message carrying
	  // that ID is skipped if it is read again.
	  p.send(msg);
	  if (! JMSUtils.isNull(msg.getJMSMessageID())) {
	    seen.add(msg.getJMSMessageID());
	  }
	}
      }
      // All receives and sends share one transaction in transacted mode, so a move removes and
      // delivers together at this commit; if an exception comes first, closing the transacted
      // session rolls the work back under JMS rules.
      if (s.getTransacted()) {
	s.commit();
      }     
      // The total counts only processed messages, not skipped ones.
      buff.append(count + " messages processed");
    } finally {
      // Children are closed before the session and the session before the connection.
      JMSUtils.closeIt(p);
      JMSUtils.closeIt(r);
      JMSUtils.closeIt(b);
      JMSUtils.closeIt(s);
      JMSUtils.closeIt(c);
    }
    return buff.toString();
  }

  // calc a map from destination names to destinations
  private static Map getDestinations(DorbevelConnection c) throws JMSException {
    // Keys are JMSUtils.getName of each DorbevelDestination; entries of other types are ignored,
    // and a repeated name keeps the last destination listed.
    Map ret      = new HashMap();
    List permDst = c.listDestinations();
    for (int i=0; i<permDst.size(); i++) {
      if (permDst.get(i) instanceof DorbevelDestination) {
	DorbevelDestination dest = (DorbevelDestination) permDst.get(i);
	ret.put(JMSUtils.getName(dest), dest);
      }
    }
    return ret;
  }

  /**
   * Marks msg via wrapExpired, then builds a DorbevelObjectMessage from it carrying JMSXState 3
   * and msg's exception headers, plus consumer details when cons is given.
   */
  static DorbevelMessage wrapExpired(DorbevelMessage msg, ConsumerInfo cons) throws JMSException 
  {
    // Locks msg so that marking it and building the wrapper from it happen together with respect
    // to other code synchronized on the same message.
    synchronized(msg) {
      msg.wrapExpired();

      DorbevelMessage nmsg = new DorbevelObjectMessage(msg);

      nmsg.setIntProperty("JMSXState", 3);
      DorbevelMessage.copyExceptionHeaders(nmsg, msg);

      // Without consumer information the wrapper carries only the state and exception headers.
      if (cons == null) 
  	return nmsg;

      // Selector and noLocal are recorded for every consumer; the identifying properties then
      // depend on durability.
      nmsg.setStringProperty("JMS_OC4J_Selector",JMSUtils.fold(cons.getSelector().getSelectorString()));
      nmsg.setBooleanProperty("JMS_OC4J_NoLocal",cons.isNoLocal());

      // Durable consumers are identified by folded clientID and name, others by their consumer ID,
      // which is stored unfolded.
      if (cons.isDurable()) {
  	  nmsg.setStringProperty("JMS_OC4J_ClientID",JMSUtils.fold(cons.getClientID()));
  	  nmsg.setStringProperty("JMS_OC4J_Name",JMSUtils.fold(cons.getName()));
      } else {
    	  nmsg.setStringProperty("JMS_OC4J_Consumer",cons.getID());
      }

      return nmsg;
    }
  }

  /**
   * Reads the "port.jms" knob; when JMSUtils.isNull holds for it and JMSServer.IN_OPMN is set,
   * "-1" is used so checkPort accepts it; lookup failures go through
   * JMSUtils.toInstantiationException.
   */
  public static int getPort(int def) throws InstantiationException 
  {
      String prop = null;
      try {
	  prop = Knobs.getProperty("port.jms");
	  if(JMSUtils.isNull(prop) && JMSServer.IN_OPMN) {
	      prop = "-1";
	  }
      } catch(Throwable t) {
	  JMSUtils.toInstantiationException("getProperty(port.jms)",t);
      }

      return checkPort(prop,def);
  }

  /**
   * Parses prop when JMSUtils.isNull does not hold for it, keeping def otherwise, then rejects
   * ports <= 0 except -1 under IN_OPMN. Examples: unset prop with def 9127 gives 9127; "0" is
   * rejected; "-1" under IN_OPMN returns -1.
   */
  public static int checkPort(String prop,int def) throws InstantiationException 
  {
      int port = def;
      try {
	  if(!JMSUtils.isNull(prop)) {
	      port = Integer.parseInt(prop);
	  }	  
      } catch(Throwable t) {
	  // A non-numeric prop is reported through JMSUtils.toInstantiationException with the
	  // offending text.
	  JMSUtils.toInstantiationException(JMSMessages.getMessage("J2EE JMS2605",prop),t);
      }
      if (port <= 0) {
	  if (!JMSServer.IN_OPMN || port != -1) {
	      JMSUtils.toInstantiationException
		 (JMSMessages.getMessage("J2EE JMS2605",new Integer(port)));
	  }
      }
      return port;
  }
  
  /**
   * Adapts the callback interface to internalSubs and internalScan for one destination name,
   * m_dest; each method unwraps its boxed arguments with defaults and builds a fresh default
   * factory for the given client ID.
   */
  private static class JMSUtilsCommandLineUtilities implements JMSUtilsCallBackIf {
      
      private final String m_dest;
      /**
       * When false, subscribe and unsubscribe report an error through JMSUtils.toJMSException
       * before doing any work.
       */
      private final boolean m_isT;
      
      JMSUtilsCommandLineUtilities(String dest,boolean isT) {
	  m_dest = dest;
	  m_isT = isT;
      }

      /**
       * A null Boolean throws on unboxing and is caught, so null noLocal means false and null xact
       * means transacted.
       */
      public void subscribe(String name,String selector,Boolean noLocal,Boolean xact,String clientId) throws Exception {
	  boolean boolNoLocal = false;
	  try {
	      boolNoLocal = noLocal.booleanValue();
	  } catch(Throwable tr) {
	  }
	  boolean boolXact = true;
	  try {
	      boolXact = xact.booleanValue();
	  } catch(Throwable tr) {
	  }
	  if(! m_isT) {
	      JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS2201",m_dest,"subscribe"));
	  }
	  // xact is inverted because internalSubs takes a noXact flag.
	  internalSubs(makeDefaultCf(clientId),m_dest,!boolXact,name,selector,boolNoLocal);
      }

      public void unsubscribe(String name,Boolean xact,String clientId) throws Exception {
	  if(! m_isT) {
	      JMSUtils.toJMSException(JMSMessages.getMessage("J2EE JMS2201",m_dest,"unsubscribe"));
	  }
	  boolean boolXact = true;
	  try {
	      boolXact = xact.booleanValue();
	  } catch(Throwable tr) {
	  }
	  // A null topic makes internalSubs unsubscribe the subscription called name.
	  internalSubs(makeDefaultCf(clientId),null,!boolXact,name,null,false);
      }

      public String browse(String sub,String selector,Integer count,Boolean xact,String clientId) throws Exception {
	  int intCnt = 0;
	  try {
	      intCnt = count.intValue();
	  } catch(Throwable tr) {
	  }
	  boolean boolXact = true;
	  try {
	      boolXact = xact.booleanValue();
	  } catch(Throwable tr) {
	  }
	  // Browse is the only operation here that returns the scan text; a null count unboxes to the
	  // default 0, meaning no limit.
	  return internalScan(makeDefaultCf(clientId),m_dest,null,!boolXact,sub,selector,false,intCnt);
	  
      }

      public void drain(String sub,String selector,Integer count,Boolean xact,String clientId) throws Exception {
	  int intCnt = 0;
	  try {
	      intCnt = count.intValue();
	  } catch(Throwable tr) {
	  }
	  boolean boolXact = true;
	  try {
	      boolXact = xact.booleanValue();
	  } catch(Throwable tr) {
	  }
	  // Drain, copy and move run the same scan but discard the returned text.
	  internalScan(makeDefaultCf(clientId),m_dest,null,!boolXact,sub,selector,true,intCnt);
      }

      public void copy(String toDest,String sub,String selector,Integer count,Boolean xact,String clientId) throws Exception {
	  int intCnt = 0;
	  try {
	      intCnt = count.intValue();
	  } catch(Throwable tr) {
	  }
	  boolean boolXact = true;
	  try {
	      boolXact = xact.booleanValue();
	  } catch(Throwable tr) {
	  }
	  internalScan(makeDefaultCf(clientId),m_dest,toDest,!boolXact,sub,selector,false,intCnt);
      }

      public void move(String toDest,String sub,String selector,Integer count,Boolean xact,String clientId) throws Exception {
	  int intCnt = 0;
	  try {
	      intCnt = count.intValue();
	  } catch(Throwable tr) {
	  }
	  boolean boolXact = true;
	  try {
	      boolXact = xact.booleanValue();
	  } catch(Throwable tr) {
	  }
	  internalScan(makeDefaultCf(clientId),m_dest,toDest,!boolXact,sub,selector,true,intCnt);
      }

      /**
       * Uses the same defaults as main when no generic options are given: empty host, port 9127,
       * null user and password.
       */
      private static DorbevelConnectionFactory makeDefaultCf(String clientId) throws InstantiationException {
	  return JMSServerUtils.makeCf("",9127,null,null,clientId);
      }
  }

  /**
   * Returns a new adapter bound to dest and isT on each call.
   */
  static JMSUtilsCallBackIf getJMSUtilsCallBack(String dest,boolean isT) {
      return new JMSUtilsCommandLineUtilities(dest,isT);
  }
}
