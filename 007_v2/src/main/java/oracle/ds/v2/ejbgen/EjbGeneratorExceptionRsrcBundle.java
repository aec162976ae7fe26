/*
 * Maps each generator error code to its message pattern, using the code as the key. {0} and {1}
 * mark where the exception's message arguments go. The code comes from
 * EjbGeneratorExceptionConstants, which this class implements.
 */
package oracle.ds.v2.ejbgen;

import java.util.ListResourceBundle;

public class EjbGeneratorExceptionRsrcBundle extends ListResourceBundle
   implements EjbGeneratorExceptionConstants
{
   public Object[][] getContents()
   {
      return contents;
    }

   /**
    * Each key is the decimal form of a code, for example ERR_SOURCES_GENERATE becomes "7001". A
    * lookup must therefore use Integer.toString of the code, not the int itself.
    */
   static final Object[][] contents =
   {
      { Integer.toString(ERR_SOURCES_GENERATE), 
        "An exception occurred while generating the java source {0}. Exception: {1}" }, 
      { Integer.toString(ERR_SOURCES_COMPILE),   
        "An exception occured while compiling the generated sources: {0}"},
      { Integer.toString(ERR_CLASSES_JAR),
        "An exception occured while creating jar file {0}. Exception: {1}" },
      { Integer.toString(ERR_SOAP_MAPPING_REGISTRY_INIT_FAILED),
        "An exception occured while initializing the SOAP Mapping Registry. Exception: {0}" }
   };
}
