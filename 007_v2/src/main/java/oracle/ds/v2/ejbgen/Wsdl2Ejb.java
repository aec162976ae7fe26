/*
 * Command-line driver that turns its arguments into a Wsdl2EjbConf and hands it to EjbGenerator.
 * main scans argv once: -conf loads a configuration file at once, -d records a destination
 * directory, a bare argument records the WSDL location, and any other dash flag prints usage.
 * After the scan a loaded configuration takes precedence; otherwise one is built from the WSDL
 * location, the destination is filled in only if the configuration lacks one, and generate runs.
 * Every error path goes through exit, which ends the JVM with status 1, so code after an exit call
 * never runs.
 */
package oracle.ds.v2.ejbgen;

import java.io.File;

import oracle.ds.v2.DsException;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.java.JavaUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

/**
 * Command line entry point that generates an EJB from a WSDL service
 * description, either given directly or through a configuration file.
 */
public class Wsdl2Ejb implements EjbGeneratorExceptionConstants,
                                          EjbGeneratorConstants
{
  private static Logger ms_logger   = LoggerFactory.getInstance(
                        EjbGenerator.class.getName());

  //** Message constants for class
  private final static String MISSING_ARG =  "Missing argument";
  private final static String MISSING_ARG_PROP =  "Missing argument: properties file ";
  private final static String MISSING_ARG_DIR =  "Missing argument: destination directory";
  private final static String NO_ARGUMENTS =  "No arguments specified";
  private final static String WRONG_ARGUMENTS =  "Invalid arguments";

  // private attributes
  /** flag=-d oder -conf)  */
  private static String ms_szFlag = null;
  /** destination Dir */
  private static String ms_szDirDest  = "";
  /** properties file */
  private static String ms_szPropertiesFile  = null;

  private static Wsdl2EjbConf ms_conf = null;



  /**
   * main
   *
   * @param argv - parameters from commande line
   */
   public static void main(String argv[]) throws Exception
   {
     // Load the class path from the jar manifest
     try {
         // A failure to extend the classpath from the manifest is ignored and the run continues
         // with the current classpath.
         JavaUtil.appendClasspathFromManifest("wsdl2ejb.jar");
     } catch(Exception ex) {
     }
     boolean bStateful = false;
     // ds service package
     DServicePkg pkg = null;
     File fRoot = null;
     // flag
     String szFlag = null;
     // destination Dir
     String szDirDest = "";
     // properties file
     String szPropertiesFile = null;
     // wsdl url
     String szWsdlUrl = null;

     if  (argv.length==0)
     {
       exit(NO_ARGUMENTS);
     }

     for (int i = 0; i < argv.length; i++)
     {
       szFlag = argv[i];
       // conf property file
       if (szFlag.equals("-conf"))
       {
         i++;
         // The index check turns a trailing flag with no value, such as "-d" as the last argument,
         // into null, which then exits with a message.
         szPropertiesFile = i < argv.length ? argv[i] : null;
         if (szPropertiesFile==null)
         {
           exit(MISSING_ARG_PROP);
         }
         // Once this is set, a bare WSDL argument is no longer used, because the fallback after
         // the loop only runs while ms_conf is null; with several -conf flags the last one wins.
         ms_conf = (Wsdl2EjbConf)Wsdl2EjbConf.newInstanceFromConf(szPropertiesFile);
       }
       // destination Directory
       else if (szFlag.equals("-d"))
       {
         i++;
         szDirDest = i < argv.length ? argv[i] : null;
         if (szDirDest==null)
         {
           exit(MISSING_ARG_DIR);
         }
         // For example "-d out" becomes "out/" on Unix-like systems.
         szDirDest = szDirDest + File.separator;
       }
       else if (!szFlag.startsWith("-"))
       {
         ms_logger.debug("wsdl:" + szWsdlUrl + ":");
         // With several bare arguments, the last one wins.
         szWsdlUrl = argv[i];
       }
       else
       {
         // Unknown flags, including -h, print only the usage text.
         exit(null);
       }
     }
     if (ms_conf==null && szWsdlUrl==null)
     {
       exit(NO_ARGUMENTS);
     }
     else if (ms_conf==null && szWsdlUrl!=null)
     {
       ms_conf = Wsdl2EjbConf.newInstance(szWsdlUrl);
     }

     // A destination in the configuration wins over -d; with neither, the empty string is stored
     // as the destination.
     ms_szDirDest = ms_conf.getProperty("oracle.ds.v2.ejbgen.destination");
     if ( ms_szDirDest==null )
     {
       ms_conf.setProperty("oracle.ds.v2.ejbgen.destination", szDirDest );
     }

     EjbGenerator gen =  EjbGenerator.newInstance( ms_conf );
     try
     {
       gen.generate();
     }
     catch (DsException ex)
     {
       ex.printStackTraceWithNestedException();
       throw ex;
     }
     catch (Exception ex)
     {
       ex.printStackTrace();
       throw ex;
     }
   }

  /**
   * printUsage
   */
   private static void printUsage()
   {
     System.err.println(
        "Usage: java -jar wsdl2ejb.jar [options] [filename]\n" +
        " -d directoryPath: specifies a destination directory for the EJB\n" +
        " -conf configuration file \n" +
        " filename i.e http://service.example/myservice.wsdl or ~/myservice.wsdl\n" +
        " -h: print this message");
   }

  /**
   * exit
   * @param msg
   */
   private static void exit(String msg)
   {
     if(msg != null)
     {
        System.err.println(msg);
     }
     printUsage();
     System.exit(1);
   }

}
// End of class Wsdl2Ejb
