/*
 * Rewrites message text containing markup commands, written "<-name>" to open and "</name>" to
 * close, into a target format. encode(String) scans the characters and passes each command to
 * readCommand, which asks the subclass's getCommandTextStart or getCommandTextEnd for the
 * replacement. All other characters go through encode(char). Default quotes code and brackets
 * parameters, Plain drops all markup, and Html emits tags and escapes angle brackets; MessageStyle
 * uses PLAIN on explanation text.
 */
package sqlj.mesg;

/**
 * @see MessageStyle
 * @see TranslatorOptions
 */
public abstract class MessageEncoder
{

   /**
    * These two command names are the only ones the three encoders map; any other name becomes
    * empty text.
    */
   public static final String   CMD_CODE = "code";
   public static final String   CMD_PARAM = "var";


   /**
    * Hook for per-character output; the base copies the character. encode(String) ignores the
    * return value.
    */
   public int encode(char c, StringBuffer b)
   {
      b.append(c);
      return 1;
   }


   public abstract String getCommandTextStart(String command);

   public abstract String getCommandTextEnd(String command);

   /**
    * Default implementation: code is quoted, parameters are put in angle brackets.
    */
   public static final MessageEncoder DEFAULT = new Default();

   public static class Default extends MessageEncoder
   {
      public String getCommandTextStart(String command)
      {
         if (command.equals(CMD_CODE))
            return "\"";
         else if (command.equals(CMD_PARAM))
            return "<";
         else
            return "";
      }

      public String getCommandTextEnd(String command)
      {
         if (command.equals(CMD_CODE))
            return "\"";
         else if (command.equals(CMD_PARAM))
            return ">";
         else 
            return "";
      }

      /**
       * Equal to any Default instance, since there is no state to compare.
       */
      public boolean equals(Object obj)
      {
         return obj != null && (obj instanceof Default);
      }
   }


     /**
    * Plain: removes markup from messages.
    */
   public static final MessageEncoder PLAIN = new Plain();

   public static class Plain extends MessageEncoder
   {
      public String getCommandTextStart(String command)
      {
         if (command.equals(CMD_CODE))
            return "";
         else if (command.equals(CMD_PARAM))
            return "";
         else
            return "";
      }

      public String getCommandTextEnd(String command)
      {
         if (command.equals(CMD_CODE))
            return "";
         else if (command.equals(CMD_PARAM))
            return "";
         else
            return "";
      }

      public boolean equals(Object obj)
      {
         return obj != null && (obj instanceof Plain);
      }
   }

   /**
    * HTML encoder.
    */
   public static final MessageEncoder HTML = new Html();

   public static class Html extends MessageEncoder
   {

      /**
       * Only the markup brackets are escaped: '<' becomes "&lt;" and '>' becomes "&gt;"; all other
       * characters are copied.
       */
      public int encode(char c, StringBuffer b)
      {
         int processed = 1;
         switch (c)
         {
         case START_ESC:
            b.append("&lt;");
            processed = 4;
            break;
         case END_ESC:
            b.append("&gt;");
            processed = 4;
            break;
         default:
            b.append(c);
         }
         return processed;
      }

      public String getCommandTextStart(String command)
      {
         if (command.equals(CMD_CODE))
            return "<CODE>";
         else if (command.equals(CMD_PARAM))
            return "<I>";
         else
            return "";
      }

      public String getCommandTextEnd(String command)
      {
         if (command.equals(CMD_CODE))
            return "</CODE>";
         else if (command.equals(CMD_PARAM))
            return "</I>";
         else
            return "";
      }

      public boolean equals(Object obj)
      {
         return obj != null && (obj instanceof Html);
      }
   }

   //----------------------------------------------------------------------
   // public methods for helping format messages
   //----------------------------------------------------------------------
   public static String getCommandStartEscape(String command)
   {
      // For example, "code" gives "<-code>", and getCommandEndEscape gives "</code>".
      return "" + START_ESC + START_CMD + command + END_ESC;
   }
   
   public static String getCommandEndEscape(String command)
   {
      return "" + START_ESC + END_CMD + command + END_ESC;
   }

   //----------------------------------------------------------------------
   // private implementation
   //----------------------------------------------------------------------
   private static final char START_CMD = '-';
   private static final char END_CMD = '/';
   private static final char START_ESC = '<';
   private static final char END_ESC = '>';

   // form encode
   public String encode(String msg)
   {
      StringBuffer result = null;
      int length = msg.length();
      // Starts with twice the input length as capacity; StringBuffer grows if more is needed.
      result = new StringBuffer(length * 2); // ought to do it

      for (int i = 0; i < length;)
      {
         char c = msg.charAt(i);
         
         // A '<' as the last character cannot start a command, so it is encoded as text.
         if (c == START_ESC && (i + 1) < length)
         {
            // set up to do conversion.
            char c2 = msg.charAt(i + 1);
            switch (c2)
            {
            case START_CMD:
            case END_CMD:
               // someone is trying to embed a command
               int read = readCommand(result, msg, i + 2, length, c2);
               if (read > 0)
               {
                  // read counts the type character and everything through '>'. Adding one for the
                  // '<' lands on the next character: for "<-code>x" at 0, read is 6 and i becomes
                  // 7, at 'x'.
                  i += read + 1;
                  break;
               }
               // fall-through: readCommand(...) failed.
            default:
               // Reached for any other second character, or when readCommand returned 0. The '<'
               // is then emitted as text, and scanning resumes at the following character.
               encode(c, result);
               i++;
               break;
            }
         }
         else
         {
            encode(c, result);
            i++;
         }
      }
      return result.toString();
   }
   
   private int readCommand(StringBuffer b, String msg, int from, int length, char cmdtype)
   {
      int readsize = 1; // read the cmdtype
      // form the command name
      StringBuffer command = new StringBuffer(10); // to prevent repeated reallocations
      // Any character that is neither '>' nor part of a Java identifier aborts with 0, so the
      // caller outputs the '<' as text.
      for (int i = from; i < length; i++)
      {
         char c = msg.charAt(i);
         readsize++;
         // Stops at the first '>'. If the string ends first, the name collected so far is still
         // used.
         if (c == END_ESC)
         {
            break;
         }
         else if (Character.isJavaIdentifierPart(c))
            command.append(c);
         else
            return 0;
      }

      // An empty name, as in "<->", writes '<' and the type character through encode(char) but
      // still consumes all three characters.
      if (command.length() == 0)
      {
         // bail: emit the escape characters as text
         encode(START_ESC, b);
         encode(cmdtype, b);
      }
      else
      {
         // For example, with DEFAULT, "<-code>x</code>" becomes "\"x\"", and with HTML it becomes
         // "<CODE>x</CODE>".
         if (cmdtype == START_CMD)
            b.append(getCommandTextStart(command.toString()));
         else
            b.append(getCommandTextEnd(command.toString()));
      }
      return readsize;
   }

}
