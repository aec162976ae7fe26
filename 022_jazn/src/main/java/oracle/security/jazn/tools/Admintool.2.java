package oracle.security.jazn.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import javax.security.auth.login.AppConfigurationEntry;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.util.Misc;

public class Admintool
{
  private static String _providertype;
  private static ResourceBundle _errMsg = Misc.getResourceBundle();  
  private static boolean _debug = getLogger().isLoggable(Level.FINER);  

  /*
   * Reads the command-line arguments and routes each list, add, remove,
   * grant, revoke, set and check command to the matching helper.
   */
  public static void processArgs(String args[])
  {
    // -shell is handled before init() and outside the try. A shell started with a null iterator
    // reads its commands interactively instead of from a script.
    if (args.length == 1 && args[0].equals("-shell"))
    {
      shell((Iterator) null);
      return;
    }

    // Every failure below, including bad arguments, ends in one of the catch blocks and is
    // displayed. No exception leaves this method.
    try
    {
      init();

      if (args.length < 1)
        usage();

      else if (args[0].equals("-help"))
      {
        if (args.length == 1)
          usage();
        else if (args.length == 2)
          usage(args[1]);
        else throw new Exception(_errMsg.getString("Invalid input arguments."));
      }

      else if (args[0].equals("-debug"))
        _debug = !_debug;

      else if (args[0].equals("-getconfig"))
      {
        if (args.length > 1)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        StringWriter jaznXMLString = new StringWriter();
        JAZNConfig.getJAZNConfig().writeXML(0, jaznXMLString);
        display(jaznXMLString.toString());
      }

      else if (args.length == 2 && args[0].equals("-script"))
      {
        File scriptFile = new File(args[1]);

        if (!scriptFile.exists())
          throw new Exception(_errMsg.getString("The specified file does not exist."));

        // All lines are read before any runs, so the shell receives the complete script as an
        // iterator.
        BufferedReader scriptReader = new BufferedReader(new FileReader(scriptFile));
        ArrayList scriptCommands = new ArrayList();
        String scriptLine = scriptReader.readLine();

        while(scriptLine != null)
        {
          scriptCommands.add(scriptLine);
          scriptLine = scriptReader.readLine();
        }

        shell(scriptCommands.iterator());
        scriptReader.close();
      }

      else if (args[0].equals("-convert") || args[0].equals("-migrate"))
      {
        if (args.length < 3)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        // The realm is checked first so parsing never starts against a missing realm.
        if (JAZNConfig.getJAZNConfig().getRealmManager().getRealm(args[2]) == null)
          throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));

        parseOrionXML(args[1], args[2]);
      }

      else if (args[0].equals("-activateadmin"))
      {
        if (args.length != 2)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        activateAdmin(args[1]);
      }

      else if (args[0].length() > 4 && args[0].substring(0, 5).equals("-list"))
      {
        String listType = args[0].substring(5);

        if (listType.equals("users"))
        {
          if (args.length < 2)
            display(listUsers());
          else if (args.length == 2)
            display(getMatches("*", listUsers(args[1])));
          else if (args.length == 3)
          {
            String matchedUsers = getMatches(args[2], listUsers(args[1]));

            // getMatches returns names separated by newlines, and an empty string means nothing
            // matched. That is reported as an error here, while the "*" listings above simply
            // display nothing.
            if (matchedUsers.equals(""))
              throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

            display(matchedUsers);
          }
          else if (args.length == 4 &&
                   args[2].equals("-role"))
            display(getMatches("*", listUserswRole(args[1], args[3])));
          else if (args.length > 4 &&
                   args[2].equals("-perm"))
          {
            // Arguments from index 4 on are passed as extra permission arguments. With 6 arguments
            // that is args[4] and args[5].
            String tmpArgs[] = new String[args.length-4];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+4];

            display(listUserswPerm(args[1], args[3], tmpArgs));
          }
          else if (args.length == 5 &&
                   args[2].equals("-role"))
          {
            String matchedUsers = getMatches(args[4], listUserswRole(args[1], args[3]));

            if (matchedUsers.equals(""))
              throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

            display(matchedUsers);
          }
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (listType.equals("roles"))
        {
          if (args.length == 1)
            display(listRoles());
          else if (args.length == 2)
            display(getMatches("*", listRoles(args[1])));
          else if (args.length == 3)
            display(getMatches("*", listRoles(args[2], args[1])));
          else if (args.length == 4 &&
                   args[2].equals("-*"))
          {
            String matchedRoles = getMatches(args[3], listRoles(args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            display(matchedRoles);
          }
          else if (args.length == 4 &&
                   args[2].equals("-role"))
            display(getMatches("*", listRoleRoles(args[3], args[1])));
          else if (args.length == 5 &&
                   args[3].equals("-*"))
          {
            String matchedRoles = getMatches(args[4], listRoles(args[2], args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            display(matchedRoles);
          }
          else if (args.length == 6 &&
                   args[4].equals("-*") &&
                   args[2].equals("-role"))
          {
            String matchedRoles = getMatches(args[5], listRoleRoles(args[3], args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            display(matchedRoles);
          }
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (listType.equals("realms"))
        {
          if (args.length == 1)
            display(getMatches("*", listRealms()));
          else if (args.length == 2)
          {
            String matchedRealms = getMatches(args[1], listRealms());

            if (matchedRealms.equals(""))
              throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));

            display(matchedRealms);
          }
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (listType.equals("perms"))
        {
          if (args.length == 1)
            display(getMatches("*", listPerms()));
          else if (args.length == 2)
            display(getMatches(args[1], listPerms()));
          else if (args[2].equals("-user"))
          {
            if (args.length != 4)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            // The user pattern must match before the permissions of args[3] are listed.
            String matchedUsers = getMatches(args[3], listUsers(args[1]));

            if (matchedUsers.equals(""))
              throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

              display(getMatches("*", listPerms(args[3], args[1])));
          }
          else if (args[2].equals("-role"))
          {
            if (args.length != 4)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            String matchedRoles = getMatches(args[3], listRoles(args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            display(getMatches("*", listRolePerms(args[3], args[1], false)));
          }
          else if (args.length == 3)
            display(getMatches("*", listPrncplPerms(args[1], args[2])));
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (listType.equals("perm"))
        {
          if (args.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          display(listPerm(args[1]));
        }

        else if (listType.equals("prncpls"))
        {
          if (args.length == 1)
            display(getMatches("*", listPrincipals()));
          else if (args.length == 2)
            display(getMatches(args[1], listPrincipals()));
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (listType.equals("prncpl"))
        {
          if (args.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          display(listPrincipal(args[1]));
        }

        else if (listType.equals("loginmodules"))
        {
          if (args.length == 1)
            display(getMatches("*", listLoginModules()));
          else if (args.length == 2)
            display(getMatches("*", listLoginModules(args[1])));
          else if (args.length == 3)
          {
            // An argument containing '*' is treated as a pattern. Any other value names one login
            // module shown in full.
            if (args[2].indexOf("*") != -1)
              display(getMatches(args[2], listLoginModules(args[1])));
            else
              display(listLoginModule(args[1], args[2]));
          }
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 3 && args[0].substring(0, 4).equals("-add"))
      {
        String addType = args[0].substring(4);

        // Only a bare command (length 1) or three or more arguments get past here. A bare command
        // still fails the count check of each known type, and an unknown type reports "Command not
        // found".
        if ((args.length < 3) && (args.length != 1))
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        if (addType.equals("user"))
        {
          if (args.length != 4)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          addUser(args[2], args[3], args[1]);
        }

        else if (addType.equals("role"))
        {
          if (args.length != 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          addRole(args[2], args[1]);
        }

        else if (addType.equals("realm"))
        {
          // The provider type decides the argument layout: five arguments for XML realms, seven
          // otherwise.
          if (_providertype.equalsIgnoreCase("XML"))
          {
            if (args.length != 5)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            addXMLRealm(args[1], args[2], args[3], args[4]);
          }
          else
          {
            if (args.length != 7)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            // The literal "-null" lets a caller pass null for these two positions, which a command
            // line cannot otherwise express.
            if (args[2].equals("-null"))
              args[2] = null;

            if (args[3].equals("-null"))
              args[3] = null;

            addLDAPRealm(args[1], args[2], args[3], args[4], args[5], args[6]);
          }
        }

        else if (addType.equals("perm"))
        {
          // The five-argument form passes "" for the optional last argument.
          if (args.length == 5)
            addPerm(args[1], args[2], args[3], args[4], "");
          else if (args.length == 6)
            addPerm(args[1], args[2], args[3], args[4], args[5]);

          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (addType.equals("prncpl"))
        {
          if (args.length == 4)
            addPrincipal(args[1], args[2], args[3], "");
          else if (args.length == 5)
            addPrincipal(args[1], args[2], args[3], args[4]);
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (addType.equals("loginmodule"))
        {
          HashMap options = new HashMap();

          // With exactly four arguments the module is added or updated with an empty option map.
          if (args.length > 4)
          {
            for (int i = 4; i < args.length; i++)
            {
              StringTokenizer option = new StringTokenizer(args[i], "=", false);

              // An option needs text on both sides of an '='. "debug" and "debug=" each give one
              // token and are rejected. A repeated key overwrites the earlier value in the map.
              if (option.countTokens() < 2)
                throw new Exception(_errMsg.getString("Invalid input arguments."));

              String key = (String) option.nextElement();
              // The value is everything after the first '=', so further '=' signs stay in it.
              // "debug=true" gives key "debug" and value "true", and "url=a=b" gives key "url" and
              // value "a=b".
              String value = args[i].substring(key.length() + 1);

              // StringTokenizer skips leading delimiters, so "=a=b" yields the key "a" found at
              // index 1. This check rejects such input instead of storing a shifted key and value.
              if (args[i].indexOf(key) != 0)
                throw new Exception(_errMsg.getString("Invalid input arguments."));

              options.put(key, value);
            }
          }
          else if (args.length < 4)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          AppConfigurationEntry.LoginModuleControlFlag controlFlag =
            Misc.getCtlFlg(args[3]);

          // A null flag means args[3] named no known control flag.
          if (controlFlag == null)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          // An entry already present under args[1] and args[2] is updated instead of added. That
          // makes -addloginmodule act as add-or-replace.
          AppConfigurationEntry loginModule = 
            JAZNConfig.getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(
              args[1], args[2]);

          if (loginModule == null)
            addLoginModule(args[1], args[2], controlFlag, options);
          else
            updateLoginModule(args[1], args[2], controlFlag, options);
        }

        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 3 && args[0].substring(0, 4).equals("-rem"))
      {
        String remType = args[0].substring(4);

        if (remType.equals("user"))
        {
          if (args.length != 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          String matchedUsers = getMatches(args[2], listUsers(args[1]));

          if (matchedUsers.equals(""))
            throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

          // Each matched name is removed in turn. An exception part way through leaves the earlier
          // removals done.
          StringTokenizer users = new StringTokenizer(matchedUsers, "\n");

          while (users.hasMoreTokens())
            remUser(users.nextToken(), args[1]);
        }

        else if (remType.equals("role"))
        {
          if (args.length != 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          String matchedRoles = getMatches(args[2], listRoles(args[1]));

          if (matchedRoles.equals(""))
            throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

          StringTokenizer roles = new StringTokenizer(matchedRoles, "\n");

          while (roles.hasMoreTokens())
            remRole(roles.nextToken(), args[1]);
        }

        else if (remType.equals("realm"))
        {
          if (args.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          String matchedRealms = getMatches(args[1], listRealms());

          if (matchedRealms.equals(""))
            throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));

          StringTokenizer realms = new StringTokenizer(matchedRealms, "\n");

          while (realms.hasMoreTokens())
            remRealm(realms.nextToken());
        }

        else if (remType.equals("perm"))
        {
          if (args.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          // The argument is checked as a pattern, but remPerm receives it unchanged, not each
          // expanded match.
          if (getMatches(args[1], listPerms()).length() == 0)
            throw new Exception(_errMsg.getString("The specified permission does not exist."));

          remPerm(args[1]);
        }

        else if (remType.equals("prncpl"))
        {
          if (args.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          if (getMatches(args[1], listPrincipals()).length() == 0)
            throw new Exception(_errMsg.getString("The specified principal does not exist."));

          remPrincipal(args[1]);
        }

        else if (remType.equals("loginmodule"))
        {
          if (args.length != 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          String matchedLoginModules = getMatches(args[2], listLoginModules(args[1]));

          if (matchedLoginModules.equals(""))
            throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));

          StringTokenizer loginModules = 
              new StringTokenizer(matchedLoginModules, "\n");

          while (loginModules.hasMoreTokens())
          {
            remLoginModule(args[1], loginModules.nextToken());
          }
        }

        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 5 && args[0].substring(0, 6).equals("-grant"))
      {
        // Every grant form needs at least four arguments, so args[2] and args[3] can be read below
        // without further checks.
        if (args.length < 4)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        String grantType = args[0].substring(6);

        // This if has no braces. The else on the grant role test pairs with it only because the
        // inner chain below ends in a bare else. Removing that final else would bind the following
        // else to the -user test instead.
        if (grantType.equals("perm"))
          if (args[2].equals("-role"))
          {
            if (args.length < 5)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            // Extra permission arguments start at index 5 when a -role or -user flag occupies
            // args[2].
            String tmpArgs[] = new String[args.length-5];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+5];

            grantRolePerm(args[3], args[1], args[4], tmpArgs);
          }

          else if (args[2].equals("-user"))
          {
            if (args.length < 5)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            String tmpArgs[] = new String[args.length-5];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+5];

            grantUserPerm(args[3], args[1], args[4], tmpArgs);
          }

          else
          {
            // Without a flag, the principal form takes extras from index 4.
            String tmpArgs[] = new String[args.length-4];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+4];

            grantPrncplPerm(args[1], args[2], args[3], tmpArgs);
          }

        else if (grantType.equals("role"))
        {
          // The five-argument form is role-to-role only when args[3] is "-role". Four arguments
          // always grant a role to a user.
          if (args.length == 5 && args[3].equals("-role"))
            grantRoleRole(args[1], args[4], args[2]);

          else if (args.length == 4)
            grantUserRole(args[1], args[3], args[2]);

          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }
        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 6 && args[0].substring(0, 7).equals("-revoke"))
      {
        if (args.length < 4)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        String revokeType = args[0].substring(7);

        if (revokeType.equals("role"))
        {
          if (args.length == 4)
            revokeUserRole(args[1], args[3], args[2]);

          else if (args.length == 5 && args[1].equals("-*"))
          {
            String matchedRoles = getMatches(args[2], listRoles(args[3]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            StringTokenizer roles = new StringTokenizer(matchedRoles, "\n");

            while (roles.hasMoreTokens())
              revokeUserRole(roles.nextToken(), args[4], args[3]);
          }

          else if (args.length == 5 && args[3].equals("-*"))
          {
            // The matches here come from listUserswRole, although the variable name says roles.
            // Each match takes the place args[3] holds in the four-argument form.
            String matchedRoles = getMatches(args[4], listUserswRole(args[2], args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            StringTokenizer users = new StringTokenizer(matchedRoles, "\n");

            while (users.hasMoreTokens())
              revokeUserRole(args[1], users.nextToken(), args[2]);
          }

          else if (args.length == 5 && args[3].equals("-role"))
            revokeRoleRole(args[1], args[4], args[2]);

          else if (args.length == 6 &&
                   args[1].equals("-*") &&
                   args[4].equals("-role"))
          {
            String matchedRoles = getMatches(args[2], listRoleRoles(args[5], args[3]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            StringTokenizer roles = new StringTokenizer(matchedRoles, "\n");

            while (roles.hasMoreTokens())
              revokeRoleRole(roles.nextToken(), args[5], args[3]);
          }

          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (revokeType.equals("perm"))
          if (args[2].equals("-role"))
          {
            String matchedRoles = getMatches(args[3], listRoles(args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            // The role must match before the argument count is checked. With too few arguments and
            // an unknown role, the "does not exist" message is shown.
            if (args.length < 5)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            String tmpArgs[] = new String[args.length-5];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+5];

            revokeRolePerm(args[3], args[1], args[4], tmpArgs);
          }

          else if (args[2].equals("-user"))
          {
            String matchedUsers = getMatches(args[3], listUsers(args[1]));

            if (matchedUsers.equals(""))
              throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

            if (args.length < 5)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            String tmpArgs[] = new String[args.length-5];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+5];

            revokeUserPerm(args[3], args[1], args[4], tmpArgs);
          }

          else
          {
            String tmpArgs[] = new String[args.length-4];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+4];

            revokePrncplPerm(args[1], args[2], args[3], tmpArgs);
          }

        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 3 && args[0].substring(0, 4).equals("-set"))
      {
        String setType = args[0].substring(4);

        if (setType.equals("passwd"))
        {
          if (args.length != 5)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          setPasswd(args[1], args[2], args[3], args[4]);
        }
        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 5 && args[0].substring(0, 6).equals("-check"))
      {
        String checkType = args[0].substring(6);

        if (checkType.equals("passwd"))
        {
          if (args.length == 3)
            checkPwd(args[1], args[2]);
          else if (args.length == 5 && args[3].equals("-pw"))
          {
            // The result of the check is displayed as a message and never raised as an error.
            if (verifyPwd(args[2], args[1], args[4]))
              display(_errMsg.getString("Successful verification of user/password pair."));
            else
              display(_errMsg.getString("Unsuccessful verification of user/password pair."));
          }
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }
        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else
        throw new Exception(args[0] + ": " +
                            _errMsg.getString("Command not found."));
    }
    catch(UnsupportedOperationException e)
    {
      display(_errMsg.getString("The operation is unsupported."));
    }
    catch(Exception e)
    {
      // Some exceptions carry no message, so their toString is shown instead of "null".
      if (e.getMessage() == null)
        display("Exception: " + e.toString());
      else
        display(e.getMessage());

      // The stack trace is logged only while debugging is on. That comes from the logger level at
      // class load, as flipped by -debug.
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }
  }

}
