/*
 * Parses and runs the "-jms" administration subcommands from a command-line argument list.
 * handleJms pops the subcommand and then its arguments off the front of the list with next. It
 * checks them and forwards each request to the JMSServerAdministrator obtained from the given
 * administrator, then reports with success. A missing argument, a bad domain or an unknown
 * subcommand goes through usage, which prints the matching help text and ends the process, so
 * failed validation never falls through into the remote call. The public *_USAGE strings supply
 * that help text.
 */
package com.dorbevel.server.jms;

import com.dorbevel.server.administration.ApplicationServerAdministrator;
import com.dorbevel.server.jms.administration.JMSServerAdministrator;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class JMSAdmin {
    /**
     * Each *_USAGE constant from here to DELD_USAGE is the detailed help for one subcommand,
     * printed by usage when that subcommand's arguments are missing or invalid.
     */
    public static final String HELP_USAGE =
"  -help\n" +
"    Print detailed usage information for all \"-jms\" subcommands.\n\n";

   
    public static final String LIST_USAGE =
"  -list\n" +
"    Dump the current JMS configuration, along with dynamic changes\n" +
"    made via the administration console (in \"jms.xml\" format).\n\n";
    
   
    public static final String SYNC_USAGE =
"  -sync\n" +
"    Write the current JMS configuration, along with dynamic changes\n" +
"    made via the administration console to \"jms.xml\".\n" +
"\n" +
"    Normally, configuration updates are written to \"jms.xml\" only\n" +
"    when the OC4J server is shutdown or is restarted.\n" +
"\n" +
"    All configuration changes to OC4J JMS take effect only on\n" +
"    restart (even if this command is invoked after changes are\n" +
"    made).\n\n";

   
    public static final String SERVER_USAGE =
"  -server <host> <port>\n" +
"    Set the host and port of the OC4J JMS server.\n" +
"\n" +
"    A value of \"\" or \"[ALL]\" for host indicates that the OC4J JMS\n" +
"    server should listen on all available addresses.  Values other\n" +
"    than these default are appropriate for selecting a loopback\n" +
"    server or a server bound to an explicit address in a multihomed\n" +
"    host.\n\n";
    
 
    public static final String ADDF_USAGE =
"  -addFactory <domain> <location> [<prop> ...]\n" +
"    Create a new OC4J JMS connection factory in the specified\n" +
"    <domain> (one of \"queue\", \"topic\", or \"unified\"), with the\n" +
"    specified JNDI <location> (typically of the form \"jms/SomeName\"\n" +
"    which can be referred to in application clients as\n" +
"    \"java:comp/env/jms/SomeName\"), and with the specified\n" +
"    additional configuration properties.\n" +
"\n" +
"    Each <prop> is of the form <name>[=<value>].  The supported\n" +
"    <name>s are:\n" +
"\n" +
"        \"host\", \"port\", \"username\", \"password\", \"clientID\",\n" +
"        and \"xa\"\n" +
"\n" +
"    The use of \"xa\" in the properties list specifies that the\n" +
"    connection factory to be created will be an XA factory.  An\n" +
"    \"xa\" property <name> does not require a <value>, and any value\n" +
"    specified will be ignored.  All other property <name>s require\n" +
"    a <value>---if none is specified, a \"null\" value will be used.\n\n";
 
   
    public static final String DELF_USAGE =
"  -removeFactory <location>\n" +
"    Remove the connection factory of the specified <location> from\n" +
"    OC4J JMS.\n" +
"\n" +
"    The <location> must be a valid value that has been explicitly\n" +
"    specified in \"jms.xml\" or has been created via \"-addFactory\";\n" +
"    thus, an implicitly created, default OC4J JMS connection\n" +
"    factory cannot be deleted this way.\n\n";
 
    public static final String ADDD_USAGE =
"  -addDestination <domain> <name> <location> [<persistence-file>]\n" +
"    Create a new OC4J JMS destination of the specified <domain>\n" +
"    (one of \"queue\" or \"topic\"), with the specified <name> and\n" +
"    bound to the specified JNDI <location>.  An optional\n" +
"    <persistence-file> (relative or absolute pathname) may be\n" +
"    specified for the destination.\n" +
"\n" +
"    If a destination of the same <domain> and <name> already\n" +
"    exists, the specified <location> will become a new alias for\n" +
"    this destination.  If an existing destination already specifies\n" +
"    a <persistence-file>, the new definition should either not\n" +
"    re-specify a <persistence-file> or should specify exactly the\n" +
"    same value as before (relative or absolute pathname).  If an\n" +
"    existing destination has no <persistence-file>, the new\n" +
"    definition can specify this value.\n\n";

   
    public static final String DELD_USAGE =
"  -removeDestination <name>\n" +
"    Remove the destination of the specified <name> from OC4J JMS.\n" +
"\n" +
"    The <name> must be a valid value that has been explicitly\n" +
"    specified in \"jms.xml\" or has been created via\n" +
"    \"-addDestination\"; thus, an implicitly created, special OC4J\n" +
"    JMS destination cannot be deleted this way.  When a destination\n" +
"    is deleted, all <location>s bound to it also get deleted.\n\n";


    /**
     * Short summary printed when no subcommand or an unknown one is given; it lists the
     * subcommands without their argument details.
     */
    public static final String ADMIN_USAGE =
"\n" +
"-jms <jms-subcommand> [<subcommand-argument> ...]\n" +
"\n" +
"  -help\n" +
"  -list\n" +
"  -sync\n" +
"\n" +
"  -server <host> <port>\n" +
"\n" +
"  -addFactory <argument> ...\n" +
"  -removeFactory <argument> ...\n" +
"\n" +
"  -addDestination <argument> ...\n" +
"  -removeDestination <argument> ...\n" +
"\n" +
"  Use the subcommand (which requires arguments) all by itself to get\n" +
"  detailed usage for that subcommand.\n" +
"\n" +
"  Use \"-help\" for detailed usage on all subcommands.\n" +
"\n";

    /**
     * Full help printed by "-help". It is a separate literal, not built from the per-subcommand
     * constants, so changing one of those does not change this text.
     */
    public static final String ALL_USAGE =
"\n" +
"-jms <jms-subcommand> [<subcommand-argument> ...]\n" +
"\n" +
"  -help\n" +
"    Print detailed usage information for all \"-jms\" subcommands.\n" +
"\n" +
"  -list\n" +
"    Dump the current JMS configuration, along with dynamic changes\n" +
"    made via the administration console (in \"jms.xml\" format).\n" +
"\n" +
"  -server <host> <port>\n" +
"    Set the host and port of the OC4J JMS server.\n" +
"\n" +
"    A value of \"\" or \"[ALL]\" for host indicates that the OC4J JMS\n" +
"    server should listen on all available addresses.  Values other\n" +
"    than these default are appropriate for selecting a loopback\n" +
"    server or a server bound to an explicit address in a multihomed\n" +
"    host.\n" +
"\n" +
"  -sync\n" +
"    Write the current JMS configuration, along with dynamic changes\n" +
"    made via the administration console to \"jms.xml\".\n" +
"\n" +
"    Normally, configuration updates are written to \"jms.xml\" only\n" +
"    when the OC4J server is shutdown or is restarted.\n" +
"\n" +
"    All configuration changes to OC4J JMS take effect only on\n" +
"    restart (even if this command is invoked after changes are\n" +
"    made).\n" +
"\n" +
"\n" +
"  -addFactory <domain> <location> [<prop> ...]\n" +
"    Create a new OC4J JMS connection factory in the specified\n" +
"    <domain> (one of \"queue\", \"topic\", or \"unified\"), with the\n" +
"    specified JNDI <location> (typically of the form \"jms/SomeName\"\n" +
"    which can be referred to in application clients as\n" +
"    \"java:comp/env/jms/SomeName\"), and with the specified\n" +
"    additional configuration properties.\n" +
"\n" +
"    Each <prop> is of the form <name>[=<value>].  The supported\n" +
"    <name>s are:\n" +
"\n" +
"        \"host\", \"port\", \"username\", \"password\", \"clientID\",\n" +
"        and \"xa\"\n" +
"\n" +
"    The use of \"xa\" in the properties list specifies that the\n" +
"    connection factory to be created will be an XA factory.  An\n" +
"    \"xa\" property <name> does not require a <value>, and any value\n" +
"    specified will be ignored.  All other property <name>s require\n" +
"    a <value>---if none is specified, a \"null\" value will be used.\n" +
"\n" +
"  -removeFactory <location>\n" +
"    Remove the connection factory of the specified <location> from\n" +
"    OC4J JMS.\n" +
"\n" +
"    The <location> must be a valid value that has been explicitly\n" +
"    specified in \"jms.xml\" or has been created via \"-addFactory\";\n" +
"    thus, an implicitly created, default OC4J JMS connection\n" +
"    factory cannot be deleted this way.\n" +
"\n" +
"\n" +
"  -addDestination <domain> <name> <location> [<persistence-file>]\n" +
"    Create a new OC4J JMS destination of the specified <domain>\n" +
"    (one of \"queue\" or \"topic\"), with the specified <name> and\n" +
"    bound to the specified JNDI <location>.  An optional\n" +
"    <persistence-file> (relative or absolute pathname) may be\n" +
"    specified for the destination.\n" +
"\n" +
"    If a destination of the same <domain> and <name> already\n" +
"    exists, the specified <location> will become a new alias for\n" +
"    this destination.  If an existing destination already specifies\n" +
"    a <persistence-file>, the new definition should either not\n" +
"    re-specify a <persistence-file> or should specify exactly the\n" +
"    same value as before (relative or absolute pathname).  If an\n" +
"    existing destination has no <persistence-file>, the new\n" +
"    definition can specify this value.\n" +
"\n" +
"  -removeDestination <name>\n" +
"    Remove the destination of the specified <name> from OC4J JMS.\n" +
"\n" +
"    The <name> must be a valid value that has been explicitly\n" +
"    specified in \"jms.xml\" or has been created via\n" +
"    \"-addDestination\"; thus, an implicitly created, special OC4J\n" +
"    JMS destination cannot be deleted this way.  When a destination\n" +
"    is deleted, all <location>s bound to it also get deleted.\n" +
"\n" +
"\n";

    /**
     * Quoted in the error for an invalid connection factory domain; DEST_DOMAINS, used for
     * destinations, leaves out "unified".
     */
    private static final String CF_DOMAINS =
        "\"queue\", \"topic\", or \"unified\"";
    private static final String DEST_DOMAINS = "\"queue\" or \"topic\"";
    
    /**
     * Not called by the shown code; the class is used only through its static methods.
     */
    private JMSAdmin()
    {
        
    }

    /**
     * Consumes args from the front: element 0 is the subcommand, followed by its positional
     * arguments in order. Subcommand names are matched case-sensitively, so "-LIST" falls into the
     * unknown-command branch. A RemoteException from the JMS administrator propagates to the
     * caller, and success is printed only after the remote call returns normally.
     */
    public static void
    handleJms(ApplicationServerAdministrator admin, List args)
        throws RemoteException
    {
        // An empty list prints ADMIN_USAGE and exits here, so cmd is always set before dispatch.
        String cmd = next(args, "jms", "subcommand", ADMIN_USAGE);
        // Fetched before dispatch, so it is requested even for "-help" and for unknown
        // subcommands.
        JMSServerAdministrator jms = admin.getJMSServerAdministrator();

        if (cmd.equals("-help")) {
            System.out.println(ALL_USAGE);
        }
        else if (cmd.equals("-list")) {
            System.out.println(jms.list());
        }
        else if (cmd.equals("-sync")) {
            jms.sync();
                   success("configuration", "written");
        }
        else if (cmd.equals("-server")) {
            // Host first, then port. Both stay strings and are passed on unparsed, so an empty
            // host "" is taken like any other argument.
            String host = next(args, cmd, "host", SERVER_USAGE);
            String port = next(args, cmd, "port", SERVER_USAGE);

            jms.server(host, port);
                   success("server configuration", "updated");
        }
        else if (cmd.equals("-addFactory")) {
            String domain = next(args, cmd, "domain", ADDF_USAGE);
            String location = next(args, cmd, "location", ADDF_USAGE);
            // Every argument left after domain and location becomes a property; for example
            // ["host=h1", "xa"] gives {host=h1, xa=null}. The entries stay in args, because
            // makeMap only iterates over them.
            Map info = makeMap(args);

            // usage exits the process, so an invalid domain never reaches addFactory.
            if (!JMSUtils.isValid(domain)) {
                System.err.println(cmd + ": invalid domain \"" + domain +
                                   "\", should be one of " + CF_DOMAINS);
                usage(ADDF_USAGE);
            }
            
            // Stored after makeMap, so the positional location overrides any "location=..."
            // property typed by the user.
            info.put("location", location);
            jms.addFactory(JMSUtils.toDomain(domain), info);
                   success("connection factory", "created");
        }
        else if (cmd.equals("-removeFactory")) {
            String location = next(args, cmd, "location", DELF_USAGE);

            jms.removeFactory(location);
                   success("connection factory", "removed");
        }
        else if (cmd.equals("-addDestination")) {
            String domain = next(args, cmd, "domain", ADDD_USAGE);
            String name = next(args, cmd, "name", ADDD_USAGE);
            String location = next(args, cmd, "location", ADDD_USAGE);
            // Optional trailing argument. next(args) returns null when nothing is left, and that
            // null is stored as the persistence-file value.
            String pfile = next(args);

            // On top of the isValid check, "unified" in any letter case is rejected, because a
            // destination is only a queue or a topic.
            if (!JMSUtils.isValid(domain) ||
                domain.equalsIgnoreCase("unified")) {
                System.err.println(cmd + ": invalid domain \"" + domain +
                                   "\", should be one of " + DEST_DOMAINS);
                usage(ADDD_USAGE);
            }

            // A fresh map rather than makeMap, so any arguments after persistence-file are not
            // read.
            Map info = new HashMap<>();

            info.put("name", name);
            info.put("location", location);
            info.put("persistence-file", pfile);
                // The boolean selects the kind: true for "queue" in any letter case, false for
                // every other domain that passed the check above.
                jms.addDestination(domain.equalsIgnoreCase("queue"), info);
                       success("destination", "created");
        }
        else if (cmd.equals("-removeDestination")) {
            // The value read here is the destination name, as the error text asks for, and it is
            // passed to removeDestination.
            String location = next(args, cmd, "name", DELD_USAGE);

            jms.removeDestination(location);
                   success("destination", "removed");
        }
        else {
            // Unknown subcommands print an error and the short summary, then exit with status 1.
            System.err.println("unknown command \"" + cmd + "\".");
            usage(ADMIN_USAGE);
        }
    }

    /**
     * Pops the first element, or returns null on an empty list instead of exiting; it is used only
     * for optional arguments.
     */
    private static String
    next(List args)
    {
        return((args.size() == 0) ? null : (String)args.remove(0));
    }

    /**
     * Pops a required argument. On an empty list it prints, for example, "-server: no "port"
     * specified." and then the usage text, and exits. It therefore never returns normally when
     * nothing is left.
     */
    private static String
    next(List args, String pfx, String what, String usage)
    {
        if (args.size() == 0) {
            System.err.println(pfx + ": no \"" + what + "\" specified.");
            usage(usage);
        }

        return((String)args.remove(0));
    }

    /**
     * Prints the help to stderr and calls System.exit(1). Callers rely on it not returning, which
     * is why the validation branches have no else.
     */
    private static void
    usage(String usage)
    {
        System.err.println(usage);
        System.exit(1);
    }

    /**
     * For example, success("destination", "removed") prints a line ending in "destination
     * successfully removed." to stdout.
     */
    private static void
    success(String what, String op)
    {
        System.out.println("OC4J JMS " + what + " successfully " + op + ".");
    }

    /**
     * Splits each entry at its first '=' into name and value, and later duplicates overwrite
     * earlier ones. For example, "password=a=b" gives name password and value "a=b". "port=" and
     * "xa" both give a null value. An entry that starts with '=' yields the empty name.
     */
    private static Map
    makeMap(List args)
    {
        Map map = new HashMap();
        Iterator iter = args.iterator();

        while (iter.hasNext()) {
            String s = (String)iter.next();
            int i = s.indexOf('=');
            String n = (i == -1) ? s : s.substring(0, i);
            String v = ((i == -1) || (i == s.length() - 1)) ? null :
                s.substring(i + 1, s.length());

            map.put(n, v);
        }

        return(map);
    }
}
