/*
 * Supplies the single usage text of the admin console, which the parser puts into the message of
 * its help and unknown-command exceptions.
 */
package com.dorbevel.client.orion;

/**
 * The console's usage text.
 */
public class AdminCommandUsage
{
  public static String getUsage()
  {
    // The server and application lines name the commands the parser accepts, and application
    // commands may be preceded by -application. The exit statuses at the end are the status values
    // given to AdminCommandException across the console, for example 2 for a missing argument, 3
    // for a failed upload and 4 when an application cannot be looked up.
    return "Usage: java -jar admin.jar ormi://<host>[:<port>] <username> <password> [command]\n"
      + "Server commands:\n"
      + "  -deploy -file <archive> -deploymentName <name> [-bindWebApp <site>] [-targetPath <path>]\n"
      + "          [-parent <application>] [-deploymentDirectory <dir>] [-autoCreateTables <true|false>]\n"
      + "          [-iiopClientJar <path>]\n"
      + "  -undeploy <application> [-keepFiles]\n"
      + "  -deployconnector -file <rar> -name <name> [-nativeLibPath <path>]\n"
      + "  -undeployconnector -name <name> [-keepFiles]\n"
      + "  -shutdown [force|ordinary] [<reason>]\n"
      + "  -restart [<reason>]\n"
      + "  -updateConfig\n"
      + "  -version\n"
      + "Application commands: [-application <name>] followed by\n"
      + "  -installDataSource -url <url> -location <jndi> -className <class> [-username <u>] [-password <p>]\n"
      + "                     [-xaLocation <jndi>] [-ejbLocation <jndi>] [-connectionDriver <class>]\n"
      + "  -removeDataSource -location <jndi>\n"
      + "  -listDataSource\n"
      + "  -testDataSource -location <jndi> [-username <u>] [-password <p>]\n"
      + "  -updateDataSource ...\n"
      + "  -dataSourceInfo\n"
      + "  -copyTable -fromSource <ds> -fromTable <table> -toSource <ds> [-toTable <table>]\n"
      + "  -updateEJBModule <module path> -file <jar>\n"
      + "Offline commands:\n"
      + "  -convertDataSourceConfiguration <legacy file> <converted file>\n"
      + "  -analyzeTransactionLogs ...  -updateTransactionLogs ...\n"
      + "Exit status: 0 success, 1 error, 2 bad arguments, 3 I/O error, 4 lookup failed, 9 unknown command";
  }
}
