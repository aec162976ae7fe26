package oracle.oc4j.admin.management.mbeans;

import java.io.StringWriter;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * JMX resource that renders an application's JNDI tree, either as indented text or as XML.
 */
public class JNDIResource extends J2EEResourceBase implements JNDIResourceMBean {

  private static final String CONTEXT_CLASS_NAME;
  private static final String SCHEMA_NAMESPACE_LOCATION = "http://www.w3.org/2001/XMLSchema-instance";
  private static final String SCHEMA_NAME = "oc4j-jndi-bindings-10_0.xsd";
  private static final String SCHEMA_LOCATION = "http://xmlns.oracle.com/oracleas/schema/oc4j-jndi-bindings-10_0.xsd";
  private static Logger m_logger;
  /**
   * Root context whose tree is rendered; stays null when the Locale constructor is used.
   */
  private Context applicationContext_ = null;

  public JNDIResource(String applicationName, Context applicationContext) {
    super(applicationName);
    // The object name is scoped by server and application, so one instance exists per application.
    super.setBaseObjectName( ":j2eeType=JNDIResource," +
                                   "name=" + getQuotedName() + "," +
                                   "J2EEServer=" + getJ2eeServerName() + "," +
                                   "applicationName=" + applicationName);
    applicationContext_ = applicationContext;
    setupMetaData();
  }

  /**
   * Registers the metadata only; the context stays null.
   */
  public JNDIResource(Locale l) {
      super(l);

      setupMetaData();
  }

  /**
   * Returns null if listing the tree fails; the exception is logged at FINE level only.
   */
  public String getBindingsAsString() {

    StringBuffer strToReturn = null;

    try {
      strToReturn = new StringBuffer();
      buildJNDITreeAsString(applicationContext_, strToReturn);
    } catch(NamingException e) {
      m_logger.log(Level.FINE, "Exception in building bindings string", e);
      return null;
    }

    return strToReturn.toString();
  }

  /**
   * This method returns a String that correspond to the root element of the XML bindings
   * document.
   * @return String The xml byte stream in a string
   */
  public String getBindingsAsXMLString() {

    String result;

    try {
      result = buildJNDITreeAsXML(applicationContext_);
    } catch (ParserConfigurationException e) {
      m_logger.log(Level.FINE, "Exception in building XML bindings", e);
      return null;
    } catch (TransformerException  e) {
      m_logger.log(Level.FINE, "Exception in building XML bindings", e);
      return null;
    }

    return result;
  }


  private void setupMetaData () {

    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "getBindingsAsString",
        getLocalizedMessage ("jndiresource_getBindingsAsString"),
        new MBeanParameterInfo [] {

        },
        "java.lang.String",
        MBeanOperationInfo.INFO));

    addModelMBeanOperationInfo (
      new ModelMBeanOperationInfo (
        "getBindingsAsXMLString",
        getLocalizedMessage ("jndiresource_getBindingsAsXMLString"),
        new MBeanParameterInfo [] {

        },
        String.class.getName(),
        MBeanOperationInfo.INFO));

  }

  /**
   * This method governs the writing of the JNDI tree
   * @param context The initial context used to obtain the list of objects
   * @param strToReturn The StringBuffer object used to hold the contents of the string being built
   * @throws javax.naming.NamingException
   */
  private void buildJNDITreeAsString(Context context, StringBuffer strToReturn) throws NamingException {
    buildJNDITreeRecursive(context, strToReturn, 0);
  }

  /**
   * This method actually recurses down the JNDI tree
   * @param context The current context that is being "listed"
   * @param strToReturn The string representation of the tree
   * @param indentationCount The current depth of the recursive structure
   * @throws javax.naming.NamingException
   */
  private void buildJNDITreeRecursive(Context context,
                                      StringBuffer strToReturn,
                                      int indentationCount) throws NamingException {

    // list() yields names and class names without resolving objects; the XML path uses
    // listBindings instead.
    NamingEnumeration bindingEnum = context.list("");

    //build the number of tab characters that will need to be added on
    //to the string for display purposes
    String tabIndent = "";
    // Example: depth 2 gives two tab characters before each line.
    for(int i = 0; i < indentationCount; i++) {
      tabIndent = tabIndent + "\t";
    }

    while(bindingEnum.hasMore()) {
      NameClassPair binding = (NameClassPair)bindingEnum.next();

      // Subcontexts are recognised by their reported class name equalling javax.naming.Context,
      // not by instanceof.
      if (binding.getClassName().equals(CONTEXT_CLASS_NAME)) {
          strToReturn.append(tabIndent + binding.toString() + "\n");
          // An entry with an empty name is not followed, since an empty name would look up the
          // current context and recurse without end.
          if (binding.getName().length() > 0) {
            try {
            Context subContext = (Context)context.lookup(binding.getName());
            buildJNDITreeRecursive(subContext, strToReturn, indentationCount + 1);
            } catch(NamingException e) {
              m_logger.log(Level.FINE, "Exception thrown from subContext lookup, skipping this context", e);
            continue;
            }
          }
      } else {
        strToReturn.append(tabIndent + binding.toString() + "\n");
      }
    }

  }

  /**
   * This method governs the writing of the JNDI tree
   * @param context The initial context used to obtain the list of objects
   * @return The XML document as a string, or null if the tree could not be read
   * @throws javax.xml.parsers.ParserConfigurationException
   * @throws javax.xml.transform.TransformerException
   */
  private String buildJNDITreeAsXML(Context context) throws ParserConfigurationException, TransformerException {

    String strToReturn = null;

    DocumentBuilderFactory buildFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder docBuilder = buildFactory.newDocumentBuilder();

    //create an empty document object
    Document document = docBuilder.newDocument();

    Element rootElement = document.createElement("oc4j-jndi-bindings");
    // Only the document element is appended to the document; everything else nests under the
    // single application element.
    document.appendChild(rootElement);

    //create application
    Element applicationElement = document.createElement("application");
    applicationElement.setAttribute("name", getName());
    rootElement.appendChild(applicationElement);

    //add meta-data attributes
    rootElement.setAttribute("xmlns:xsi", SCHEMA_NAMESPACE_LOCATION);
    rootElement.setAttribute("xsi:noNamespaceSchemaLocation", SCHEMA_LOCATION);

    try {
      buildJNDITreeAsXMLRecursive(context, document, applicationElement);

      //Get XML string from the node object created above
      strToReturn = buildStringfromDOM(document);
    } catch(NamingException e) {
        //set the string equal to NULL
        strToReturn = null;
    }

    return strToReturn;
  }

  /**
   * This method build the actual string representation from the specific DOM document passed to it
   * @param document The Document object containing the DOM tree
   * @return The resulting string representation in XML
   * @throws javax.xml.transform.TransformerException
   */
  private static String buildStringfromDOM(Document document) throws TransformerException {
    StringWriter writer = null;

    writer = new StringWriter();

    //use a transformer object to attain the string results
    Transformer t = TransformerFactory.newInstance().newTransformer();
    // Turns on indented output; the indent width depends on the transformer implementation.
    t.setOutputProperty(OutputKeys.INDENT, "yes");

    //transform
    DOMSource sourceDOM = new DOMSource(document);
    StreamResult resultStream = new StreamResult(writer);
    t.transform(sourceDOM, resultStream);

    return writer.getBuffer().toString();
  }

  /**
   *   This method recursively builts the dom document from the JNDI directory structure.
   * @param context The initial context used to obtain the list of objects
   * @param document The DOM document the elements are created in
   * @param rootElement The root of the DOM document
   * @throws javax.naming.NamingException
   */
  private void buildJNDITreeAsXMLRecursive(Context context,
                                            Document document,
                                            Element rootElement) throws NamingException {
    // listBindings resolves each bound object, so the Context instanceof check below can be used.
    NamingEnumeration bindingEnum = context.listBindings("");

    while(bindingEnum.hasMore()) {
      Binding binding = (Binding)bindingEnum.next();

      // Empty names are skipped, which prevents self-recursion and empty binding elements.
      if (binding.getName().length() > 0) {

        Element bindingElement = document.createElement("jndi-binding");
        Element name = document.createElement("name");
        Text nameText = document.createTextNode(binding.getName());
        Element className = document.createElement("class-name");

        // The binding element is attached before recursion, so children nest under their parent
        // context's element.
        rootElement.appendChild(bindingElement);
        bindingElement.appendChild(name);
        name.appendChild(nameText);
        bindingElement.appendChild(className);

        Object boundObj = binding.getObject();
        if (boundObj instanceof Context) {
            Text classNameText = document.createTextNode(CONTEXT_CLASS_NAME);
            className.appendChild(classNameText);
            try {
              Context subContext = (Context)context.lookup(binding.getName());
              buildJNDITreeAsXMLRecursive(subContext, document, bindingElement);
            } catch(NamingException e) {
              m_logger.log(Level.FINE, "Exception thrown from  subcontext.listBindings(), skipping this subContext", e);
            continue;
            }


        } else {
            Text classNameText = document.createTextNode(binding.getClassName());
            className.appendChild(classNameText);

            // object-info is written only for a non-null bound object whose toString is not null.
            if (boundObj != null && boundObj.toString() != null) {
              Element objectInfo = document.createElement("object-info");
              Text objectInfoText = document.createTextNode(boundObj.toString());
              bindingElement.appendChild(objectInfo);
              objectInfo.appendChild(objectInfoText);
            }
        }
      }
    }

  }

  static {
      // The logger and context class name are initialised in this static block, which the compiler
      // places after the field initialisers.
      m_logger = Logger.getLogger(JNDIResource.class.getName());
      CONTEXT_CLASS_NAME = Context.class.getName();
  }
}
