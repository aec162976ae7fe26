package sqlj.mesg;

/** The labels the translator puts before the explanation parts of a message. */
public class TranslatorOptions
{
   /** Introduces what caused an error. */
   public static String cause()
   {
      // Fixed labels; every call returns the same text.
      return "Cause:";
   }

   /** Introduces what to do about an error. */
   public static String action()
   {
      return "Action:";
   }
}
