package sqlj.mesg;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Describes translation error message styles.
 * <br>
 * The translator can display error messages in one of the following styles:
 * <p>
 * <dl>
 * <dt>MESSAGE  <dd>The error message text only.  This is the default
 *                                                     message style.
 *
 * <dt>EXPLANATIONS  <dd>The error message text along with an explanation 
 *                       of the error the first time the message is shown.
 *
 * <dt>VERBOSE  <dd>The error message text along with an explanation
 *                  of the error every time the message is shown. 
 * </dl> 
 * <p>
 * If the EXPLANATIONS or VERBOSE style is selected, the translator will also
 * look for any explanation text and include it if it is found for 
 * that message number.  Explanations are specified in the message bundle using 
 * the following format:
 * <p>
 * <blockquote><pre>
  error_message_number@[action|cause] : explanation_text
 * </pre></blockquote>
 *
 * <pre>
 * Example:
 * 
 *      m<em>xx</em>:          Return type "<em>name</em>" not defined.
 *      <em>m</em>xx@<tt>cause</tt>:   This means that the return type is not defined 
 *                     in this class.  The most likely reason for this is that 
 *                     the return type is not imported or not in the class path.
 *      <em>m</em>xx@<tt>action</tt>:  Add the appropriate import statement.
 * </pre>
 *
 * @see MessageEncoder
 */
public class MessageStyle
{
   
   ////////////////////////////////////////////////////////////////////////
   //
   // Error Message Styles
   //
   ////////////////////////////////////////////////////////////////////////
   
   /**
    * Message text only style. 
    */
   public static final int MESSAGE = 0;
   
   
   /**
    * Explanations style. 
    */
   public static final int EXPLANATIONS = 1;
   
   
   /**
    * Verbose style. 
    */
   public static final int VERBOSE = 2;
   
   /**
    * Shared by all bundles and threads, so setStyle affects every later format call.
    */
   private static int style = MESSAGE;
   
   public static void setStyle(int s) { style = s; }

   /**
    * Wraps any load failure in an IOException that names the file.
    */
   public static ResourceBundle getBundle(String fileName) throws IOException
   {
      try {
         return ResourceBundle.getBundle(fileName);
      }
      catch (Exception e) { throw new IOException("Error: file '" + fileName + "' is missing."); }
   }

   
   public static String format(String fileName, ResourceBundle bundle, String which, Object[] sub)
   {
      if (bundle == null)
      {
         return "Message [" + which + "] not found in file '" + fileName + "'.";
      }
      try {
         String m = MessageFormat.format(bundle.getString(which), sub);
         // MESSAGE returns the formatted text without looking up explanations.
         if (style == MESSAGE) 
            return m;
  
         boolean printed = false;
         // In EXPLANATIONS mode, tables records per bundle the keys already shown, so cause and
         // action appear only with the first occurrence. VERBOSE skips this and always adds them.
         if (style == EXPLANATIONS) 
         {
            Hashtable table = (Hashtable) tables.get(bundle);
            if (table != null)
            {
               printed = table.get(which) != null;
               if (!printed)
                  table.put(which, "");
            }
            else
            {
               table = new Hashtable();
               tables.put(bundle, table);
               table.put(which, "");
            }
         }

         if (printed) 
            return m;
         
         // format explanation text
         String explanation = "";
         try {
            // A missing "@cause" or "@action" key throws and is ignored, so that line is left out.
            // The text is formatted with the same arguments and stripped of markup by PLAIN.
            explanation = bundle.getString(which + "@cause");
            m += "\n" + TranslatorOptions.cause() + " " +
                 MessageEncoder.PLAIN.encode(
                         MessageFormat.format(explanation, sub));
         }
         catch (Exception e) { }

         // format action text
         String action = "";
         try {
            action = bundle.getString(which + "@action");
            m += "\n" + TranslatorOptions.action() + " " +
                 MessageEncoder.PLAIN.encode(
                         MessageFormat.format(action, sub));
         }
         catch (Exception e) { }
  
         return m;
      }
      catch (Exception e)
      {
         // A missing main key or a malformed pattern yields the same not-found text as a null
         // bundle.
         return "Message [" + which + "] not found in file '" + fileName + "'.";
      }
   }

   private static Hashtable tables = new Hashtable();

}
