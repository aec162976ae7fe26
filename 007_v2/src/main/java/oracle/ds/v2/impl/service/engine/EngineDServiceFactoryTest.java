/*
 * A command-line driver builds a service package from a directory, a classpath path, a zip file or
 * a WSDL file, chosen by the first argument. EngineDServiceFactory turns that package into an
 * EngineDService, and the driver dumps it to standard error. The output runs in a fixed order:
 * naming, package, organization, contacts, interface operations with their messages and schemas,
 * deployment classification and caching, input and output renderers, and finally the four adaptors
 * of each operation binding. The operation array from the interface port type drives every
 * per-operation loop. Exceptions are caught at the end of main and printed.
 */
package oracle.ds.v2.impl.service.engine;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipFile;

import oracle.ds.v2.impl.service.pkg.DirDServicePkg;
import oracle.ds.v2.impl.service.pkg.JavaResourceDServicePkg;
import oracle.ds.v2.impl.service.pkg.WsdlDServicePkg;
import oracle.ds.v2.impl.service.pkg.ZipFileDServicePkg;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdCaching;
import oracle.ds.v2.service.SdCachingConstants;
import oracle.ds.v2.service.SdClassification;
import oracle.ds.v2.service.SdClassificationConstants;
import oracle.ds.v2.service.SdContact;
import oracle.ds.v2.service.SdContactConstants;
import oracle.ds.v2.service.SdDeployment;
import oracle.ds.v2.service.SdInterface;
import oracle.ds.v2.service.SdInterfaceConstants;
import oracle.ds.v2.service.SdNaming;
import oracle.ds.v2.service.SdNamingConstants;
import oracle.ds.v2.service.SdOrganization;
import oracle.ds.v2.service.SdOrganizationConstants;
import oracle.ds.v2.service.SdPackage;
import oracle.ds.v2.service.SdPackageConstants;
import oracle.ds.v2.service.SdRenderer;
import oracle.ds.v2.service.SdRendererConstants;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdAdaptor;
import oracle.ds.v2.service.engine.SdAdaptorConstants;
import oracle.ds.v2.service.engine.SdOperationBinding;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlMessage;
import oracle.ds.v2.wsdl.WsdlOperation;
import oracle.ds.v2.wsdl.WsdlPart;
import oracle.ds.v2.wsdl.WsdlPortType;
import oracle.ds.v2.wsdl.WsdlXsdElementPart;
import oracle.ds.v2.wsdl.WsdlXsdTypePart;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Has no state; main and its static helpers do all the work.
 */
public class EngineDServiceFactoryTest {

  public static void main(String[]argv) {

    // At least the flag is required; each recognized flag then reads its source from argv[1].
    if (argv.length<1) {
      printUsage();
      System.exit(1);
    }

    try {
      // Stays null only for an unrecognized flag, and that branch exits before the package is
      // used.
      DServicePkg dpkg = null;
      String szFlag = argv[0];
      // -d: argv[1] names a directory on disk that holds the service definition.
      if (szFlag.equals("-d")) {
        File fRoot = new File(argv[1]);
        dpkg = DirDServicePkg.createDServicePkg(fRoot);
      } else if (szFlag.equals("-r")) {
        String szRootPath = argv[1];
        dpkg = JavaResourceDServicePkg.createDServicePkg(szRootPath);
      } else if (szFlag.equals("-z")) {
        // A missing or unreadable zip file makes the ZipFile constructor throw an IOException,
        // which ends in the generic catch at the bottom.
        ZipFile zip = new ZipFile(argv[1]);
        dpkg = ZipFileDServicePkg.createDServicePkg(zip);
      } else if (szFlag.equals("-w")) {
        String wsdl = argv[1];
        // Optional trailing names, for example argv {"-w", "a.wsdl", "Svc"} gives serviceName
        // "Svc" and portName null, while two arguments leave both null.
        String serviceName = argv.length > 2 ? argv[2] : null;
        String portName = argv.length > 3 ? argv[3] : null;
        // The -w form may omit the service and port names after the path, and the stream opened
        // here is not closed by this method.
        dpkg = WsdlDServicePkg.createDServicePkg(new FileInputStream(wsdl), null, serviceName, portName);
      } else {
        // Unrecognized flags end here, including -h, which printUsage lists but which has no
        // branch of its own, so even -h exits with status 1.
        printUsage();
        System.exit(1);
      }

      // A DServiceException from init stops the run before any line is printed.
      EngineDService ds = EngineDServiceFactory.createDService(dpkg);

      // Naming, package and interface are used without a null check, unlike organization, contacts
      // and deployment below.
      SdNaming sdNaming = ds.getNaming();
      System.err.println("ID  : "+sdNaming.getValue(SdNamingConstants.ID));
      System.err.println("Name: "+sdNaming.getValue(SdNamingConstants.NAME));
      System.err.println("Desc: "+sdNaming.getValue(SdNamingConstants.DESCRIPTION));

      SdPackage sdPackage = ds.getPackage();
      System.err.println("Version: "+sdPackage.getValue(SdPackageConstants.VERSION));
      System.err.println("Release: "+sdPackage.getValue(SdPackageConstants.RELEASEDATE));
      System.err.println("Update : "+sdPackage.getValue(SdPackageConstants.UPDATEURL));

      SdOrganization sdOrganization = ds.getOrganization();
      if (sdOrganization !=null) {
        System.err.println("Org_Name: "+
                           sdOrganization.getValue(SdOrganizationConstants.NAME));
        System.err.println("Org_Copy: "+
                           sdOrganization.getValue(SdOrganizationConstants.COPYRIGHT));
        System.err.println("Org_Url : "+
                           sdOrganization.getValue(SdOrganizationConstants.URL));
        System.err.println("Org_Logo: "+
                           sdOrganization.getValue(SdOrganizationConstants.LOGOURL));
      }

      SdContact[] sdContacts = ds.getContacts();
      if (sdContacts!=null) {
        // The two marker lines bracket six lines per contact and are printed even when the array
        // is empty, as long as it is not null.
        System.err.println("YODA_BEGIN_SORT_BLOCK");
        for (int i=0; i<sdContacts.length; i++) {
          System.err.println("Ctc_Name  : "+
                             sdContacts[i].getValue(SdContactConstants.NAME));
          System.err.println("Ctc_Email : "+
                             sdContacts[i].getValue(SdContactConstants.EMAIL));
          System.err.println("Ctc_Phone : "+
                             sdContacts[i].getValue(SdContactConstants.PHONE));
          System.err.println("Ctc_Fax   : "+
                             sdContacts[i].getValue(SdContactConstants.FAX));
          System.err.println("Ctc_Pager : "+
                             sdContacts[i].getValue(SdContactConstants.PAGER));
          System.err.println("Ctc_Mobile: "+
                             sdContacts[i].getValue(SdContactConstants.MOBILE));
        }
        System.err.println("YODA_END_SORT_BLOCK");
      }

      SdInterface sdInterface = ds.getInterface();
      System.err.println("Interface portType: "+
                         sdInterface.getValue(SdInterfaceConstants.PORT_TYPE));
      // These operations are fetched once and reused by the caching, renderer and binding loops.
      WsdlPortType wpt = sdInterface.getWsdlPortType();
      WsdlOperation[] wops = wpt.getWsdlOperations();

      for (int i=0; i<wops.length; i++) {
        printOperation(wops[i]);
      }

      SdDeployment sdep = ds.getDeployment();
      // Without a deployment, classification and caching output are both skipped.
      if (sdep != null) {

        SdClassification sdClassification = sdep.getClassification();
        if (sdClassification != null) {
          System.err.println("Cl_Category: "+
                             sdClassification.getValue(SdClassificationConstants.CATEGORY));
          System.err.println("Cl_Keywords: "+
                             sdClassification.getValue(SdClassificationConstants.KEYWORDS));
        }

        for (int i=0; i<wops.length; i++) {
          // Caching is looked up by operation name; operations without caching print nothing.
          SdCaching sdCaching = sdep.getCaching(wops[i].getName());
          if (sdCaching!=null) {
            System.err.println("Cache_MaxAge : "+
                               sdCaching.getValue(SdCachingConstants.MAX_AGE));
            System.err.println("Cache_Session: "+
                               sdCaching.getValue(SdCachingConstants.SESSION_PRIVATE));
            System.err.println("Cache_UseProt: "+
                               sdCaching.getValue(SdCachingConstants.USE_PROTOCOL));
          }
        }
      }

      for (int i=0; i<wops.length; i++) {
        // Renderers are looked up per operation and direction; a null array prints nothing for
        // that direction.
        SdRenderer[] sdInputRenderers = ds.getInputRenderers(wops[i].getName());
        if (sdInputRenderers != null) {
          for (int j=0; j<sdInputRenderers.length; j++) {
            SdRenderer sdr = sdInputRenderers[j];
            System.err.println("InRenderer_Type    : "+
                               sdr.getValue(SdRendererConstants.TYPE));
            System.err.println("InRenderer_Use     : "+
                               sdr.getValue(SdRendererConstants.USE));
            System.err.println("InRenderer_Style   : "+
                               sdr.getValue(SdRendererConstants.STYLE));
            System.err.println("InRenderer_EncStyle: "+
                               sdr.getValue(SdRendererConstants.ENCODING_STYLE));
            System.err.println("InRenderer_Namespac: "+
                               sdr.getValue(SdRendererConstants.NAMESPACE));
            // The renderer's referenced document follows its five attribute lines.
            XmlUtil.write(sdr.getRendererDocument(), System.err);
          }
        }

        SdRenderer[] sdOutputRenderers =
          ds.getOutputRenderers(wops[i].getName());
        if (sdOutputRenderers != null) {
          for (int j=0; j<sdOutputRenderers.length; j++) {
            SdRenderer sdr = sdOutputRenderers[j];
            System.err.println("OutRenderer_Type    : "+
                               sdr.getValue(SdRendererConstants.TYPE));
            System.err.println("OutRenderer_Use     : "+
                               sdr.getValue(SdRendererConstants.USE));
            System.err.println("OutRenderer_Style   : "+
                               sdr.getValue(SdRendererConstants.STYLE));
            System.err.println("OutRenderer_EncStyle: "+
                               sdr.getValue(SdRendererConstants.ENCODING_STYLE));
            System.err.println("OutRenderer_Namespac: "+
                               sdr.getValue(SdRendererConstants.NAMESPACE));
            XmlUtil.write(sdr.getRendererDocument(), System.err);
          }
        }
      }

      for (int i=0; i<wops.length; i++) {
        System.err.println("##### Operation: "+wops[i].getName());
        // Each binding is queried for four adaptor kinds in the fixed order input, execution,
        // protocol, output.
        SdOperationBinding sdOpBind = ds.getOperationBinding(wops[i].getName());
        // The header goes out before the lookup, so an absent adaptor still leaves its header line
        // in the output.
        System.err.println("##### IA Operation: "+wops[i].getName());
        SdAdaptor sdAdaptor = sdOpBind.getAdaptor(SdAdaptor.INPUT_ADAPTOR);
        if (sdAdaptor!=null) {
          System.err.println("##### IA Name: "+sdAdaptor.getValue(SdAdaptorConstants.NAME));
          // Parameters are optional; only a non-null element is serialized.
          Element elAdaptorParams = sdAdaptor.getAdaptorParameters();
          if (elAdaptorParams != null) {
            XmlUtil.write(elAdaptorParams, System.err);
          }
        }
        System.err.println("##### EA Operation: "+wops[i].getName());
        sdAdaptor = sdOpBind.getAdaptor(SdAdaptor.EXECUTION_ADAPTOR);
        if (sdAdaptor!=null) {
          System.err.println("##### EA Name: "+sdAdaptor.getValue(SdAdaptorConstants.NAME));
          Element elAdaptorParams = sdAdaptor.getAdaptorParameters();
          if (elAdaptorParams != null) {
            XmlUtil.write(elAdaptorParams, System.err);
          }
        }
        System.err.println("##### PA Operation: "+wops[i].getName());
        sdAdaptor = sdOpBind.getAdaptor(SdAdaptor.PROTOCOL_ADAPTOR);
        if (sdAdaptor!=null) {
          System.err.println("##### PA Name: "+sdAdaptor.getValue(SdAdaptorConstants.NAME));
          Element elAdaptorParams = sdAdaptor.getAdaptorParameters();
          if (elAdaptorParams != null) {
            XmlUtil.write(elAdaptorParams, System.err);
          }
        }
        System.err.println("##### OA Operation: "+wops[i].getName());
        sdAdaptor = sdOpBind.getAdaptor(SdAdaptor.OUTPUT_ADAPTOR);
        if (sdAdaptor!=null) {
          System.err.println("##### OA Name: "+sdAdaptor.getValue(SdAdaptorConstants.NAME));
          Element elAdaptorParams = sdAdaptor.getAdaptorParameters();
          if (elAdaptorParams != null) {
            XmlUtil.write(elAdaptorParams, System.err);
          }
        }
      }
    } catch (DServiceException dse) {
      // DServiceException and WsdlException use their own nested-exception printing, while any
      // other exception, such as an I/O error when opening the input, gets a plain stack trace; in
      // all three cases main then returns normally.
      dse.printStackTraceWithNestedException();
    } catch (WsdlException we) {
      we.printStackTraceWithNestedException();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Prints the name and WSDL style, then the input message, the output message and each fault
   * message, and ends with a blank line that separates operations.
   */
  private static void printOperation(WsdlOperation wop) throws Exception {
    System.err.println("\t Operation: "+wop.getName()+
                       " Style: "+wop.getWsdlStyle());
    WsdlMessage wmsg = null;
    wmsg = wop.getInputMessage();
    printMessage("Input", wmsg);
    wmsg = wop.getOutputMessage();
    printMessage("Output", wmsg);
    Map mapFaults = wop.getFaultMessages();
    Set entries = mapFaults.entrySet();
    Iterator it = entries.iterator();
    while (it.hasNext()) {
      // Only the map's values are printed, in the map's iteration order; the fault keys do not
      // appear.
      printMessage("Fault", (WsdlMessage)((Map.Entry)it.next()).getValue());
    }
    System.err.println("");
  }

  /**
   * Prints a message as namespace:localName, then one line per part giving its type or element
   * name, followed by its schema document when it has one.
   */
  private static void printMessage(String szName, WsdlMessage wmsg)
                                               throws Exception {
    // String concatenation prints null as the text "null", for example "Output: null" for an
    // operation without an output message.
    if (wmsg==null) {
      System.err.println("\t\t "+szName+": "+wmsg);
      return;
    } else {
      System.err.println("\t\t "+szName+": "+wmsg.getNamespaceUri()+
                         ":"+wmsg.getLocalName());
    }

    WsdlPart[] wparts = wmsg.getWsdlParts();
    // A null array prints "No parts", while an empty array prints nothing after the message line.
    if (wparts==null) {
      System.err.println("\t\t\t No parts");
      return;
    }
    for (int i=0; i<wparts.length; i++) {
      // Uses print, not println, because the type or element text below completes the same line.
      System.err.print("\t\t\t Part Name: "+wparts[i].getName());
      // Kind 1 is handled as a type part and cast to WsdlXsdTypePart; every other kind takes the
      // element-part branch.
      if (wparts[i].getKind() == 1) {
        WsdlXsdTypePart xsdtp = (WsdlXsdTypePart)wparts[i];
        System.err.println(" Type: "+xsdtp.getTypeNamespaceUri()+
                           ":"+xsdtp.getTypeLocalName());
        Document docShema = xsdtp.getSchema();
        if (docShema != null) {
          // The tilde lines frame the schema so its XML stands apart from the surrounding part
          // lines.
          System.err.println("~~~~~~~~~~~~~~~~~~");
          XmlUtil.write(docShema, System.err);
          System.err.println("~~~~~~~~~~~~~~~~~~");
        }
      } else {
        WsdlXsdElementPart xsdep = (WsdlXsdElementPart)wparts[i];
        System.err.println(" Element: "+xsdep.getElementNamespaceUri()+
                           ":"+xsdep.getElementLocalName());
        Document docShema = xsdep.getSchema();
        if (docShema != null) {
          System.err.println("~~~~~~~~~~~~~~~~~~");
          XmlUtil.write(docShema, System.err);
          System.err.println("~~~~~~~~~~~~~~~~~~");
        }
      }
    }
  }

  /**
   * Called when no argument is given and for any unrecognized flag, each time followed by exit
   * status 1.
   */
  private static void printUsage() {
    System.err.println("Usage java oracle.ds.v2.impl.service.engine.EngineDServiceFactoryTest\n"+
                       " -d directoryPath: loads a service definition from the supplied dir path \n"+
                       " -r path: loads a service definition from the supplied path in the classpath\n"+
                       " -z zipfile: loads a service definition from a zip file\n"+
                       " -w wsdl: loads a service definition from a wsdl file\n"+
                       "          A service name and a port name are required if more\n"+
                       "          services/ports are defined in the same wsdl\n"+
                       " -h: print this message");
  }
}
