package com.dorbevel.client.orion;

import com.dorbevel.server.administration.ApplicationServerAdministrator;
import com.dorbevel.util.OC4JRuntimeProperties;
import com.dorbevel.util.ServerProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;

import oracle.as.j2ee.transaction.tpc.OfflineTransactionLogTool;
import oracle.j2ee.rmi.RMIInitialContextFactory;
import oracle.oc4j.configuration.ConfigException;
import oracle.oc4j.sql.config.ConvertLegacyConfig;

/**
 * <p>The Orion Console just parses the input arguments and calls the 
 * equivalent setter/getter's on the other end.  AdminCommandParser parses
 * the command line commands. Each of the remote-able methods is implemented in
 * a subclass of AdminCommandBase.</p>
**/ 

public class Oc4jAdminConsole
{
  /**
   * Exit codes: 9 for help or no arguments, the exception's code on command failure, 1 for
   * anything else, 0 on success.
   */
  public static void 
  main (String[] args)
  {
    if (args == null || args.length == 0 || args[0].equals("-help"))
    {
      System.out.println(AdminCommandUsage.getUsage());
      System.exit(9);
    }
    else
    {
      try
      {
        executeCommand(args);
      }
      catch (AdminCommandException e)
      {
        System.err.println("Error: " + e.getMessage());
        System.exit(e.getReturnCode());
      }
      catch (Throwable t)
      {
        System.err.println("Error: " + t.getMessage());
        System.exit(1);
      }
    }

    System.exit(0);
  }

  /**
   * Programmatic entry point; every failure is reduced to false and its details are lost.
   */
  public static boolean
  execute(String[] args)
  {
    try // to execute command
    {
      executeCommand(args);

      return true;
    }
    catch (Throwable t)
    {
      return false;
    }
  }

  public static void
  executeCommand(String[] args)
    throws AdminCommandException
  {
    if (args == null || args.length == 0 || args[0].equals("-help"))
      throw new AdminCommandException("Missing command", 9);

    List arguments = new ArrayList(Arrays.asList(args));
    String ormiUrl = null;
    String userName = null;
    String password = null;

    // These three commands work offline and need no server URL or credentials.
    if (args[0].equalsIgnoreCase("-convertDataSourceConfiguration"))
    {
      convertDataSourceConfiguration(arguments);
    }
    else if (args[0].equalsIgnoreCase("-analyzeTransactionLogs"))
    {
      new OfflineTransactionLogTool(arguments).analyzeTransactionLogs();
    }
    else if (args[0].equalsIgnoreCase("-updateTransactionLogs"))
    {
      new OfflineTransactionLogTool(arguments).updateTransactionLogs();
    }
    else
    {
      // For every other command the first three arguments are URL, user name and password, in that
      // order.
      ormiUrl  = AdminCommandUtils.getNextArgument(arguments, "<ormi-url>");

      if (!AdminCommandUtils.isValidOrmiUrl(ormiUrl))
         throw new AdminCommandException("Missing ormi[s]://<host>:<port>");

      boolean isLocalHost = AdminCommandUtils.isLocalHost(ormiUrl);

      userName = AdminCommandUtils.getNextArgument(arguments, "username");

      password = AdminCommandUtils.getNextArgument(arguments, "password");

      Hashtable environment = new Hashtable();
      // Under OPMN the given credentials are replaced by the fixed user and the form-factor
      // password, though they are still consumed above.
      boolean opmnFlag = ServerProperties.getRunningInIAS();
      if (opmnFlag)
      {
        environment.put("OPMN", "true");

        // use the fixed admin user name and the password from the formfactor file
        userName = "admin";
        try
        {
          String oracleHome = OC4JRuntimeProperties.getOracleHome();
          password = readFormFactor(oracleHome);
        }
        catch (IOException e)
        {
          throw new AdminCommandException("Password unavailable for OPMN flag on");
        }
      }
      environment.put("java.naming.provider.url", ormiUrl);
      environment.put("java.naming.security.principal", userName);
      environment.put("java.naming.security.credentials", password);
      environment.put("java.naming.factory.initial",
                      "com.dorbevel.server.rmi.RMIInitialContextFactory");

      ApplicationServerAdministrator administrator = null;

      try
      {
        // The context is created from the environment table, so the factory entry above does not
        // decide which factory is used.
        Context context = new RMIInitialContextFactory().getInitialContext(environment);

        administrator = (ApplicationServerAdministrator) context.lookup("java:comp/ServerAdministrator");
      }
      catch (CommunicationException e)
      {
        // The server is down or an invalid host or ormi port has been given
        throw createCannotConnectException(e);
      }
      catch (NamingException e)
      {
        AdminCommandException ace = null;
        // The root cause is inspected so connection failures get code 2 and I/O failures code 3;
        // the rest keep the default.
        if (e.getRootCause() != null)
        {
          if (e.getRootCause() instanceof ConnectException)
          {
            // this is similar to CommunicationException, helpful to list all possibilities
            ace = createCannotConnectException(e.getRootCause());
          }
          else if (e.getRootCause() instanceof IOException)
          {
            // an IOException from rmi can be an access exception from the remote server
            ace = new AdminCommandException(e.getRootCause(), "IOException communicating with the remote server: " + e.getRootCause().getMessage());
            ace.setReturnCode(3);
          }
          else
          {
            ace = new AdminCommandException(e.getRootCause(), "Unexpected error during lookup : " + e.getMessage());
          }
        }
        else
        {
          ace = new AdminCommandException(e, "Unable to find java:comp/ServerAdministrator: " + e.getMessage());
        }
        throw ace;
      }

      // consume a command from the argument list and execute on the administrator
      // all of the known commands are implemented as part of AdminCommandParser
      AdminCommandBase command;

      try
      {
        command = AdminCommandParser.parse(arguments);
      }
      catch (AdminCommandException ace)
      {
        // A return code of 0 from the parser means an informational result such as usage; it is
        // printed and treated as success.
        if (ace.getReturnCode() == 0)
        {
          System.out.println(ace.getMessage());
          return;
        }
        else
        {
          throw ace;
        }
      }
      // Set before execute so commands can choose between a local path and an upload.
      command.setIsLocalHost(isLocalHost);
      command.execute(administrator);
    }
  }


 /**
   * <p>The server is down or an invalid host or ormi port has been given</p>
   **/
  private static AdminCommandException createCannotConnectException(Throwable e)
  {
    AdminCommandException ace = new AdminCommandException(e, "Could not connect to the remote server. Please check if the server is down or the client is using invalid host, ORMI port or password to connect: " + e.getMessage());
    ace.setReturnCode(2);
    return ace;
  }


 /**
  * <p>This method reads the password contained within the Oracle
  * home directory's formfactor file.</p>
  *
  * <p>It is up to the caller to pass in the Oracle home.  This method does not
  * check whether it is running in an OPMN environment or not.</p>
  **/
  private static String
  readFormFactor(String oraclehome) throws IOException
  {
    // Only the first read is used, at most 48 bytes, which are decoded with the platform charset.
    FileInputStream fis = null;
    String formfactor = null;
    String fname = oraclehome + File.separator + "opmn"
           + File.separator + "conf" + File.separator + ".formfactor";

    try
    {
      fis = new FileInputStream(fname);
    }
    catch (Exception e)
    {
      throw new IOException ("Unable to open formfactor file " + fname);
    }
    
    int len;
    try
    {
      byte[] buffer = new byte[0x30];
      len = fis.read(buffer);

      if (len > 0)
      {
        formfactor = new String(buffer, 0, len);
      }
      // The stream is closed only when the read succeeds.
      fis.close();
    }
    catch (IOException e)
    {
      // Assumes the exception has a message; a null message would throw NullPointerException here.
      if (e.getMessage().equals("End of stream encountered"))
      {
        throw new IOException("No entry found in formfactor file " + fname);
      }
      throw new IOException("I/O error encountered reading formfactor file "
                                                                       + fname);
    }

    // An empty file reads as -1 and is reported as having no entry.
    if (len <= 0)
    {
      throw new IOException("No entry found in formfactor file " + fname);
    }
    return formfactor;
  }

    
  private static void
  convertDataSourceConfiguration(final List arguments)
    throws AdminCommandException
  {
    try
    {
      // skip the command switch itself
      AdminCommandUtils.getNextArgument(arguments, "<-convertDataSourceConfiguration>");
      String legacyFileName = 
        AdminCommandUtils.getNextArgument(arguments, "<legacy file name>");
      String convertedFileName = 
        AdminCommandUtils.getNextArgument(arguments, "<converted file name>");

      new ConvertLegacyConfig(legacyFileName, convertedFileName);

      System.out.println("Conversion was successful.  Please review the converted file ("+
                         convertedFileName +") and remove any unwanted entries.");
    }
    catch (ConfigException e)
    {
      // Conversion failures are printed and then thrown, so the process exits with a failure code.
      System.out.println("Conversion failed.  Reason: " + e.getMessage());

      if (e.getCause() != null)
        System.out.println("Root cause: "+e.getCause());

      throw new AdminCommandException(e, "Conversion failed: " + e.getMessage());
    }
  }

    
}
