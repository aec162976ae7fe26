package oracle.security.jazn.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import javax.security.auth.login.AppConfigurationEntry;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.util.Misc;

// Shell command handlers (rm, pwd, mkdir) that translate the current shell
// location into administration arguments.
public class Admintool
{
  /* Errors from this admintool */
  private static ResourceBundle _errMsg = Misc.getResourceBundle();

  // If TRUE, then print stack trace in case of exception.  The setting
  // depends on whether the Logger is configured to permit Level.FINER output.
  private static boolean _debug =
    getLogger().isLoggable(Level.FINER);

  // Shell
  //  |- '_shellPWD' holds, per directory level, the name of the selected
  //  |   element at index 1
  //  |- '_shellDirType' indicates the level of hierarchy, for example:
  //      - 0: active directory is '/'
  //      - 11: active directory is 'realms'
  //      - 12: active directory is 'policy'
  //      - 17: active directory is 'loginmodules'
  //      - from 13 to 16: policy-related
  private static Vector[] _shellPWD;
  /**
   * Both fields are static, so the shell has a single location at a time. '_shellPWD' is indexed
   * by directory type: slot 1 holds the realm, 4 the user, 5 the role, 18 the application name, 19
   * the loginmodule class and 20 the option. Each slot stores its name at element 1. Every handler
   * below reads only the slots its directory type implies.
   */
  private static int _shellDirType;

  // ------------------------ Shell Interface --------------------

  // "rm" command to remove a user, role, permission, realm, or loginmodule
  private static void rmCommand(String[] arguments) throws Exception
  {
    // arguments[0] is the command word itself, so at least one target name must follow it.
    if (arguments.length < 2)
      throw new Exception("rm: "+_errMsg.getString("Invalid input arguments."));
    
    // Types listed together here name a single element or a fixed container. There is nothing
    // below them that rm could remove by name.
    switch (_shellDirType) 
    {
    case 0: // "/"
    case 1: // "realms/<realm>"
    case 4: // "users/<user>"
    case 5: // "roles/<role>"
    case 12: // "policy"
      throw new Exception("rm: "+_errMsg.getString("No such element or directory."));
    case 2: // "realms/<realm>/users"
      {
        // Being inside a realm's subdirectory implies that a realm was selected, so an empty realm
        // name is treated as an internal inconsistency rather than as user error.
        if (_shellPWD[1].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-remuser <realm> <user>"
        String[] tmpArgs = new String[3];
        tmpArgs[0] = "-remuser";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[2] = arguments[1];
        processArgs(tmpArgs);
        break;
      }
    case 3: // "realms/<realm>/roles"
      {
        if (_shellPWD[1].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-remrole <realm> <role>"
        String[] tmpArgs = new String[3];
        tmpArgs[0] = "-remrole";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[2] = arguments[1];
        processArgs(tmpArgs);
        break;
      }
    case 6: // "users/<user>/roles"
      {
        if (_shellPWD[4].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[1].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-revokerole -* <role> <realm> <user>"
        String[] tmpArgs = new String[5];
        // The role operand comes from the command line here. In the "roles/<role>/users" branch
        // the same command is built with the role from the shell location and the user from the
        // command line, so the positions of "-*" differ.
        tmpArgs[0] = "-revokerole";
        tmpArgs[1] = "-*";
        tmpArgs[2] = arguments[1];
        tmpArgs[3] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[4] = (String)_shellPWD[4].elementAt(1);
        processArgs(tmpArgs);
        break;
      }
    case 7: // "users/<user>/permissions"
      {
        if (arguments.length < 3)
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[4].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[1].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-revokeperm <realm> <user> <arguments...>"
        String[] tmpArgs = new String[2+arguments.length];
        tmpArgs[0] = "-revokeperm";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[2] = (String)_shellPWD[4].elementAt(1);
        for (int i = 1; i < arguments.length; i++)
          tmpArgs[i+2] = arguments[i];
        processArgs(tmpArgs);
        break;
      }
    case 8: // "roles/<role>/roles"
      {
        if (_shellPWD[5].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[1].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-revokerole -* <role> <realm> -role <role>"
        String[] tmpArgs = new String[6];
        tmpArgs[0] = "-revokerole";
        tmpArgs[1] = "-*";
        tmpArgs[2] = arguments[1];
        tmpArgs[3] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[4] = "-role";
        tmpArgs[5] = (String)_shellPWD[5].elementAt(1);
        processArgs(tmpArgs);
        break;
      }
    case 9: // "roles/<role>/permissions"
      {
        if (_shellPWD[5].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[1].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-revokeperm <realm> -role <role> <arguments...>"
        String[] tmpArgs = new String[3+arguments.length];
        tmpArgs[0] = "-revokeperm";
        tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[2] = "-role";
        tmpArgs[3] = (String)_shellPWD[5].elementAt(1);
        for (int i = 1; i < arguments.length; i++)
          tmpArgs[i+3] = arguments[i];
        processArgs(tmpArgs);
        break;
      }
    case 10: // "roles/<role>/users"
      {
        if (_shellPWD[5].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[1].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-revokerole <role> <realm> -* <user>"
        String[] tmpArgs = new String[5];
        tmpArgs[0] = "-revokerole";
        tmpArgs[1] = (String)_shellPWD[5].elementAt(1);
        tmpArgs[2] = (String)_shellPWD[1].elementAt(1);
        tmpArgs[3] = "-*";
        tmpArgs[4] = arguments[1];
        processArgs(tmpArgs);
        break;
      }
    case 11: // "realms"
      {
        // Command: "-remrealm <realm>"
        String[] tmpArgs = new String[2];
        tmpArgs[0] = "-remrealm";
        tmpArgs[1] = arguments[1];
        processArgs(tmpArgs);
        break;
      }
    // These are listable but not editable, so rm reports this and returns without throwing.
    case 13: // "policy/permission-classes"
    case 14: // "policy/principal-classes"
      display(_errMsg.getString("The operation is unsupported."));
      break;
    case 17: // "loginmodules"
      {
        // This branch calls the loginmodule manager directly instead of going through processArgs.
        // An unknown application name is only displayed, not thrown, so rm returns normally.
        String  appname = arguments[1];
        
        if (!JAZNConfig.getJAZNConfig().getLoginModuleManager().getApplicationNames().contains(appname))
        {
          display(arguments[1]+": "+_errMsg.getString("Application name not found."));
        }
        else
        {
          JAZNConfig.getJAZNConfig().getLoginModuleManager().removeApplication(appname);
        }
        break;
      }
    case 18: // "loginmodules/<appname>"
      {
        // Command: "-remloginmodule <appname> <loginmodule>"
        if (_shellPWD[18].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        String[] tmpArgs = new String[3];
        tmpArgs[0] = "-remloginmodule";
        tmpArgs[1] = (String)_shellPWD[18].elementAt(1);
        tmpArgs[2] = arguments[1];
        processArgs(tmpArgs);
        break;
      }
    case 19: // "loginmodules/<appname>/<loginmodulename>"
      {
        display(_errMsg.getString("The operation is not permitted."));
        break;
      }
    case 20: // "loginmodules/<appname>/<loginmodulename>/<option>"
      {
        // This means exactly two arguments, the command word and the option name.
        if (arguments.length < 2 || arguments.length > 2)
          throw new Exception(_errMsg.getString("Invalid input arguments."));
        if (_shellPWD[18].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[20].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));

        String applicationName = (String)_shellPWD[18].elementAt(1);
        String loginModuleClass = (String)_shellPWD[19].elementAt(1);
        String optionName = arguments[1];
        AppConfigurationEntry loginModule;
        // Get appConfigurationEntry.
        loginModule =
          JAZNConfig.getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(applicationName, loginModuleClass);
        // A null entry means the application has no loginmodule with this class name.
        if (loginModule == null)
        {
          throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));
        }
        // Get all options.
        Map  options = loginModule.getOptions();
        // The replacement map is every existing option except the one being removed. The match is
        // exact and case-sensitive. The entry's control flag is reused unchanged.
        HashMap optionsNew = new HashMap();
        // Check if the option name exists.
        if (!options.isEmpty())
        {
          boolean optionExists = false;
          Set names = options.keySet();
          Iterator nameIter = names.iterator();
          while (nameIter.hasNext()) 
          {
            String  name = (String) nameIter.next();
            if (name.equals(optionName)) {
              optionExists = true;
              // Leave optionName out of the new options map
            }
            else{
              optionsNew.put(name, options.get(name));
            }
          }
          if (optionExists) {
            // The entry is rewritten only when the named option was actually found.
            JAZNConfig.getJAZNConfig().getLoginModuleManager().updateAppConfigurationEntry(applicationName,
                                           loginModuleClass,
                                           loginModule.getControlFlag(),
                                           optionsNew);
          }else{
          throw new Exception(_errMsg.getString("The specified option name does not exist."));
          }
        }else{
          // An empty option map and an unknown name are reported the same way. Nothing is updated
          // in either case.
          throw new Exception(_errMsg.getString("The specified option name does not exist."));
        }
        break;
      }
    // Type 15 and 16 and any unknown value end here.
    default:
      throw new Exception("rm: "+_errMsg.getString("A JAZN internal error has occurred."));
    }
  }
 
  // "pwd" command to return present working directory
  private static String pwdCommand() throws Exception
  {
    String dir = null;
    // Every path is absolute and starts with "/". For example, type 6 with realm "r" and user "u"
    // yields "/realms/r/users/u/roles".
    dir = "/";
    switch (_shellDirType) {
    case 0: // ""
      break;
    case 1: // "realms/<realm>"
      dir += "realms/" + _shellPWD[1].elementAt(1);
      break;
    case 2: // "realms/<realm>/users"
      dir += "realms/" + _shellPWD[1].elementAt(1) + "/users";
      break;
    case 3: // "realms/<realm>/roles"
      dir += "realms/" + _shellPWD[1].elementAt(1) + "/roles";
      break;
    case 4: // "realms/<realm>/users/<user>"
      dir += "realms/" + _shellPWD[1].elementAt(1) + "/users/" +
        _shellPWD[4].elementAt(1);
      break;
    case 5: // "realms/<realm>/roles/<role>"
      dir += "realms/" + _shellPWD[1].elementAt(1) + "/roles/" + _shellPWD[5].elementAt(1);
      break;
    case 6: // "realms/<realm>/users/<user>/roles"
      dir += "realms/" + _shellPWD[1].elementAt(1) + "/users/" + _shellPWD[4].elementAt(1) + "/roles";
      break;
    case 7: // "realms/<realm>/users/<user>/permissions"
      dir += "realms/" + _shellPWD[1].elementAt(1) + "/users/" + _shellPWD[4].elementAt(1) + "/permissions";
      break;
    case 8: // "realms/<realm>/roles/<role>/roles"
      dir += "realms/" + _shellPWD[1].elementAt(1) + "/roles/" + _shellPWD[5].elementAt(1) + "/roles";
      break;
    case 9: // "realms/<realm>/roles/<role>/permissions"
      dir += "realms/" + _shellPWD[1].elementAt(1) + "/roles/" + _shellPWD[5].elementAt(1) + "/permissions";
      break;
    case 10: // "realms/<realm>/roles/<role>/users"
      dir += "realms/" + _shellPWD[1].elementAt(1) + "/roles/" + _shellPWD[5].elementAt(1) + "/users";
      break;
    case 11: // "realms"
      dir += "realms";
      break;
    case 12: // "policy"
      dir += "policy";
      break;
    case 13: // "policy/permission-classes"
      dir += "policy/permission-classes";
      break;
    case 14: // "policy/principal-classes"
      dir += "policy/principal-classes";
      break;
    case 15: // "policy/permission-classes/<class>"
      dir += "policy/permission-classes/" +
        _shellPWD[15].elementAt(1);
      break;
    case 16: // "policy/principal-classes/<class>"
      dir += "policy/principal-classes/" +
        _shellPWD[16].elementAt(1);
      break;
    case 17: // "loginmodules"
      dir += "loginmodules";
      break;
    case 18: // "loginmodules/<appname>"
      dir += "loginmodules/"+_shellPWD[18].elementAt(1);
      break;
    case 19: // "loginmodules/<appname>/<loginmodulename>"
      dir += "loginmodules/"+_shellPWD[18].elementAt(1)+
        "/"+_shellPWD[19].elementAt(1);
      break;
    case 20: // "loginmodules/<appname>/<loginmodulename>/<option>"
      dir += "loginmodules/"+_shellPWD[18].elementAt(1)+
        "/"+_shellPWD[19].elementAt(1)+
        "/"+_shellPWD[20].elementAt(1);
      break;
    // Any directory type outside 0 to 20 is rejected rather than reported as "/".
    default:
      throw new Exception("pwd: "+_errMsg.getString("A JAZN internal error has occurred."));
    }
    return dir;
  }
  
  // "mkdir" command to create a user, role, permission, realm or loginmodule
  private static void mkdirCommand(String[] arguments)
  {
    try
    {
      if (arguments.length < 2)
        throw new Exception(_errMsg.getString("Invalid input arguments."));
      
      switch (_shellDirType) 
      {
      // These locations either name a single element or are fixed containers. Adding beneath them
      // is rejected before any operand is examined.
      case 0: // "/"
      case 4: // "users/<user>"
      case 5: // "roles/<role>"
      case 12: // "policy"
      case 13: // "policy/permission-classes"
      case 14: // "policy/principal-classes"
      case 19: // "loginmodules/<appname>/<loginmodulename>"
        // All the above categories do not permit adding a new 
        // element
         throw new Exception(arguments[0]+": "+_errMsg.getString("The operation is not permitted."));
      case 2: // "realms/<realm>/users"
        {
          // This requires exactly a user name and a password.
          if (arguments.length != 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[1].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-adduser <realm> <user> <password>"
          String[] tmpArgs = new String[4];
          tmpArgs[0] = "-adduser";
          tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
          tmpArgs[2] = arguments[1];
          // Password for the new user.
          tmpArgs[3] = arguments[2];
          processArgs(tmpArgs);
          break;
        }
      case 3: // "realms/<realm>/roles"
        {
          if (arguments.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[1].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-addrole <realm> <role>"
          String[] tmpArgs = new String[3];
          tmpArgs[0] = "-addrole";
          tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
          tmpArgs[2] = arguments[1];
          processArgs(tmpArgs);
          break;
        }
      case 6: // "users/<user>/roles"
        {
          if (arguments.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[4].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[1].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // command: "-grantrole <role> <realm> <user>"
          String[] tmpArgs = new String[4];
          tmpArgs[0] = "-grantrole";
          tmpArgs[1] = arguments[1];
          tmpArgs[2] = (String)_shellPWD[1].elementAt(1);
          tmpArgs[3] = (String)_shellPWD[4].elementAt(1);
          processArgs(tmpArgs);
          break;
        }
      case 7: // "users/<user>/permissions"
        {
          if (arguments.length < 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[4].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[1].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-grantperm <realm> <user> <arguments...>"
          String[] tmpArgs = new String[2+arguments.length];
          tmpArgs[0] = "-grantperm";
          tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
          tmpArgs[2] = (String)_shellPWD[4].elementAt(1);
          for (int i = 1; i < arguments.length; i++)
            tmpArgs[i+2] = arguments[i];
          processArgs(tmpArgs);
          break;
        }
      case 8: //  "roles/<role>/roles"
        {
          if (arguments.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[5].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[1].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-grantrole <role> <realm> -role <role>"
          String[] tmpArgs = new String[5];
          tmpArgs[0] = "-grantrole";
          tmpArgs[1] = arguments[1];
          tmpArgs[2] = (String)_shellPWD[1].elementAt(1);
          tmpArgs[3] = "-role";
          tmpArgs[4] = (String)_shellPWD[5].elementAt(1);
          processArgs(tmpArgs);
          break;
        }
      case 9: // "roles/<role>/permissions"
        {
          if (_shellPWD[5].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[1].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-grantperm <realm> -role <role> <arguments...>"
          String[] tmpArgs = new String[3+arguments.length];
          tmpArgs[0] = "-grantperm";
          tmpArgs[1] = (String)_shellPWD[1].elementAt(1);
          tmpArgs[2] = "-role";
          tmpArgs[3] = (String)_shellPWD[5].elementAt(1);
          for (int i = 1; i < arguments.length; i++)
            tmpArgs[i+3] = arguments[i];
          processArgs(tmpArgs);
          break;
        }
      case 10: // "realms/<realm>/roles/<role>/users"
        {
          if (arguments.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[5].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[1].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-grantrole <role> <realm> <user>"
          String[] tmpArgs = new String[4];
          tmpArgs[0] = "-grantrole";
          tmpArgs[1] = (String)_shellPWD[5].elementAt(1);
          tmpArgs[2] = (String)_shellPWD[1].elementAt(1);
          tmpArgs[3] = arguments[1];
          processArgs(tmpArgs);
          break;
        }
      case 11: // "realms"
        {
          // The array has the same length as the input. Slot 0, the command word, is replaced and
          // everything else keeps its position.
          String[] tmpArgs = new String[arguments.length];
          tmpArgs[0] = "-addrealm";
          for (int i=1; i < arguments.length; i++)
            tmpArgs[i]=arguments[i];
          processArgs(tmpArgs);
          break;
        }
      case 17: // "loginmodules"
        {
          // Three operands are required after the command word. They are copied one-to-one, so the
          // resulting option array has the same positions as the input.
          if (arguments.length < 4)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          // command: "-addloginmodule <arguments...>"
          String[] tmpArgs = new String[arguments.length];
          tmpArgs[0] = "-addloginmodule";
          tmpArgs[1] = arguments[1];
          tmpArgs[2] = arguments[2];
          tmpArgs[3] = arguments[3];
          for (int i = 4; i < arguments.length; i++)
            tmpArgs[i] = arguments[i];
          processArgs(tmpArgs);
          break;
        }
      case 18: // "loginmodules/<appname>"
        {
          if (arguments.length < 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          // command: "-addloginmodule <appname> <arguments...>"
          if (_shellPWD[18].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // The application name from the shell location is inserted at slot 1, shifting each
          // argument up by one. For example, 3 arguments give a 4-slot array.
          String[] tmpArgs = new String[arguments.length+1];
          tmpArgs[0] = "-addloginmodule";
          tmpArgs[1] = (String)_shellPWD[18].elementAt(1);
          tmpArgs[2] = arguments[1];
          tmpArgs[3] = arguments[2];
          for (int i = 3; i < arguments.length; i++)
            tmpArgs[i+1] = arguments[i];
          processArgs(tmpArgs);
          break;
        }
      case 20: // "loginmodules/<appname>/<loginmodulename>/<option>"
        {
          if (arguments.length < 2 || arguments.length > 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[18].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[20].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));

          // <key=value> should includes key, value, and '='
          int index = arguments[1].indexOf('=');
          // The option must be "key=value" with both sides non-empty: -1 means no '=', 0 means an
          // empty key, and index+1 equal to the length means an empty value. Only the first '='
          // splits, so "debug=true" gives name "debug" (index 5) and value "true", and "a=b=c"
          // gives name "a" and value "b=c".
          if (index == -1 || index == 0 || arguments[1].length() == (index+1))
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          String applicationName = (String)_shellPWD[18].elementAt(1);
          String loginModuleClass = (String)_shellPWD[19].elementAt(1);
          String optionName = arguments[1].substring(0, index);
          String optionValue = arguments[1].substring(index+1);
          AppConfigurationEntry loginModule;
          // Get appConfigurationEntry.
          loginModule =
            JAZNConfig.getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(applicationName, loginModuleClass);

          // Check if loginModule exists or not.
          if (loginModule == null){
            throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));
          }
          // Get all the options.
          Map  options = loginModule.getOptions();
          // Check if the option name exists.
          if (!options.isEmpty())
          {
            Set names = options.keySet();
            Iterator nameIter = names.iterator();
            while (nameIter.hasNext()) 
            {
              // Duplicate option names are rejected instead of overwritten.
              String  name = (String) nameIter.next();
              if (name.equals(optionName))
                throw new Exception(_errMsg.getString("The specified option name already exists for the loginmodule."));
            }
          }
          // Only the new pair is passed on, and the existing control flag is kept. The rm branch
          // instead passes every remaining option.
          HashMap optionsNew = new HashMap();
          optionsNew.put(optionName, optionValue);
          updateLoginModule(applicationName, loginModuleClass, loginModule.getControlFlag(), optionsNew);
          break;
        }
      default:
        throw new Exception("mkdir: "+_errMsg.getString("A JAZN internal error has occurred."));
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
        getLogger().log(Level.FINER, e.getMessage(), e);
    }
  }
}
