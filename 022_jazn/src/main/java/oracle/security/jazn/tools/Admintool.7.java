package oracle.security.jazn.tools;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import javax.security.auth.login.AppConfigurationEntry;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.policy.PermissionClassManager;
import oracle.security.jazn.policy.PrincipalClassManager;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.util.Misc;

public class Admintool
{
  private static PermissionClassManager _permMgr;

  private static PrincipalClassManager _prncplMgr;

  /**
   * Messages are looked up using their English text as the key.
   */
  private static ResourceBundle _errMsg = Misc.getResourceBundle();

  // Indexed by directory type: element 0 is the parent directory type,
  // element 1 is the name currently selected at that level.
  private static Vector[] _shellPWD;
  /**
   * This is the current level, from 0 for the root up to 20 for login module options. It selects
   * the ls and cd branch and the _shellPWD slot that holds the selected name.
   */
  private static int _shellDirType;

  // Holds the shell's current realm (0), user (1) and role (2).
  private static ArrayList _shellState;

  /**
   * arguments[0] is the command word, and arguments[1], when present, is an element name or
   * pattern. Listing levels build an option array for processArgs, and the other levels print
   * their fixed child names.
   */
  private static void lsCommand(String arguments[])
    throws Exception
  {
    switch (_shellDirType)
    {
      case 0: // root
        if (arguments.length == 1 ||
            arguments[1].equals("realms") ||
            arguments[1].equals("policy") ||
            arguments[1].equals("loginmodules"))
          display("realms       policy      loginmodules ");
        else
          throw new Exception(new StringBuffer().append(arguments[1]).append(
          ": ").append(_errMsg.getString("No such element or directory.")).toString());
        break;

      case 1: // realm
        if (arguments.length == 1 ||
            arguments[1].equals("users") ||
            arguments[1].equals("roles"))
          display("users        roles");
        else
          throw new Exception(new StringBuffer().append(arguments[1]).append(
          ": ").append(_errMsg.getString("No such element or directory.")).toString());
        break;

      case 2: // users of a realm
        // ls && ls *
        String tmpArgs[] = new String[arguments.length + 1];

        // The array is one longer than arguments. "ls" gives {"-listusers", realm} and "ls a*"
        // gives {"-listusers", realm, "a*"}. With more than one argument, the extra slots stay
        // null.
        tmpArgs[0] = "-listusers";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);

        if (tmpArgs.length > 2)
          tmpArgs[2] = arguments[1];

        processArgs(tmpArgs);
        break;

      // tmpArgs is declared under case 2 but its scope is the whole switch. Every later case
      // assigns a fresh array before using it, so no value carries over from one case to another.
      case 3: // roles of a realm
        // ls && ls *
        if (arguments.length == 2)
          tmpArgs = new String[4];
        else
          tmpArgs = new String[2];

        // "ls" gives {"-listroles", realm} and "ls x" gives {"-listroles", realm, "-*", x}.
        // Arguments beyond the first are dropped.
        tmpArgs[0] = "-listroles";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);

        if (arguments.length == 2)
        {
          tmpArgs[2] = "-*";
          tmpArgs[3] = arguments[1];
        }

        processArgs(tmpArgs);
        break;

      case 4: // user
        if (arguments.length == 1 ||
            arguments[1].equals("roles") ||
            arguments[1].equals("permissions"))
          display("roles        permissions");
        else
          throw new Exception(new StringBuffer().append(arguments[1]).append(
          ": ").append(_errMsg.getString("No such element or directory.")).toString());
        break;

      case 5: // role
        if (arguments.length == 1 ||
            arguments[1].equals("users") ||
            arguments[1].equals("roles") ||
            arguments[1].equals("permissions"))
          display("users        roles        permissions");
        else
          throw new Exception(new StringBuffer().append(arguments[1]).append(
          ": ").append(_errMsg.getString("No such element or directory.")).toString());
        break;

      case 6: // roles of a user
        // ls && ls *
        if (arguments.length == 2)
          tmpArgs = new String[5];
        else
          tmpArgs = new String[3];

        // This is the same layout as roles of a realm, with the user name in slot 2:
        // {"-listroles", realm, user}, plus "-*" and the pattern when one is given.
        tmpArgs[0] = "-listroles";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[2] = (String)_shellPWD[4].elementAt(1);

        if (arguments.length == 2)
        {
          tmpArgs[3] = "-*";
          tmpArgs[4] = arguments[1];
        }

        processArgs(tmpArgs);
        break;

      case 7: // permissions of a user
        tmpArgs = new String[4];

        tmpArgs[0] = "-listperms";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[2] = "-user";
        tmpArgs[3] = (String)_shellPWD[4].elementAt(1);

        processArgs(tmpArgs);
        break;

      case 8: // roles of a role
        // ls && ls *
        if (arguments.length == 2)
          tmpArgs = new String[6];
        else
          tmpArgs = new String[4];

        // This gives {"-listroles", realm, "-role", role}, plus "-*" and the pattern when one is
        // given.
        tmpArgs[0] = "-listroles";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[2] = "-role";
        tmpArgs[3] = (String)_shellPWD[5].elementAt(1);

        if (arguments.length == 2)
        {
          tmpArgs[4] = "-*";
          tmpArgs[5] = arguments[1];
        }

        processArgs(tmpArgs);
        break;

      case 9: // permissions of a role
        tmpArgs = new String[4];

        tmpArgs[0] = "-listperms";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[2] = "-role";
        tmpArgs[3] = (String)_shellPWD[5].elementAt(1);

        processArgs(tmpArgs);
        break;

      case 10: // users of a role
        // ls && ls *
        if (arguments.length == 2)
          tmpArgs = new String[5];
        else
          tmpArgs = new String[4];

        // This gives {"-listusers", realm, "-role", role}, plus the pattern in slot 4 when one is
        // given.
        tmpArgs[0] = "-listusers";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[2] = "-role";
        tmpArgs[3] = (String)_shellPWD[5].elementAt(1);

        if (arguments.length == 2)
          tmpArgs[4] = arguments[1];

        processArgs(tmpArgs);
        break;

      case 11: // realms
        // ls && ls *
        tmpArgs = new String[arguments.length];

        // tmpArgs is as long as arguments, so "ls" sends only "-listrealms" and "ls x" adds x. A
        // third argument would leave a null slot.
        tmpArgs[0] = "-listrealms";

        if (tmpArgs.length > 1)
          tmpArgs[1] = arguments[1];

        processArgs(tmpArgs);
        break;

      case 12: // policy
        if (arguments.length == 1 ||
            arguments[1].equals("principal-classes") ||
            arguments[1].equals("permission-classes"))
        {
          if (_permMgr == null)
            if (_prncplMgr == null)
              display("");
            else
              display("permission-classes");
          else
            if (_prncplMgr == null)
              display("principal-classes");
            else
              display("");
        }
        else
          throw new Exception(new StringBuffer().append(arguments[1]).append(
          ": ").append(_errMsg.getString("No such element or directory.")).toString());
        break;

      case 13: // permission classes
        tmpArgs = new String[1];

        tmpArgs[0] = "-listperms";

        processArgs(tmpArgs);
        break;

      case 14: // principal classes
        tmpArgs = new String[1];

        tmpArgs[0] = "-listprncpls";

        processArgs(tmpArgs);
        break;

      case 15: // permission class
        tmpArgs = new String[2];

        tmpArgs[0] = "-listperm";
        tmpArgs[1] = (String)_shellPWD[15].elementAt(1);

        processArgs(tmpArgs);
        break;

      case 16: // principal class
        tmpArgs = new String[2];

        tmpArgs[0] = "-listprncpl";
        tmpArgs[1] = (String)_shellPWD[16].elementAt(1);

        processArgs(tmpArgs);
        break;

      case 17: // loginmodules
        // With no argument, every application name is listed through the "*" pattern. An argument
        // without "*" is not looked up and is reported as not found.
        if (arguments.length == 1)
          display(getMatches("*", JAZNConfig.getJAZNConfig().getLoginModuleManager().getApplicationNames()));
        else if (arguments.length > 1 && arguments[1].indexOf("*") != -1)
          display(getMatches(arguments[1], JAZNConfig.getJAZNConfig().getLoginModuleManager().getApplicationNames()));
        else
          display(new StringBuffer().append(arguments[1]).append(": ").
            append(_errMsg.getString("Application name not found.")).toString());
        break;

      case 18: // application
        // An empty application name means this level was reached without cd recording one, and it
        // is reported as an internal error.
        if (_shellPWD[18].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        else
        {
          if (arguments.length == 1)
          {
            tmpArgs = new String[2];
            tmpArgs[0] = "-listloginmodules";
            // application
            tmpArgs[1] = (String)_shellPWD[18].elementAt(1);

            processArgs(tmpArgs);
          }
          else
          {
            tmpArgs = new String[3];
            tmpArgs[0] = "-listloginmodules";
            // application
            tmpArgs[1] = (String)_shellPWD[18].elementAt(1);
            // login module
            tmpArgs[2] = arguments[1];

            processArgs(tmpArgs);
          }
        }
        break;

      case 19: // login module
        // Both the application and the login module name must be set. The entry is looked up again
        // on each ls, and a null result is reported as a missing login module.
        if (_shellPWD[18].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        else if (_shellPWD[19].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        else if (arguments.length != 1)
          display(new StringBuffer().append(arguments[1]).append(": ").
            append(_errMsg.getString("No such element or directory.")).toString());
        else
        {
          String application = (String)_shellPWD[18].elementAt(1);
          String loginModuleClass = (String)_shellPWD[19].elementAt(1);
          AppConfigurationEntry loginModule = JAZNConfig.getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(application, loginModuleClass);

          if (loginModule == null)
            throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));
          else
          {
            String description = "\n";
            description += "application:\n" + application + "\n\n";
            description += "class:\n" + loginModule.getLoginModuleName() + "\n\n";
            description += "control_flag:\n" + Misc.getCtlFlg(loginModule.getControlFlag()) + "\n\n";
            // The trailing "options/" names the one subdirectory that can be entered from here,
            // with cd options.
            description += "options/\n";

            display(description);
          }
        }
        break;

      case 20: // login module options
        if (_shellPWD[18].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        else if (_shellPWD[19].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        else if (arguments.length != 1)
          display(new StringBuffer().append(arguments[1]).append(": ").
            append(_errMsg.getString("No such element or directory.")).toString());
        else
        {
          String application = (String)_shellPWD[18].elementAt(1);
          String loginModuleClass = (String)_shellPWD[19].elementAt(1);
          AppConfigurationEntry loginModule = JAZNConfig.getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(application, loginModuleClass);

          if (loginModule == null)
            throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));
          else
          {
            String description = "";

            // option=value pairs
            Map options = loginModule.getOptions();

            if (!options.isEmpty())
            {
              Set names = options.keySet();
              Iterator nameIter = names.iterator();
              String name, value;

              while(nameIter.hasNext())
              {
                name = (String)nameIter.next();
                // Each option value is cast to String, so a non-String value stops the listing
                // with a ClassCastException. An empty map displays an empty string.
                value = (String)options.get(name);
                description = description + name + "=" + value + "\n";
              }
            }

            display(description);
          }
        }
        break;

      // Any level outside 0 to 20 is reported as an internal error.
      default:
        throw new Exception(new StringBuffer("ls: ").
          append(_errMsg.getString("A JAZN internal error has occurred.")).toString());
    }
  }

  /**
   * arguments[1] is the target and must be present; a bare cd fails with
   * ArrayIndexOutOfBoundsException. "/", "." and ".." are handled first, and any other name is
   * resolved relative to the current level.
   */
  private static void cdCommand(String arguments[])
    throws Exception
  {
    // Only the realm, user and role selections are reset, in both _shellPWD and _shellState,
    // before returning to the root.
    if (arguments[1].equals("/"))
    {
      _shellPWD[1].setElementAt("", 1);
      _shellState.set(0, null);

      _shellPWD[4].setElementAt("", 1);
      _shellState.set(1, null);

      _shellPWD[5].setElementAt("", 1);
      _shellState.set(2, null);

      _shellDirType = 0;
    }
    else if (arguments[1].equals("."))
    {
      ; // no effect
    }
    else if (arguments[1].equals(".."))
    {
      // Clear the name at the current level before moving up. After the next line, _shellDirType
      // indexes the parent and this slot can no longer be reached. Element 0 of each level holds
      // the parent type as an Integer.
      _shellPWD[_shellDirType].setElementAt("", 1);

      _shellDirType = ((Integer)_shellPWD[_shellDirType].elementAt(0)).intValue();
    }
    else
    {
      switch (_shellDirType)
      {
        case 0: // root
          if (arguments[1].equals("realms"))
            _shellDirType = 11;

          else if (arguments[1].equals("policy"))
            _shellDirType = 12;

          else if (arguments[1].equals("loginmodules"))
            _shellDirType = 17;

          else
            throw new Exception(new StringBuffer().append(arguments[1]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case 11: // realms
          // The looked-up realm is stored before the null check. Cases 2, 3, 6, 8 and 10 later
          // cast this entry to Realm and query it.
          _shellState.set(0, getRealm(arguments[1]));
          if (_shellState.get(0) != null)
          {
            _shellPWD[1].setElementAt(arguments[1], 1);

            _shellDirType = 1;
          }
          else
            throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));
          break;

        case 1: // realm
          if (arguments[1].equals("users"))
            _shellDirType = 2;

          else if (arguments[1].equals("roles"))
            _shellDirType = 3;

          else
            throw new Exception(new StringBuffer().append(arguments[1]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case 2: // users of a realm
          _shellState.set(1,
            ((Realm)_shellState.get(0)).getUserManager().getUser(arguments[1]));
          if (_shellState.get(1) != null)
          {
            _shellPWD[4].setElementAt(arguments[1], 1);

            _shellDirType = 4;
          }
          else
            throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

          break;

        case 3: // roles of a realm
          _shellState.set(2,
            ((Realm)_shellState.get(0)).getRoleManager().getRole(arguments[1]));
          if (_shellState.get(2) != null)
          {
            _shellPWD[5].setElementAt(arguments[1], 1);

            _shellDirType = 5;
          }
          else
            throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

          break;

        case 4: // user
          if (arguments[1].equals("roles"))
            _shellDirType = 6;

          else if (arguments[1].equals("permissions"))
            _shellDirType = 7;

          else
            throw new Exception(new StringBuffer().append(arguments[1]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case 5: // role
          if (arguments[1].equals("roles"))
            _shellDirType = 8;

          else if (arguments[1].equals("permissions"))
            _shellDirType = 9;

          else if (arguments[1].equals("users"))
            _shellDirType = 10;

          else
            throw new Exception(new StringBuffer().append(arguments[1]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case 6: // roles of a user
          _shellState.set(2,
            ((Realm)_shellState.get(0)).getRoleManager().getRole(arguments[1]));
          if (_shellState.get(2) != null)
          {
            // Entering a role from a user's role list drops the user selection, so only the role
            // is current at level 5.
            _shellPWD[4].setElementAt("", 1);
            _shellState.set(1, null);

            _shellPWD[5].setElementAt(arguments[1], 1);

            _shellDirType = 5;
          }
          else
            throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

          break;

        case 7: // permissions of a user
          // A user's permissions have no subdirectories. The message is displayed rather than
          // thrown, so the shell stays at this level.
          display(_errMsg.getString("The operation is unsupported."));
          break;

        case 8: // roles of a role
          _shellState.set(2,
            ((Realm)_shellState.get(0)).getRoleManager().getRole(arguments[1]));
          if (_shellState.get(2) != null)
          {
            _shellPWD[5].setElementAt(arguments[1], 1);

            _shellDirType = 5;
          }
          else
            throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

          break;

        case 10: // users of a role
          _shellState.set(1,
            ((Realm)_shellState.get(0)).getUserManager().getUser(arguments[1]));
          if (_shellState.get(1) != null)
          {
            // This mirrors case 6: entering a user from a role's user list drops the role
            // selection.
            _shellPWD[5].setElementAt("", 1);
            _shellState.set(2, null);

            _shellPWD[4].setElementAt(arguments[1], 1);

            _shellDirType = 4;
          }
          else
            throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

          break;

        case 9: // permissions of a role
          display(_errMsg.getString("The operation is unsupported."));
          break;

        case 12: // policy
          if (arguments[1].equals("principal-classes"))
            _shellDirType = 14;

          else if (arguments[1].equals("permission-classes"))
            _shellDirType = 13;

          else
            throw new Exception(new StringBuffer().append(arguments[1]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case 13: // permission classes
          // Quotes are stripped so that a quoted class name matches the entries of listPerms(). A
          // miss is only displayed, leaving the shell at this level.
          String permname = removeQuotes(arguments[1]);

          if (listPerms().contains(permname))
          {
            _shellPWD[15].setElementAt(permname, 1);

            _shellDirType = 15;
          }
          else
            display(_errMsg.getString("Permission class not found."));
          break;

        case 14: // principal classes
          // Quotes are stripped so that a quoted class name matches the entries of
          // listPrincipals(). A miss is only displayed, leaving the shell at this level.
          String prncplname = removeQuotes(arguments[1]);

          if (listPrincipals().contains(prncplname))
          {
            _shellPWD[16].setElementAt(prncplname, 1);

            _shellDirType = 16;
          }
          else
            display(_errMsg.getString("Principal class not found."));
          break;

        case 17: // loginmodules
          String appname = arguments[1];

          // Only an exact application name is accepted here, whereas ls at this level takes "*"
          // patterns.
          if (JAZNConfig.getJAZNConfig().getLoginModuleManager().getApplicationNames().contains(appname))
          {
            _shellPWD[18].setElementAt(appname, 1);

            _shellDirType = 18;
          }
          else
              throw new Exception(_errMsg.getString("Application name not found."));
          break;

        case 18: // application
          String applogmod = arguments[1];

          // Level 18 requires a recorded application name. The login module must resolve to an
          // entry for that application before it is recorded.
          if (_shellPWD[18].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          else if (JAZNConfig.getJAZNConfig().getLoginModuleManager().
            getAppConfigurationEntry((String)_shellPWD[18].elementAt(1), applogmod) != null)
          {
            _shellPWD[19].setElementAt(applogmod, 1);

            _shellDirType = 19;
          }
          else
            throw new Exception(_errMsg.getString("Loginmodule class not found."));
          break;

        case 19: // login module
          String logmodopt = arguments[1];

          if (_shellPWD[18].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          else if (_shellPWD[19].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          else if (logmodopt.equals("options"))
          {
            _shellPWD[20].setElementAt(logmodopt, 1);

            _shellDirType = 20;
          }
          else
            throw new Exception(new StringBuffer().append(arguments[0]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        // Options are a leaf, so nothing can be entered from here.
        case 20: // login module options
          throw new Exception(new StringBuffer().append(arguments[0]).append(
            ": ").append(_errMsg.getString("No such element or directory.")).toString());

        default:
          throw new Exception(new StringBuffer("cd: ").
            append(_errMsg.getString("A JAZN internal error has occurred.")).toString());
      }
    }
  }
}
