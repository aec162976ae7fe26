package oracle.security.jazn.tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import javax.security.auth.login.AppConfigurationEntry;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.policy.PermissionClassManager;
import oracle.security.jazn.policy.PrincipalClassManager;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.util.Misc;

public class Admintool
{
  private static JAZNConfig                   _config;
  private static RealmManager                 _realmMgr;
  private static String                       _providertype;
  private static PermissionClassManager       _permMgr;
  private static PrincipalClassManager        _prncplMgr;
  /**
   * Message lookups use the English message text itself as the resource key.
   */
  private static ResourceBundle               _errMsg         =
    Misc.getResourceBundle();
  private static ResourceBundle               _manMsg         =
    ResourceBundle.getBundle(
      "oracle.security.jazn.tools.AdmintoolResources");
  /**
   * This is evaluated once when the class loads, so later changes to the logger level do not
   * switch debug logging on or off.
   */
  private static boolean                      _debug          =
    Admintool.getLogger ().isLoggable (Level.FINER);
  private static Vector[] _shellPWD;
  private static int _shellDirType = 0;

  private static void setCommand(String[] arguments)
  
  {
    try
    {
      if (arguments.length < 2)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

      // Handles the shell "set" command. Only directory types 19 (login module settings) and 20
      // (login module options) allow it; the listed types refuse it.
      switch (_shellDirType)
      {
        case 0:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 17:
        case 18:
          throw new Exception(arguments[0] + ": " + _errMsg.getString("The operation is not permitted."));
        
        case 19:
          // Exactly two arguments are accepted: the command and one key=value pair.
          if (arguments.length < 2 || arguments.length > 2) 
              throw new Exception(_errMsg.getString("Invalid input arguments."));

          // In this directory slot 18 carries the application name and slot 19 the login module
          // class, both at element 1. An empty name means the shell location is inconsistent.
          if (_shellPWD[18].elementAt(1).equals ("")) {
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
            }
          if (_shellPWD[19].elementAt(1).equals ("")) {
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
            }

          int index = arguments[1].indexOf('=');
          // Rejects a missing '=' and an empty value after it, as in "class=".
          if (index == -1 || arguments[1].length () == index + 1) {
            throw new Exception (_errMsg.getString("Invalid input arguments."));
            }
          if (arguments[1].substring (0, index).equalsIgnoreCase ("control_flag")) {
            // Changing the control flag is delegated to -addloginmodule with the current
            // application and class and the new flag.
            String[] tmpArgs = new String[4];
            tmpArgs[0] = "-addloginmodule";
            tmpArgs[1] = (String)_shellPWD[18].elementAt(1);
            tmpArgs[2] = (String)_shellPWD[19].elementAt(1);
            tmpArgs[3] = arguments[1].substring (index + 1);
            processArgs (tmpArgs);
            }
          else if (arguments[1].substring (0, index).equalsIgnoreCase ("class")) {
            String newloginModuleClass = arguments[1].substring (index + 1);
            String applicationName = (String)_shellPWD[18].elementAt(1);
            String currentloginModuleClass = (String)_shellPWD[19].elementAt(1);
            if (newloginModuleClass.equals (currentloginModuleClass)) return;
            // getMatches treats '*' in the new class name as a wildcard, so any non-empty result
            // counts as an existing module and the rename is refused.
            String matchedLoginModules =
                getMatches (newloginModuleClass, listLoginModules (applicationName));
            if (!matchedLoginModules.equals ("")) {
              throw new Exception (_errMsg.getString("The specified loginmodule already exists in the system."));
              }
            // The entry is read before remLoginModule runs, because once the module is removed its
            // control flag and options can no longer be looked up for the re-add.
            AppConfigurationEntry loginModule =
                JAZNConfig.getJAZNConfig ().getLoginModuleManager ().getAppConfigurationEntry (applicationName,
                currentloginModuleClass);
            remLoginModule (applicationName, currentloginModuleClass);
            addLoginModule (applicationName, newloginModuleClass, loginModule.getControlFlag (),
                loginModule.getOptions ());
            // The shell's current location is moved to the new class name so later set commands in
            // this directory address the renamed module.
            _shellPWD[19].setElementAt(newloginModuleClass, 1);
            }
          else {
            throw new Exception (_errMsg.getString("Invalid input arguments."));
            }
          return;

        case 20:
          if (arguments.length < 2 || arguments.length > 2) 
              throw new Exception(_errMsg.getString("Invalid input arguments."));

          if (_shellPWD[18].elementAt(1).equals ("")) {
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
            }
          if (_shellPWD[19].elementAt(1).equals ("")) {
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
            }

          index = arguments[1].indexOf('=');
          // Unlike case 19, a leading '=' is rejected here because it would give an empty option
          // name.
          if (index == -1 || index == 0 || arguments[1].length () == index + 1) {
            throw new Exception (_errMsg.getString("Invalid input arguments."));
            }
          String applicationName = (String)_shellPWD[18].elementAt(1);
          String loginModuleClass = (String)_shellPWD[19].elementAt(1);
          String optionName = arguments[1].substring (0, index);
          String optionValue = arguments[1].substring (index + 1);

          AppConfigurationEntry loginModule =
              JAZNConfig.getJAZNConfig ().getLoginModuleManager ().getAppConfigurationEntry (applicationName,
                  loginModuleClass);          

          if (loginModule==null) {
            throw new Exception (_errMsg.getString("The specified loginmodule does not exist."));
            }

          Map options = loginModule.getOptions ();
          // The map passed to updateLoginModule holds only the named option with its new value.
          HashMap optionsNew = new HashMap ();
          boolean optionExists;
          // A module with no options is rejected here, so set can only change an existing option
          // and never adds one.
          if (!options.isEmpty ()) {
            optionExists = false;
            Set names  = options.keySet ();
            Iterator nameIter = names.iterator ();
            while (nameIter.hasNext ()) {
              String name = (String)nameIter.next ();
              if (name.equals (optionName)) {
                optionsNew.put (name, optionValue);
                optionExists = true;
                break;
                }
              }
            if (!optionExists) {
              throw new Exception (_errMsg.getString("The specified option name does not exist."));
              }
            updateLoginModule (applicationName, loginModuleClass,
                loginModule.getControlFlag (), optionsNew);
            return;
            }
          else 
            throw new Exception (_errMsg.getString("Invalid input arguments."));
          
        default:
          throw new Exception("mkdir: " + _errMsg.getString("A JAZN internal error has occurred."));
      }
    }
    catch (UnsupportedOperationException e)
    {
      display(_errMsg.getString("The operation is unsupported."));
    }
    catch (Exception e)
    {
      display(e.getMessage());
      if (_debug)
      {
        Admintool.getLogger ().log (Level.FINER, e.getMessage (), e);
      }
    }
  }

  private static void display(String msg)
  {
    System.out.println(msg);
  }

  private static void refresh()
  {
    // Reloads the configuration and realm manager so later commands see the current state.
    _config = JAZNConfig.getJAZNConfig();
    _realmMgr = _config.getRealmManager();
    _providertype = JAZNConfig.getJAZNConfig().getProviderType();

    // If either manager cannot be obtained, the failure is ignored and the field keeps its
    // previous value.
    try
    {
      _permMgr = _config.getPermissionClassManager();
    }
    catch (Exception e) {}

    try
    {
      _prncplMgr = _config.getPrincipalClassManager();
    }
    catch (Exception e) {}
  }

  private static void queryUser(Vector queries, Vector values)
  {
    try
    {
      // Prompts are answered in order, one line each. values receives one entry per answered
      // prompt. After an exception the remaining prompts are skipped, so values may hold fewer
      // entries than queries.
      for (int i = 0; i < queries.size(); i++)
      {
        System.out.print((String)queries.elementAt(i));
        BufferedReader queryReader =
          new BufferedReader(new InputStreamReader(System.in));

        values.add(queryReader.readLine());
      }
    }
    catch (Exception e)
    {
      display(e.getMessage());
      if (_debug)
      {
        Admintool.getLogger ().log (Level.FINER, e.getMessage (), e);
      }
    }
  }

  private static String getMatches(String key, ArrayList values)
  {
    // The result lists each match followed by "\n", for example key "a*" over ["ab", "cd"] gives
    // "ab\n". An empty string means no match.
    String matchingValues = new String();

    for (int i = 0; i < values.size(); i++)
      if (match(key, (String)values.get(i)))
        matchingValues += ((String)values.get(i) + "\n");
    return matchingValues;
  }

  private static boolean match(String key, String value)
  {
    boolean hasWildCard = false;
    boolean matches = true;

    // Special case: * matches everything
    if (key.equals("*")) return true;
    // Only the first '*' is honoured. The text before it must be a prefix and the text after it a
    // suffix, so "com.*Module" matches "com.x.MyModule". A trailing '*' checks the prefix only.
    if (!key.equals(value))
    {
      for (int i = 0; i < key.length(); i++)
      {
        if (key.charAt(i) == '*')
        {
          hasWildCard = true;
          matches &= value.startsWith(key.substring(0, i));
          if (i < (key.length() - 1))
            matches &= value.endsWith(key.substring(i + 1));
          break;
        }
      }
      // Without a wildcard, a key that is not an exact match never matches.
      matches &= hasWildCard;
    }
    return matches;
  }

  private static String removeQuotes(String input)
  {
    // Strips one pair of quotes only when both the first and last characters are quotes, so
    // "\"ab\"" becomes "ab" and "\"ab" is unchanged.
    if ((input.charAt(0) == '"')
      && (input.charAt(input.length() - 1) == '"'))
      return input.substring(1,(input.length() - 1));
    else
      return input;
  }

  private static String extractQuotedPhrase(String[] args, 
                                              int startIndex,
                                              int endIndex)
  {
    // endIndex is exclusive. The result is null when the range runs past args, when a second
    // opening quote appears, or when no closing quote is found.
    if (endIndex > args.length) return null;
    // The first argument is not quoted, so return it verbatim
    if (args[startIndex].charAt(0) != '"')
      return args[startIndex];

    String returnString = new String("");
    boolean openQuote = false;
    for (int i = startIndex; i < endIndex; i++)
    {
      System.out.println(endIndex);
      System.out.println("rs:" + returnString);
      if ((args[i].charAt(0) == '"'))
      {
        // If double opening quotes, syntax error
        if (openQuote) return null;
        returnString = args[i].substring(1);
        // A single token that both opens and closes the quote is returned at once.
        if (args[i].endsWith("\""))
            return (returnString.substring(0, returnString.length()));
        openQuote = true;
      }
      else
      {
        // Found closing quote: return the collected phrase
        if (args[i].endsWith("\""))
        {
          returnString += (" " + args[i].substring(0, args[i].length()));
          return returnString;
        }
        // Otherwise add the argument to the phrase collected so far
        returnString += (" " + args[i]);
      }
    }
    // We haven't found a closing quote: return null
    return null;
  }

  private static String[] processShellArguments(String[] args) throws Exception
  {
    String argument;
    int i, index;
    ArrayList returnList = new ArrayList();
    for (i = 0; i < args.length; i++)
    {
      // Quoted argument: join the following arguments up to the closing quote
      if (args[i].charAt(0) == '"')
      {
        argument = "";
        while (true)
        {
          if ((args[i].endsWith("\"")) && (!args[i].endsWith("\\\"")))
          {
            argument += (" " + args[i].substring(0, (args[i].length() - 1)));
            // Each piece is added with a leading space, so the collected text starts with a space
            // and the opening quote. Dropping two characters leaves the phrase: tokens "\"a" and
            // "b\"" give " \"a b", then "a b".
            argument = argument.substring(2);
            returnList.add(argument);
            break;
          }
          else
          {
            index = -1;
            // Within an unclosed phrase, each escaped quote \" loses its backslash and does not
            // end the phrase. This rewrites the caller's args array in place.
            while ((index = args[i].indexOf("\\\"")) != -1)
            {
              args[i] =
                args[i].substring(0, index)
                  + args[i].substring(index + 1);
            }
            argument += (" " + args[i]);
            // A phrase still open at the last token has no closing quote and is rejected.
            if (i == (args.length - 1))
              throw new Exception(_errMsg.getString("Invalid input arguments."));
            else
              i++;
          }
        }
      }
      else if ((args[i].endsWith("\"")) && (!args[i].endsWith("\\\"")))
      {
        throw new Exception(_errMsg.getString("Invalid input arguments."));
      }
      else
        returnList.add(args[i]);
    }
    // Copied into a String array because callers expect String[], not the list.
    String[] returnArray = new String[returnList.size()];
    for (i = 0; i < returnList.size(); i++)
      returnArray[i] = (String)returnList.get(i);
    return returnArray;
  }

  private static void usage()
  {
    Admintool.display("\nAdmintool usage:");
    Admintool.display("\n java -jar jazn.jar [-user <username> -password <password> -clustersupport <oracle_home>] [command]\n");
    Admintool.display("\n-listusers [<realm> [-role <role>|-perm <permission>]] |");
    Admintool.display("-listroles [<realm> [<user>|-role <role>]] |");
    Admintool.display("-listrealms [<realm>] |");
    Admintool.display("-listperms [<realm> {-user <user> |-role <role>} | ");
    Admintool.display("           <principal_class> <principal_params> | <permission_name>] |");
    Admintool.display("-listperm <permission_name> |");
    Admintool.display("-listprncpls [<principal_name>]|");
    Admintool.display("-listprncpl <principal_name> |");
    Admintool.display("-listloginmodules [<application_name> [<login-module_class>]] |");
    Admintool.display("-adduser <realm> <username> <password> |");
    Admintool.display("-addrole <realm> <role> |");
    Admintool.display("-addrealm <realm> <admin> {<adminpwd> <adminrole> |");
    Admintool.display("          <adminrole> <userbase> <rolebase> <realmtype>}");
    Admintool.display("-addperm <perm_name> <perm_class> <action> <target> [<description>] |");
    Admintool.display("-addprncpl <prncpl_name> <prncpl_class> <params> [<description>] |");
    Admintool.display("-addloginmodule <application_name> <login-module_class> <control_flag> [<options>] |");
    Admintool.display("-remuser <realm> <user> |");
    Admintool.display("-remrole <realm> <role> |");
    Admintool.display("-remrealm <realm> |");
    Admintool.display("-remperm <permission_name> |");
    Admintool.display("-remprncpl <principal_name> |");
    Admintool.display("-remloginmodule <application_name> <login-module_name> |");
    Admintool.display("-grantperm {<realm> {-user user|-role <role>} | <principal_class> <principal_params>}");
    Admintool.display("           <permission_class> [<permission_params>] |");
    Admintool.display("-grantrole <role> <realm> {user|-role <to_role>} | ");
    Admintool.display("-revokeperm {<realm> {-user user|-role <role>} | <principal_class> <principal_params>}");
    Admintool.display("            <permission_class> [<permission_params>] |");
    Admintool.display("-revokerole <role> <realm> {user|-role <from_role>} | ");
    Admintool.display("-setpasswd <realm> <user> <old_pwd> <new_pwd> |");
    Admintool.display("-checkpasswd <realm> <user> [-pw <password>] |");
    Admintool.display("-getconfig |");
    Admintool.display("-convert <filename> <realm> |");
    Admintool.display("-activateadmin <password> |");
    Admintool.display("-shell");
    Admintool.display("-help [<command>]\n");
  }

  private static void usage(String command)
  {
    // The mkdir, mk and add commands share one manual entry. Any name not listed falls through to
    // the "Unknown command" message.
    if (command.equals("cd"))
    {
      Admintool.display(_manMsg.getString("man-cd"));
    }
    else if (command.equals("ls"))
    {
      Admintool.display(_manMsg.getString("man-ls"));
    }
    else if ((command.equals("mkdir")) || (command.equals("mk"))
      || (command.equals("add")))
      Admintool.display(_manMsg.getString("man-add"));
    else if (command.equals("set"))
      Admintool.display(_manMsg.getString("man-set"));
    else if (command.equals("rm"))
      Admintool.display(_manMsg.getString("man-rm"));
    else if (command.equals("pwd"))
      Admintool.display(_manMsg.getString("man-pwd"));
    else if (command.equals("clear"))
      Admintool.display(_manMsg.getString("man-clear"));
    else if (command.equals("help"))
      Admintool.display(_manMsg.getString("man-help"));
    else if (command.equals("man"))
      Admintool.display(_manMsg.getString("man-man"));
    else if (command.equals("listusers"))
      Admintool.display(_manMsg.getString("man-listusers"));
    else if (command.equals("listroles"))
      Admintool.display(_manMsg.getString("man-listroles"));
    else if (command.equals("listrealms"))
      Admintool.display(_manMsg.getString("man-listrealms"));
    else if (command.equals("listperms"))
      Admintool.display(_manMsg.getString("man-listperms"));
    else if (command.equals("listperm"))
      Admintool.display(_manMsg.getString("man-listperm"));
    else if (command.equals("listprncpls"))
      Admintool.display(_manMsg.getString("man-listprncpls"));
    else if (command.equals("listprncpl"))
      Admintool.display(_manMsg.getString("man-listprncpl"));
    else if (command.equals("listloginmodules"))
      Admintool.display(_manMsg.getString("man-listloginmodules"));
    else if (command.equals("adduser"))
      Admintool.display(_manMsg.getString("man-adduser"));
    else if (command.equals("addrole"))
      Admintool.display(_manMsg.getString("man-addrole"));
    else if (command.equals("addrealm"))
      Admintool.display(_manMsg.getString("man-addrealm"));
    else if (command.equals("addperm"))
      Admintool.display(_manMsg.getString("man-addperm"));
    else if (command.equals("addprncpl"))
      Admintool.display(_manMsg.getString("man-addprncpl"));
    else if (command.equals("addloginmodule"))
      Admintool.display(_manMsg.getString("man-addloginmodule"));
    else if (command.equals("remuser"))
      Admintool.display(_manMsg.getString("man-remuser"));
    else if (command.equals("remrole"))
      Admintool.display(_manMsg.getString("man-remrole"));
    else if (command.equals("remrealm"))
      Admintool.display(_manMsg.getString("man-remrealm"));
    else if (command.equals("remperm"))
      Admintool.display(_manMsg.getString("man-remperm"));
    else if (command.equals("remprncpl"))
      Admintool.display(_manMsg.getString("man-remprncpl"));
    else if (command.equals("remloginmodule"))
      Admintool.display(_manMsg.getString("man-remloginmodule"));
    else if (command.equals("grantrole"))
    {
      // no manual entry is shown for grantrole
    }
    else if (command.equals("grantperm"))
      Admintool.display(_manMsg.getString("man-grantperm"));
    else if (command.equals("revokeperm"))
      Admintool.display(_manMsg.getString("man-revokeperm"));
    else if (command.equals("revokerole"))
      Admintool.display(_manMsg.getString("man-revokerole"));
    else if (command.equals("revokerole"))
      Admintool.display(_manMsg.getString("man-revokerole"));
    else if (command.equals("setpasswd"))
      Admintool.display(_manMsg.getString("man-setpasswd"));
    else if (command.equals("checkpasswd"))
      Admintool.display(_manMsg.getString("man-checkpasswd"));
    else if (command.equals("getconfig"))
      Admintool.display(_manMsg.getString("man-getconfig"));
    else if (command.equals("convert"))
      Admintool.display(_manMsg.getString("man-convert"));
    else if (command.equals("migrate"))
      Admintool.display(_manMsg.getString("man-migrate"));
    else if (command.equals("activateadmin"))
      Admintool.display(_manMsg.getString("man-activateadmin"));
    else if (command.equals("clustersupport"))
      Admintool.display(_manMsg.getString("man-clustersupport"));
    else if (command.equals("shell"))
      Admintool.display(_manMsg.getString("man-shell"));
    else
      Admintool.display(command + ": Unknown command");
  }

  /**
   * Never returns null. A missing realm becomes an exception carrying a localized message.
   */
  protected static Realm getRealm(String name) throws Exception
  {
    Realm r = _realmMgr.getRealm(name);
    if (r != null)
      return r;
    else
      throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));
  }

/*-------------------------------------------------------------------------
  shell utilities
  ------------------------------------------------------------------------*/

  private static void shellusage()
  {
    Admintool.display("\ncd        ls        set       pwd       help");
    Admintool.display("mkdir     rm        man       clear\n");
  }

}
