/*
 * Builds a mutable service description entirely in memory and prints it back to standard error,
 * section by section: naming, package, organization, contact, a hand-built WSDL interface, and a
 * deployment with classification and caching. The model also gets one operation binding with an
 * adaptor and one output renderer. createDService() assembles the model. main then rewrites its
 * hrefs with fixHrefs, walks every section, and serializes the model to the directory named by its
 * first argument, if one is given. printOperation and printMessage walk the WSDL operations and
 * message parts. The File overload loads a model from a directory package instead; main does not
 * call it.
 */
package oracle.ds.v2.impl.service.engine.mutable;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.ds.v2.impl.service.engine.DefaultSdAdaptor;
import oracle.ds.v2.impl.service.engine.DefaultSdBinaryResources;
import oracle.ds.v2.impl.service.engine.DefaultSdCaching;
import oracle.ds.v2.impl.service.engine.DefaultSdClassification;
import oracle.ds.v2.impl.service.engine.DefaultSdContact;
import oracle.ds.v2.impl.service.engine.DefaultSdDeployment;
import oracle.ds.v2.impl.service.engine.DefaultSdInterface;
import oracle.ds.v2.impl.service.engine.DefaultSdNaming;
import oracle.ds.v2.impl.service.engine.DefaultSdOperationBinding;
import oracle.ds.v2.impl.service.engine.DefaultSdOrganization;
import oracle.ds.v2.impl.service.engine.DefaultSdPackage;
import oracle.ds.v2.impl.service.engine.DefaultSdRenderer;
import oracle.ds.v2.impl.service.engine.serializer.DirDServiceSerializer;
import oracle.ds.v2.impl.service.pkg.DirDServicePkg;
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
import oracle.ds.v2.service.engine.SdAdaptor;
import oracle.ds.v2.service.engine.SdAdaptorConstants;
import oracle.ds.v2.service.engine.SdBinaryResources;
import oracle.ds.v2.service.engine.SdOperationBinding;
import oracle.ds.v2.service.engine.SdOperationBindingConstants;
import oracle.ds.v2.service.engine.mutable.MutableDService;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlMessage;
import oracle.ds.v2.wsdl.WsdlOperation;
import oracle.ds.v2.wsdl.WsdlPart;
import oracle.ds.v2.wsdl.WsdlPortType;
import oracle.ds.v2.wsdl.WsdlXsdElementPart;
import oracle.ds.v2.wsdl.WsdlXsdTypePart;
import oracle.ds.v2.wsdl.parser.DefaultWsdlDocument;
import oracle.ds.v2.wsdl.parser.DefaultWsdlMessage;
import oracle.ds.v2.wsdl.parser.DefaultWsdlOperation;
import oracle.ds.v2.wsdl.parser.DefaultWsdlPortType;
import oracle.ds.v2.wsdl.parser.DefaultWsdlXsdTypePart;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MutableDServiceFactoryTest {
  /**
   * Wraps the directory in a DServicePkg first, so the factory reads the description from that
   * package rather than starting from an empty model.
   */
  private static MutableDService createDService(File fRoot) throws Exception {
    DServicePkg dirpkg = DirDServicePkg.createDServicePkg(fRoot);
    return MutableDServiceFactory.createDService(dirpkg);
  }

  /**
   * Fills an empty factory-made model one section at a time. Each Default* object is fully
   * populated before it is handed to ds, and the operation name "getCurrentPrice" reappears in the
   * caching, binding and renderer entries so main can find them by operation.
   */
  private static MutableDService createDService() throws Exception {
    MutableDService ds = MutableDServiceFactory.createDService();

    // SdNaming
    DefaultSdNaming sdNaming = new DefaultSdNaming();
    // The ID is a URN-style string, while NAME is the short name and DESCRIPTION is free text.
    sdNaming.setValue(SdNamingConstants.ID, "urn:services.xmethods.net:watcherService");
    sdNaming.setValue(SdNamingConstants.NAME, "watcherService");
    sdNaming.setValue(SdNamingConstants.DESCRIPTION, "An sample service built at run time");
    ds.setNaming(sdNaming);

    // SdPackage
    DefaultSdPackage sdPackage = new DefaultSdPackage();
    sdPackage.setValue(SdPackageConstants.VERSION, "1.00");
    sdPackage.setValue(SdPackageConstants.RELEASEDATE, "2001-08-15");
    sdPackage.setValue(SdPackageConstants.UPDATEURL, "2001-08-15");
    ds.setPackage(sdPackage);

    // SdOrganization
    DefaultSdOrganization sdOrganization = new DefaultSdOrganization();
    sdOrganization.setValue(SdOrganizationConstants.NAME, "services.xmethods.net");
    sdOrganization.setValue(SdOrganizationConstants.COPYRIGHT, "(c)services.xmethods.net");
    sdOrganization.setValue(SdOrganizationConstants.URL, "http://services.xmethods.net");
    sdOrganization.setValue(SdOrganizationConstants.LOGOURL, "http://services.xmethods.net");
    ds.setOrganization(sdOrganization);

    // SdContact
    DefaultSdContact sdContact = new DefaultSdContact();
    sdContact.setValue(SdContactConstants.NAME, "Sample");
    sdContact.setValue(SdContactConstants.EMAIL, "contact@mail.example");
    sdContact.setValue(SdContactConstants.PHONE, "5550");
    sdContact.setValue(SdContactConstants.FAX, "0000");
    sdContact.setValue(SdContactConstants.PAGER, "0000");
    sdContact.setValue(SdContactConstants.MOBILE, "0000");
    // Contacts are added rather than set, so a model can hold several; main reads them back as an
    // array and prints each with its index.
    ds.addContact(sdContact);

    // SdInterface
    DefaultSdInterface sdInterface = new DefaultSdInterface();

    // The WSDL model is built object by object instead of being parsed, so nothing here checks it
    // against a real WSDL file.
    DefaultWsdlDocument wsdlDocument = new DefaultWsdlDocument();

    wsdlDocument.setName("WatcherService");
    wsdlDocument.setTargetNamespace("http://www.xmethods.net/sd/WatcherService.wsdl");

    DefaultWsdlPortType wsdlPortType = new DefaultWsdlPortType();

    wsdlPortType.setName("WatcherPortType");

    DefaultWsdlOperation wsdlOperation = new DefaultWsdlOperation();

    wsdlOperation.setName("getCurrentPrice");
    // The style value is stored as given, and printOperation echoes it after "style:".
    wsdlOperation.setWsdlStyle(2);

    DefaultWsdlMessage wsdlInputMessage = new DefaultWsdlMessage();

    wsdlInputMessage.setLocalName("getCurrentPriceRequest");
    wsdlInputMessage.setNamespaceUri("http://www.xmethods.net/sd/WatcherService.wsdl");

    // The request message gets one part typed with prefix xsd and local name string; the response
    // below mirrors this with a float part named return.
    DefaultWsdlXsdTypePart wsdlPart1 = new DefaultWsdlXsdTypePart();

    wsdlPart1.setName("auction_id");
    wsdlPart1.setTypeLocalName("string");
    wsdlPart1.setTypePrefix("xsd");
    wsdlPart1.useXsdBuiltType();
    wsdlInputMessage.addWsdlPart(wsdlPart1);
    wsdlOperation.setInputMessage(wsdlInputMessage);

    DefaultWsdlMessage wsdlOutputMessage = new DefaultWsdlMessage();

    wsdlOutputMessage.setLocalName("getCurrentPriceResponse");
    wsdlOutputMessage.setNamespaceUri("http://www.xmethods.net/sd/WatcherService.wsdl");

    DefaultWsdlXsdTypePart wsdlPart2 = new DefaultWsdlXsdTypePart();

    wsdlPart2.setName("return");
    wsdlPart2.setTypeLocalName("float");
    wsdlPart2.setTypePrefix("xsd");
    wsdlPart2.useXsdBuiltType();
    wsdlOutputMessage.addWsdlPart(wsdlPart2);
    wsdlOperation.setOutputMessage(wsdlOutputMessage);
    // The operation is attached to the port type, and the port type to the document, only after
    // both messages are complete, so the document holds the finished structure.
    wsdlPortType.addWsdlOperation(wsdlOperation);
    wsdlDocument.addPortType(wsdlPortType);

    // The interface keeps both the whole document and the chosen port type; main enumerates
    // operations through getWsdlPortType, not through the document.
    sdInterface.setWsdlDocument(wsdlDocument);
    sdInterface.setWsdlPortType(wsdlPortType);
    ds.setInterface(sdInterface);

    // SdDeployment
    DefaultSdDeployment sdDeployment = new DefaultSdDeployment();

    // SdClassification
    DefaultSdClassification sdClassification = new DefaultSdClassification();
    sdClassification.setValue(SdClassificationConstants.CATEGORY, "cn=business");
    sdClassification.setValue(SdClassificationConstants.KEYWORDS, "AUCTION");
    // Classification belongs to the deployment, not to the service directly, so main reaches it
    // through getDeployment().getClassification().
    sdDeployment.setClassification(sdClassification);

    // SdCaching
    DefaultSdCaching sdCaching = new DefaultSdCaching();
    // The caching entry is keyed by this operation name, and main looks it up with
    // getCaching(wops[i].getName()), so it must match the WSDL operation name exactly for that
    // lookup to find it.
    sdCaching.setValue(SdCachingConstants.OPERATION_NAME, "getCurrentPrice");
    // Caching settings are stored as strings, so "0" and "false" are text values that main prints
    // back as they are.
    sdCaching.setValue(SdCachingConstants.MAX_AGE, "0");
    sdCaching.setValue(SdCachingConstants.SESSION_PRIVATE, "false");
    sdCaching.setValue(SdCachingConstants.USE_PROTOCOL, "false");
    sdDeployment.addCaching(sdCaching);

    ds.setDeployment(sdDeployment);

    DefaultSdOperationBinding sdOperationBinding = new DefaultSdOperationBinding();
    // The binding name ties it to the WSDL operation; main fetches it with getOperationBinding
    // using the same operation name.
    sdOperationBinding.setValue(SdOperationBindingConstants.NAME, "getCurrentPrice");
    // main asks the binding for four adaptor kinds in turn; only this one adaptor is built here,
    // so whichever slot it lands in is the only one with a name and parameters to print.
    DefaultSdAdaptor sdAdaptor = new DefaultSdAdaptor(0);
    sdAdaptor.setValue(SdAdaptorConstants.NAME, "oracle.ds.v2.engine.ioa.PartsMapAdaptor");
    // A fresh DOM document is created only to own the parameter element; the adaptor gets a single
    // empty namespaced element with no children or attributes.
    Document xmldoc = XmlUtil.createXmlDocument();
    Element param = xmldoc.createElementNS("http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR", "dsmapioa");
    sdAdaptor.setAdaptorParameters(param);
    sdOperationBinding.setAdaptor(sdAdaptor);
    ds.addOperationBinding(sdOperationBinding);

    // SdRenderer
    DefaultSdRenderer sdRenderer = new DefaultSdRenderer(SdRenderer.OUTPUT_RENDERER);
    sdRenderer.setValue(SdRendererConstants.TYPE, "text/html");
    sdRenderer.setValue(SdRendererConstants.USE, "encoded");
    sdRenderer.setValue(SdRendererConstants.STYLE, "rpc");
    sdRenderer.setValue(SdRendererConstants.ENCODING_STYLE,
                        "http://schemas.xmlsoap.org/soap/encoding");
    sdRenderer.setValue(SdRendererConstants.NAMESPACE, "http://tempuri.org");
    // Renderers are registered per operation name, the same key main later uses for both renderer
    // lookups.
    ds.addRenderer("getCurrentPrice", sdRenderer);

    return (ds);
  }

  /**
   * Runs build, href fixing, printing and optional serialization in that order. argv[0], if
   * present, is the output directory for DirDServiceSerializer.
   */
  public static void main(String[] argv) {
    try {

      MutableDService ds = MutableDServiceFactoryTest.createDService();

      // Before we serialize the Service Description model out,
      // we need to enforce a path mapping scheme to be used
      // in the DServiceSerializer
      ds.fixHrefs(new DirHrefPathMap(ds));

      System.err.println("======================================================");

      // Each section is read back through the interface getters, so the output shows what the
      // model stores after fixHrefs, not the local builder objects.
      SdNaming sdNaming = ds.getNaming();

      System.err.println("ID  : " + sdNaming.getValue(SdNamingConstants.ID));
      System.err.println("Name: " + sdNaming.getValue(SdNamingConstants.NAME));
      System.err.println("Desc: " + sdNaming.getValue(SdNamingConstants.DESCRIPTION));

      System.err.println("\n------------------------------------------------------");

      SdPackage sdPackage = ds.getPackage();

      System.err.println("Version: " + sdPackage.getValue(SdPackageConstants.VERSION));
      System.err.println("Release: " + sdPackage.getValue(SdPackageConstants.RELEASEDATE));
      System.err.println("Update : " + sdPackage.getValue(SdPackageConstants.UPDATEURL));

      System.err.println("\n------------------------------------------------------");

      SdOrganization sdOrganization = ds.getOrganization();

      // The href shown is the value on the organization after fixHrefs has run with the directory
      // path map.
      System.err.println("Organization (Href=" + ((DefaultSdOrganization)sdOrganization).getHref() +
                         "): ");

      if (sdOrganization != null) {
        System.err.println("Org_Name: " +
                           sdOrganization.getValue(SdOrganizationConstants.NAME));
        System.err.println("Org_Copy: " +
                           sdOrganization.getValue(SdOrganizationConstants.COPYRIGHT));
        System.err.println("Org_Url : " +
                           sdOrganization.getValue(SdOrganizationConstants.URL));
        System.err.println("Org_Logo: " +
                           sdOrganization.getValue(SdOrganizationConstants.LOGOURL));
      }

      System.err.println("\n------------------------------------------------------");

      // The loop runs only when the model returns a non-null array; an empty array prints just the
      // "Contacts:" header.
      SdContact[] sdContacts = ds.getContacts();

      System.err.println("Contacts: ");

      if (sdContacts != null) {
        for (int i = 0; i < sdContacts.length; i++) {
          // The casts to Default* types expose getHref, which the interfaces used here do not
          // declare; they rely on the model holding the default implementations built above.
          System.err.println("Contact" + i + " (Href=" + ((DefaultSdContact)sdContacts[i]).getHref() +
                             "):");
          System.err.println("Ctc_Name  : " +
                             sdContacts[i].getValue(SdContactConstants.NAME));
          System.err.println("Ctc_Email : " +
                             sdContacts[i].getValue(SdContactConstants.EMAIL));
          System.err.println("Ctc_Phone : " +
                             sdContacts[i].getValue(SdContactConstants.PHONE));
          System.err.println("Ctc_Fax   : " +
                             sdContacts[i].getValue(SdContactConstants.FAX));
          System.err.println("Ctc_Pager : " +
                             sdContacts[i].getValue(SdContactConstants.PAGER));
          System.err.println("Ctc_Mobile: " +
                             sdContacts[i].getValue(SdContactConstants.MOBILE));
        }
      }

      System.err.println("\n------------------------------------------------------");

      SdInterface sdInterface = ds.getInterface();

      System.err.println("Interface: (Href=" + ((DefaultSdInterface)sdInterface).getHref() + ")");
      System.err.println("Interface portType:" +
                         sdInterface.getValue(SdInterfaceConstants.PORT_TYPE));

      // Operations come from the port type stored on the interface, and this one array drives the
      // caching, renderer and binding sections below.
      WsdlPortType wpt = sdInterface.getWsdlPortType();

      WsdlOperation[] wops = wpt.getWsdlOperations();

      if (wops != null) {
        for (int i = 0; i < wops.length; i++) {
          printOperation(wops[i]);
        }
      }

      // Writes the interface's reference document root to standard error when the element is
      // present.
      Element eldoc = ((DefaultSdInterface)sdInterface).getRefDoc().getDocumentElement();

      if (eldoc != null) {
        XmlUtil.write(eldoc, System.err);
      }

      System.err.println("\n------------------------------------------------------");

      System.err.println("Deployment: ");

      SdDeployment sdep = ds.getDeployment();

      if (sdep != null) {
        SdClassification sdClassification = sdep.getClassification();

        if (sdClassification != null) {
          System.err.println("Classification: (Href=" +
                             ((DefaultSdClassification)sdClassification).getHref() +
                             ")");
          System.err.println("Cl_Category: " +
                             sdClassification.getValue(SdClassificationConstants.CATEGORY));
          System.err.println("Cl_Keywords:" +
                             sdClassification.getValue(SdClassificationConstants.KEYWORDS));
        }

        // Caching is looked up once per WSDL operation, so each operation in the port type is
        // expected to have a matching caching entry.
        if (wops != null) {
          for (int i = 0; i < wops.length; i++) {
            SdCaching sdCaching = sdep.getCaching(wops[i].getName());
            System.err.println("Cache_MaxAge : " + sdCaching.getValue(SdCachingConstants.MAX_AGE));
            System.err.println("Cache_Session: " +
                               sdCaching.getValue(SdCachingConstants.SESSION_PRIVATE));
            System.err.println("Cache_UseProt: " +
                               sdCaching.getValue(SdCachingConstants.USE_PROTOCOL));
          }
        }
      }

      System.err.println("\n------------------------------------------------------");

      System.err.println("Renderers: ");

      if (wops != null) {
        for (int i = 0; i < wops.length; i++) {
          // Input and output renderers are fetched separately for the same operation name; a null
          // array skips that half quietly.
          SdRenderer[] sdInputRenderers = ds.getInputRenderers(wops[i].getName());

          if (sdInputRenderers != null) {
            for (int j = 0; j < sdInputRenderers.length; j++) {
              SdRenderer sdr = sdInputRenderers[j];

              // The index j restarts at 0 for each operation and each direction, so "Renderer0"
              // can appear more than once.
              System.err.println("Renderer" + j + " (Href=" +
                                 ((DefaultSdRenderer)sdr).getHref() + ")");
              System.err.println("InRenderer_Type    : " +
                                 sdr.getValue(SdRendererConstants.TYPE));
              System.err.println("InRenderer_Use     : " +
                                 sdr.getValue(SdRendererConstants.USE));
              System.err.println("InRenderer_Style   : " +
                                 sdr.getValue(SdRendererConstants.STYLE));
              System.err.println("InRenderer_EncStyle: " +
                                 sdr.getValue(SdRendererConstants.ENCODING_STYLE));
              System.err.println("InRenderer_Namespac: " +
                                 sdr.getValue(SdRendererConstants.NAMESPACE));

              // The renderer document is optional; only renderers that carry one have their XML
              // written.
              if (sdr.getRendererDocument() != null) {
                XmlUtil.write(sdr.getRendererDocument(), System.err);
              }
            }
          }

          SdRenderer[] sdOutputRenderers = ds.getOutputRenderers(wops[i].getName());

          if (sdOutputRenderers != null) {
            for (int j = 0; j < sdOutputRenderers.length; j++) {
              SdRenderer sdr = sdOutputRenderers[j];

              System.err.println("Renderer" + j + " (Href=" +
                                 ((DefaultSdRenderer)sdr).getHref() + ")");
              System.err.println("OutRenderer_Type    : " +
                                 sdr.getValue(SdRendererConstants.TYPE));
              System.err.println("OutRenderer_Use     : " +
                                 sdr.getValue(SdRendererConstants.USE));
              System.err.println("OutRenderer_Style   : " +
                                 sdr.getValue(SdRendererConstants.STYLE));
              System.err.println("OutRenderer_EncStyle: " +
                                 sdr.getValue(SdRendererConstants.ENCODING_STYLE));
              System.err.println("OutRenderer_Namespac: " +
                                 sdr.getValue(SdRendererConstants.NAMESPACE));

              if (sdr.getRendererDocument() != null) {
                XmlUtil.write(sdr.getRendererDocument(), System.err);
              }
            }
          }
        }
      }

      System.err.println("\n------------------------------------------------------");

      System.err.println("Operationbindings: ");

      if (wops != null) {
        for (int i = 0; i < wops.length; i++) {
          System.err.println("##### Operation: " + wops[i].getName());

          // The binding is looked up by operation name and then queried for each adaptor kind
          // below: input, execution, protocol and output.
          SdOperationBinding sdOpBind = ds.getOperationBinding(wops[i].getName());


          System.err.println("##### IA Operation: " + wops[i].getName());

          // For each adaptor kind the header line is always printed, while the name and parameter
          // XML are printed only when that slot holds an adaptor.
          SdAdaptor sdAdaptor = sdOpBind.getAdaptor(SdAdaptor.INPUT_ADAPTOR);

          if (sdAdaptor != null) {
            System.err.println("##### IA Name: " + sdAdaptor.getValue(SdAdaptorConstants.NAME));

            Element elAdaptorParams = sdAdaptor.getAdaptorParameters();

            if (elAdaptorParams != null) {
              // The parameters are written as XML, so the empty dsmapioa element built in
              // createDService shows up here for the slot that holds it.
              XmlUtil.write(elAdaptorParams, System.err);
            }
          }

          System.err.println("##### EA Operation: " + wops[i].getName());

          sdAdaptor = sdOpBind.getAdaptor(SdAdaptor.EXECUTION_ADAPTOR);

          if (sdAdaptor != null) {
            System.err.println("##### EA Name: " + sdAdaptor.getValue(SdAdaptorConstants.NAME));

            Element elAdaptorParams = sdAdaptor.getAdaptorParameters();

            if (elAdaptorParams != null) {
              XmlUtil.write(elAdaptorParams, System.err);
            }
          }

          System.err.println("##### PA Operation: " + wops[i].getName());

          sdAdaptor = sdOpBind.getAdaptor(SdAdaptor.PROTOCOL_ADAPTOR);

          if (sdAdaptor != null) {
            System.err.println("##### PA Name: " + sdAdaptor.getValue(SdAdaptorConstants.NAME));

            Element elAdaptorParams = sdAdaptor.getAdaptorParameters();

            if (elAdaptorParams != null) {
              XmlUtil.write(elAdaptorParams, System.err);
            }
          }

          System.err.println("##### OA Operation: " + wops[i].getName());

          sdAdaptor = sdOpBind.getAdaptor(SdAdaptor.OUTPUT_ADAPTOR);

          if (sdAdaptor != null) {
            System.err.println("##### OA Name: " + sdAdaptor.getValue(SdAdaptorConstants.NAME));

            Element elAdaptorParams = sdAdaptor.getAdaptorParameters();

            if (elAdaptorParams != null) {
              XmlUtil.write(elAdaptorParams, System.err);
            }
          }
        }
      }


      System.err.println("\n------------------------------------------------------");

      // createDService sets no binary resources, so this prints only if the model supplies an
      // object on its own.
      SdBinaryResources sdBinaryResources = ds.getBinaryResources();

      if (sdBinaryResources != null) {
        System.err.println("BinaryResource (Href=" +
                           ((DefaultSdBinaryResources)sdBinaryResources).getResourceHref() +
                           ")");
      }

      // Serialization runs last, after fixHrefs and the printout, so the files are written using
      // the same hrefs that were printed above.
      if (argv.length > 0) {
        DirDServiceSerializer serializer = new DirDServiceSerializer(argv[0]);

        serializer.write(ds);
      }
    } catch (DServiceException dse) {
      dse.printStackTraceWithNestedException();
    } catch (WsdlException we) {
      we.printStackTraceWithNestedException();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Prints the operation line, then the input message, the output message and each fault message
   * in the map's iteration order; the map keys are not printed, only the message values.
   */
  private static void printOperation(WsdlOperation wop) throws Exception {
    System.err.println("\t Operation: " + wop.getName() + " style: " + wop.getWsdlStyle());

    WsdlMessage wmsg = null;

    wmsg = wop.getInputMessage();
    printMessage("Input", wmsg);

    wmsg = wop.getOutputMessage();
    printMessage("Output", wmsg);

    // getFaultMessages is iterated without a null check, so this path expects a map, possibly
    // empty, rather than null.
    Map mapFaults = wop.getFaultMessages();
    Set entries = mapFaults.entrySet();
    Iterator it = entries.iterator();

    while (it.hasNext()) {
      printMessage("Fault", (WsdlMessage)((Map.Entry)it.next()).getValue());
    }

    System.err.println("");
  }

  /**
   * Handles one message at a time. A null message prints as "null" and returns, a null parts array
   * prints "No parts", and otherwise each part is printed by kind.
   */
  private static void printMessage(String szName, WsdlMessage wmsg) throws Exception {
    if (wmsg == null) {
      System.err.println("\t\t " + szName + ": " + wmsg);
      return;
    }

    System.err.println("\t\t " + szName + ": " + wmsg.getNamespaceUri() + ":" +
                       wmsg.getLocalName());

    WsdlPart[] wparts = wmsg.getWsdlParts();

    if (wparts == null) {
      System.err.println("\t\t\t No parts");
      return;
    }

    for (int i = 0; i < wparts.length; i++) {
      // print, not println, is used so the type or element details below finish the same line as
      // the part name.
      System.err.print("\t\t\t Part Name: " + wparts[i].getName());

      // kind 1 is an XSD type part, anything else an XSD element part
      if (wparts[i].getKind() == 1) {
        WsdlXsdTypePart xsdtp = (WsdlXsdTypePart)wparts[i];

        System.err.println(" Type: " + xsdtp.getTypeNamespaceUri() + ":" +
                           xsdtp.getTypeLocalName());

        // When a part carries a schema document, it is written between tilde lines so its XML
        // stands apart from the part listing.
        Document docShema = xsdtp.getSchema();

        if (docShema != null) {
          System.err.println("~~~~~~~~~~~~~~~~~~");
          XmlUtil.write(docShema, System.err);
          System.err.println("~~~~~~~~~~~~~~~~~~");
        }
      } else {
        // Every kind other than 1 is cast to an element part, so a part whose kind is neither of
        // these would fail the cast here.
        WsdlXsdElementPart xsdep = (WsdlXsdElementPart)wparts[i];

        System.err.println(" Element: " + xsdep.getElementNamespaceUri() + ":" +
                           xsdep.getElementLocalName());

        Document docShema = xsdep.getSchema();

        if (docShema != null) {
          System.err.println("~~~~~~~~~~~~~~~~~~");
          XmlUtil.write(docShema, System.err);
          System.err.println("~~~~~~~~~~~~~~~~~~");
        }
      }
    }
  }
}
