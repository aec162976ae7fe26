package oracle.security.jazn.tools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.util.Misc;

public class Admintool {

   private static ResourceBundle _errMsg = Misc.getResourceBundle();

   /**
    * Evaluated once when the class is loaded, so a later change to the logger level does not
    * affect this flag.
    */
   private static boolean _debug = getLogger().isLoggable(Level.FINER);

   // Shell Variables
   private static Vector[] _shellPWD;
   private static int _shellDirType;
   private static ArrayList _shellState;
   private static Stack _commandHistory;

   /**
    * Runs the command shell. When scriptCommands is null, each command is read as a line from
    * standard input; otherwise commands come from the iterator. Shell variables are reset on every
    * call.
    */
   private static void shell(Iterator scriptCommands)
   {
      // Initialize Shell Variables
      _shellDirType = 0;
      // Three slots in fixed order: realm, user, role. All start as null.
      _shellState = new ArrayList(3);
      _shellState.add((Realm)null);
      _shellState.add((RealmUser)null);
      _shellState.add((RealmRole)null);
      // Each entry holds a directory type code and the name currently selected at that level
      _shellPWD = new Vector[21];
      for (int i = 0; i < _shellPWD.length; i++) 
      {
         _shellPWD[i] = new Vector(2);
      }
      // Entry 0 is the root, named "/"; entry 6 also starts as "/". Entry 1's name is shown in the
      // prompt and used by the password commands.
      _shellPWD[0].add(new Integer(0));
      _shellPWD[0].add("/");
      _shellPWD[1].add(new Integer(11));
      _shellPWD[1].add("");
      _shellPWD[2].add(new Integer(1));
      _shellPWD[2].add("");
      _shellPWD[3].add(new Integer(1));
      _shellPWD[3].add("");
      _shellPWD[4].add(new Integer(2));
      _shellPWD[4].add("");
      _shellPWD[5].add(new Integer(3));
      _shellPWD[5].add("");
      _shellPWD[6].add(new Integer(4));
      _shellPWD[6].add("/");
      _shellPWD[7].add(new Integer(4));
      _shellPWD[7].add("");
      _shellPWD[8].add(new Integer(5));
      _shellPWD[8].add("");
      _shellPWD[9].add(new Integer(5));
      _shellPWD[9].add("");
      _shellPWD[10].add(new Integer(5));
      _shellPWD[10].add("");
      _shellPWD[11].add(new Integer(0));
      _shellPWD[11].add("");
      _shellPWD[12].add(new Integer(0));
      _shellPWD[12].add("");
      _shellPWD[13].add(new Integer(12));
      _shellPWD[13].add("");
      _shellPWD[14].add(new Integer(12));
      _shellPWD[14].add("");
      _shellPWD[15].add(new Integer(13));
      _shellPWD[15].add("");
      _shellPWD[16].add(new Integer(14));
      _shellPWD[16].add("");
      _shellPWD[17].add(new Integer(0));
      _shellPWD[17].add("");
      _shellPWD[18].add(new Integer(17));
      _shellPWD[18].add("");
      _shellPWD[19].add(new Integer(18));
      _shellPWD[19].add("");
      _shellPWD[20].add(new Integer(19));
      _shellPWD[20].add("");
      // History starts empty on every call to shell.
      _commandHistory = new Stack();

      boolean exit = false;

      // Refreshes before the first prompt so the first command sees current data.
      refresh();

      // Print Shell Prompt
      System.out.print("JAZN:> ");

      // Process Input
      while (!exit)
      {
         try
         {
            // Read Input
            Reader input = new BufferedReader(new InputStreamReader(System.in));
            StreamTokenizer commands = new StreamTokenizer(input);
            // Ends of line are reported as tokens so that one typed line forms exactly one
            // command.
            commands.eolIsSignificant(true);
            // Every character from '!' to DEL is first cleared of special meaning and then made a
            // word character. This keeps paths such as "/a/b" and options such as "-x" as single
            // tokens, with only whitespace separating them; quotes and digits get no special
            // handling.
            commands.ordinaryChars('\41', '\177');
            commands.wordChars('\41', '\177');
            String[] arguments = null;
            if (scriptCommands != null)
            {
               if (scriptCommands.hasNext())
               {
                  // A script line is split on whitespace only, so it is parsed differently from
                  // typed input.
                  String commandCall = (String)scriptCommands.next();
                  StringTokenizer argTokens = new StringTokenizer(commandCall);
                  int argCount = argTokens.countTokens();
                  arguments = new String[argCount];
                  for (int i = 0; i < argCount; i++)
                     arguments[i] = argTokens.nextToken();
                  if (_debug)
                     getLogger().log(Level.FINER, commandCall);
               }
               else
               {
                  // An exhausted script ends the shell by supplying "exit".
                  arguments = new String[1];
                  arguments[0] = "exit";
               }
            }
            else
            {
               Vector params = new Vector();
               while (commands.nextToken() != StreamTokenizer.TT_EOL)
               {
                  params.add(commands.sval);
               }
               Object[] paramsarray = params.toArray();
               arguments = new String[params.size()];
               System.arraycopy(paramsarray, 0, arguments, 0, params.size());
            }

            // Process Shell Commands
            arguments = Admintool.processShellArguments(arguments);
            if (arguments.length >= 1)
            {
               if(arguments[0].equals("exit"))
               {
                  exit = true;
               }
               else if(arguments[0].equals("ls"))
               {
                  if(arguments.length < 2)
                  {
                     Admintool.lsCommand(arguments);
                  }
                  else
                  {
                     String curPWD = Admintool.pwdCommand();
                     String[] tmpArgs = new String[2];
                     StringTokenizer cdCommands = new StringTokenizer(arguments[1], "/");
                     int tokens = cdCommands.countTokens();
                     tmpArgs[0] = "cd";
                     // A leading '/' ('\57') makes the path absolute, so the walk starts from the
                     // root. For "ls /a/b/c" the tokens are 3: the walk does cd /, cd a, cd b, and
                     // then tries c.
                     if(arguments[1].charAt(0) == '\57')
                     {
                        tmpArgs[1] = "/";
                        Admintool.cdCommand(tmpArgs);
                     }
                     // The walk stops one short of the last component, which is tried on its own
                     // below.
                     for (int i = 0; i < tokens-1; i++)
                     {
                        tmpArgs[1] = (String)cdCommands.nextElement();
                        Admintool.cdCommand(tmpArgs);
                     }
                     tmpArgs[1] = (String)cdCommands.nextElement();
                     try
                     {
                        Admintool.cdCommand(tmpArgs);
                        tmpArgs = new String[1];
                        tmpArgs[0] = "ls";
                     }
                     catch (Exception e)
                     {
                        tmpArgs[0] = "ls";
                     }
                     Admintool.lsCommand(tmpArgs);
                     // Returns to the saved directory by going to the root when the saved path is
                     // absolute and then entering every saved component in turn.
                     cdCommands = new StringTokenizer(curPWD, "/");
                     tokens = cdCommands.countTokens();
                     tmpArgs = new String[2];
                     tmpArgs[0] = "cd";
                     if(curPWD.charAt(0) == '\57')
                     {
                        tmpArgs[1] = "/";
                        Admintool.cdCommand(tmpArgs);
                     }
                     for (int i = 0; i < tokens; i++)
                     {
                        tmpArgs[1] = (String)cdCommands.nextElement();
                        Admintool.cdCommand(tmpArgs);
                     }
                  }
               }
               else if(arguments[0].equals("cd"))
               {
                  // Tokens after the first are joined back with single spaces, so "cd My Realm"
                  // targets "My Realm" and not just "My".
                  if(arguments.length >= 2)
                  {
                     String curPWD = Admintool.pwdCommand();
                     String[] tmpArgs = new String[2];
                     String targetDir = arguments[1];
                     for (int i = 2; i < arguments.length; i++)
                     {
                        targetDir += (" "+arguments[i]);
                     }
                     StringTokenizer cdCommands = new StringTokenizer(targetDir, "/");
                     tmpArgs[0] = "cd";
                     try
                     {
                        if (targetDir.charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        while (cdCommands.hasMoreElements())
                        {
                           tmpArgs[1] = (String)cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                     }
                     catch (Exception e)
                     {
                        cdCommands = new StringTokenizer(curPWD, "/");
                        int tokens = cdCommands.countTokens();
                        tmpArgs = new String[2];
                        tmpArgs[0] = "cd";
                        if(curPWD.charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        for (int i = 0; i < tokens; i++)
                        {
                           tmpArgs[1] = (String)cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                        if (_debug)
                           getLogger().log(Level.FINER, e.getMessage(), e);
                        throw new Exception(e.getMessage());
                     }
                  }
               }
               else if(arguments[0].equals("rm"))
               {
                  if(arguments.length >= 2)
                  {
                     boolean hasPath = false;
                     for(int i = 0; i < arguments[1].length(); i++)
                     {
                        if(arguments[1].charAt(i) == '\57')
                        {
                           hasPath = true;
                           break;
                        }
                     }
                     if(hasPath)
                     {
                        String curPWD = Admintool.pwdCommand();
                        String[] tmpArgs = new String[2];
                        StringTokenizer cdCommands = new StringTokenizer(arguments[1], "/");
                        int tokens = cdCommands.countTokens();
                        tmpArgs[0] = "cd";
                        if(arguments[1].charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        for (int i = 0; i < tokens-1; i++)
                        {
                           tmpArgs[1] = (String)cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                        // Only the last path component replaces arguments[1], so rmCommand sees a
                        // plain name in the directory just entered, and any further arguments pass
                        // through unchanged.
                        arguments[1] = (String)cdCommands.nextElement();
                        Admintool.rmCommand(arguments);
                        cdCommands = new StringTokenizer(curPWD, "/");
                        tokens = cdCommands.countTokens();
                        tmpArgs[0] = "cd";
                        if(curPWD.charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        for (int i = 0; i < tokens; i++)
                        {
                           tmpArgs[1] = (String)cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                     }
                     else
                     {
                        // With no '/' in the name, the command acts on the current directory and
                        // nothing has to be restored.
                        Admintool.rmCommand(arguments);
                     }
                  }
               }
               else if(arguments[0].equals("mkdir") || arguments[0].equals("mk") || arguments[0].equals("add"))
               {
                  if(arguments.length >= 2)
                  {
                     boolean hasPath = false;
                     for (int i = 0; i < arguments[1].length(); i++)
                     {
                        if (arguments[1].charAt(i) == '\57')
                        {
                           hasPath = true;
                           break;
                        }
                     }
                     if (hasPath)
                     {
                        String curPWD = Admintool.pwdCommand();
                        String[] tmpArgs = new String[2];
                        StringTokenizer cdCommands = new StringTokenizer(arguments[1], "/");
                        int tokens = cdCommands.countTokens();
                        tmpArgs[0] = "cd";
                        if (arguments[1].charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        for (int i = 0; i < tokens - 1; i++)
                        {
                           tmpArgs[1] = (String) cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                        // Only the last path component is passed on, to be created inside the
                        // directory just entered.
                        arguments[1] = (String) cdCommands.nextElement();
                        Admintool.mkdirCommand(arguments);
                        cdCommands = new StringTokenizer(curPWD, "/");
                        tokens = cdCommands.countTokens();
                        tmpArgs[0] = "cd";
                        if (curPWD.charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        for (int i = 0; i < tokens; i++)
                        {
                           tmpArgs[1] = (String) cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                     }
                     else
                     {
                        Admintool.mkdirCommand(arguments);
                     }
                  }
               }
               else if(arguments[0].equals("set"))
               {
                  if(arguments.length >= 2)
                  {
                     Admintool.setCommand(arguments);
                  }
               }
               else if(arguments[0].equals("checkpasswd"))
               {
                  // Both password forms need a non-empty name at _shellPWD[1]. The four-argument
                  // form passes arguments 1 and 3 and ignores argument 2. Any other form is
                  // retried as the command-line option "-checkpasswd".
                  if(!((String)_shellPWD[1].elementAt(1)).equals("") && arguments.length == 2)
                  {
                     Admintool.checkPwd((String)_shellPWD[1].elementAt(1), arguments[1]);
                  }
                  else if(!((String)_shellPWD[1].elementAt(1)).equals("") && arguments.length == 4)
                  {
                     if(Admintool.verifyPwd(arguments[1], (String)_shellPWD[1].elementAt(1), arguments[3]))
                        Admintool.display(_errMsg.getString("Successful verification of user/password pair."));
                     else
                        Admintool.display(_errMsg.getString("Unsuccessful verification of user/password pair."));
                  }
                  else
                  {
                     arguments[0] = "-" + arguments[0];
                     Admintool.processArgs(arguments);
                  }
               }
               else if(arguments[0].equals("setpasswd"))
               {
                  // Only the four-argument form uses the name at _shellPWD[1]. Otherwise the
                  // command goes through the command-line option path.
                  if(!((String)_shellPWD[1].elementAt(1)).equals("") && arguments.length == 4)
                  {
                     Admintool.setPasswd(arguments[1], (String)_shellPWD[1].elementAt(1), arguments[2], arguments[3]);
                  }
                  else
                  {
                     arguments[0] = "-" + arguments[0];
                     Admintool.processArgs(arguments);
                  }
               }
               else if(arguments[0].equals("refresh"))
               {
                  Admintool.refresh();
               }
               else if(arguments[0].equals("pwd"))
               {
                  Admintool.display(Admintool.pwdCommand());
               }
               else if(arguments[0].equals("clear"))
               {
                  // Clears the screen by printing 80 blank lines.
                  for (int i = 0; i < 80; i++)
                  {
                     Admintool.display("");
                  }
               }
               else if(arguments[0].equals("man"))
               {
                  if(arguments.length > 1)
                  {
                     Admintool.usage(arguments[1]);
                  }
                  else
                  {
                     Admintool.display(_errMsg.getString("Invalid input arguments."));
                  }
               }
               else if(arguments[0].equals("help"))
               {
                  Admintool.shellusage();
               }
               else
               {
                  // Unrecognised words become command-line options by gaining a leading '-'
                  // ('\55'), unless they already start with one.
                  if(arguments[0].charAt(0) != '\55')
                  {
                     arguments[0] = "-"+arguments[0];
                  }
                  Admintool.processArgs(arguments);
               }
            }

            // Reset Shell Prompt
            System.out.print("JAZN:"+_shellPWD[1].elementAt(1)+"> ");
         }
         catch (UnsupportedOperationException e)
         {
            Admintool.display(_errMsg.getString("The operation is unsupported."));
            System.out.print("JAZN:"+_shellPWD[1].elementAt(1)+"> ");
         }
         catch (Exception e)
         {
            Admintool.display(e.getMessage());
            if (_debug)
               getLogger().log(Level.FINER, e.getMessage(), e);
            System.out.print("JAZN:"+_shellPWD[1].elementAt(1)+"> ");
         }
      }
      // Reset Console Prompt
      Admintool.display("\n");
   }

}
