package oracle.j2ee.jndi;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This is the concrete implementation of the JNDI bindings parser.
 * <P>This implementation assumes that the input file is valid JNDI bindings, with no validity 
 * checking.</P>
 *
 */
class JNDITreeParserImpl implements JNDITreeParser {

    /* ClassName of a Context */
   private static final String CONTEXT_CLASS_NAME = "javax.naming.Context";
	
   private static final String JDBC_DATA_TYPE = "jdbc";
   private static final String JMS_DATA_TYPE  = "jms";

   private String          m_xmlBindings;
   private DocumentBuilder m_docBuilder;

   // key = application name, binding = List of jndi bindings for application
   private HashMap m_mapOfApplicationNamesToBindings;
	

   /**
    * Creates a parser with no input loaded, you must invoke the <code>init(String)</code> method
    * before using the other APIs
    * @param builder An instance of DocumentBuilder. This parser needs the DocumentBuilder to parse the bindings file.
    */	
   protected JNDITreeParserImpl(DocumentBuilder builder) {
      m_xmlBindings = null;
      m_docBuilder  = null;
      m_mapOfApplicationNamesToBindings = new HashMap();
      m_docBuilder = builder;
   }
	

   /**
    *   Initialize the parser, you must invoke this method
    *   before using the other APIs
    *   @param xmlBindings A String representing the xml data that is an entire jndi bindings tree. 
    *   @return true If initialization was successful and the bindings String was parsed w/o error.
    */
   public boolean init(String xmlBindings) {
      boolean result = false;
      m_xmlBindings = xmlBindings;
		
      // The string is kept before parsing, so a failed parse still leaves m_xmlBindings set; the
      // empty map is what keeps queries blocked.
      InputSource is = new InputSource(new StringReader(m_xmlBindings));
      Document    doc;
      try {
         doc = m_docBuilder.parse(is);
         // A parse that succeeds adds to the existing map, so calling init() again merges with
         // earlier results rather than replacing them.
         buildObjectModelFromDocument(doc);
         result = true;
      } catch ( SAXException e) {
         e.printStackTrace();
         result = false;
      } catch ( IOException e) {
         e.printStackTrace();
         result = false;
      }
      return result ;
   }
	
	
   /**
    *  Retrieve a list of the application names from the bindings String parsed on <code>init()</code>
    *  @return  An unmodifiable Set of the String names of the applications in the bindings String. 
    */
   public Set getAllApplicationNames() {
      verifyParserState();
      return Collections.unmodifiableSet(m_mapOfApplicationNamesToBindings.keySet());
   }
	

   /**
    *   For a given application name in the bindings file return all
    *   of the jndi bindings that are present for that application.
    *   @param applicationName The name of the application from which you wish to retrieve the bindings. 
    *   @return An unmodifiable Collection of jndi bindings. 
    */
   public Collection getBindings(String applicationName) {
      verifyParserState();
      if (m_mapOfApplicationNamesToBindings.containsKey(applicationName)) {
         return Collections.unmodifiableList(
            (List) m_mapOfApplicationNamesToBindings.get(applicationName));
      }
      // An unknown application yields an empty list, not null, so callers and the recursive
      // searches can iterate it directly.
      return Collections.EMPTY_LIST;
   }
	
	
   /**
    *   Retrieves all bindings in a specific application that match the specified type.
    *   The type name is the fully qualified java class name. This search will always
    *   return the full absolute names of matches. Search example String: "java.lang.String"
    *   @param applicationName The application name String to search
    *   @param typeName fully qualified java name to search for
    *   @return An unmodifiable collection of all fully qualified absolute paths that are 
    *           of the given type.
    */
   public Collection queryOnType(String applicationName, String typeName) {
      verifyParserState();

      List listOfBindings 			 = new LinkedList();
      Collection applicationBindings = getBindings(applicationName);
			
      recursiveQueryOnType(applicationBindings, typeName, listOfBindings, "");
      return Collections.unmodifiableList(listOfBindings);
   }
	
	
   /**
    *  Retrieves just the jdbc binding trees from within the given application in the bindings file
    *  @param applicationName The application name from which you wish to retrieve the data sources
    *  @return An unmodifiable Collection of data source bindings from the given application.
    */
   public Collection queryDataSources(String applicationName) {
      verifyParserState();
      return queryApplicationForType(applicationName, JDBC_DATA_TYPE); 
   }
	
	
   /**
    *  Retrieves just the jms binding trees from within the given application in the bindings file
    *  @param applicationName The application name from which you wish to retrieve JMS Resources
    *  @return An unmodifiable Collection of jms bindings from the given application.  
    */
   public Collection queryJMSResources(String applicationName) {
      verifyParserState();
      return queryApplicationForType(applicationName, JMS_DATA_TYPE);
   }
   
   
   /**
    *  Check to see if a binding name exists in ANY of the applications
    *  that were located in the input file.  
    *  @param bindingName The given binding name for which to search
    *  @return true if the binding exists within one or more of the applications
    */
   public boolean isBindingPresent(String bindingName) {
      verifyParserState();
      boolean boolToReturn = false;
      Set setOfApplicationNames = getAllApplicationNames();
      Iterator iterator = setOfApplicationNames.iterator();
      
      // check for a match in each application
      while (iterator.hasNext()) {
         String appName = (String) iterator.next();
         if (isBindingPresent(appName, bindingName)) {
            boolToReturn = true;
            break;
         }
      }
      
      return boolToReturn;
   }
   

   /**
    *  Check to see if a binding name exists within the given app
    *  @param applicationName The name of the application to search
    *  @param bindingName The given binding name for which to search
    *  @return true if the binding exists within the application
    */
   public boolean isBindingPresent(String applicationName, String bindingName) {
      verifyParserState();
      boolean boolToReturn = false;
      Collection bindings = getBindings(applicationName);
      boolToReturn = recursiveSearchForBinding(bindingName, bindings);
      return boolToReturn;
   }
   
   
   /**
    * Verifies that the bindings file has been parsed into the object model or throws an exception
    */
   private void verifyParserState() {
      // An init() whose document held no application elements leaves the map empty, so every query
      // still throws here even though init() returned true.
      if ((m_xmlBindings == null) || (m_mapOfApplicationNamesToBindings.size() == 0)) {
         throw new IllegalStateException("This method cannot be called before init()");
      }
   }
   
   
   // RECURSIVE METHODS
   private void recursiveQueryOnType(Collection applicationBindings, String typeName, List listOfBindings, String path) {
      String fullPathToBinding;
		
      Iterator iterator = applicationBindings.iterator();
      while (iterator.hasNext()) {
         JNDIBinding binding = (JNDIBinding)iterator.next();
         
         // need the fully qualified path to the binding
         if (path.length() == 0) {
            fullPathToBinding = binding.getName();
         }
         else {
            // Paths join with "/", e.g. path "jdbc" and name "OracleDS" give "jdbc/OracleDS".
            fullPathToBinding = new StringBuffer().append(path).
                                                   append("/").
                                                   append(binding.getName()).
                                                 toString();
         }
         
         if (binding.getType().equals(typeName)) {
            listOfBindings.add(fullPathToBinding);
         }
		
         // Only bindings typed as Context are descended into, and a matching Context is itself
         // listed before its children.
         if (binding.getType().equals(CONTEXT_CLASS_NAME)) {
            recursiveQueryOnType(binding.getSubBindings(), typeName, listOfBindings, fullPathToBinding);
         }
      }	
   }


   private boolean recursiveSearchForBinding(String bindingName, Collection bindings) {
      String contextName;
      String restOfName;
      
      // isolate top nodes name
      int indexOfSlash = bindingName.indexOf("/");
      if (indexOfSlash == -1) {
         // we're at the last binding
         return searchForBinding(bindingName, bindings);
      } else {
         contextName  = bindingName.substring(0,indexOfSlash);
         restOfName   = bindingName.substring(indexOfSlash+1);  
         // search down the tree
         Iterator iterator = bindings.iterator();
         while (iterator.hasNext()) {
            JNDIBinding binding = (JNDIBinding)iterator.next();
            // The first binding with this name decides; a later sibling with the same name is
            // never searched.
            if (binding.getName().equals(contextName)) {
               return recursiveSearchForBinding(restOfName, binding.getSubBindings());
            }
         }
         return false;
      }
   }
   
   
   private boolean searchForBinding(String bindingName, Collection bindings) {
      boolean boolToReturn = false;
      Iterator iterator = bindings.iterator();
      while (iterator.hasNext()) {
         JNDIBinding binding = (JNDIBinding)iterator.next();
         if (binding.getName().equals(bindingName)) {
            boolToReturn = true;
            break;
         }
      }  
      return boolToReturn;
   }
   
   
   // PARSING INFRASTRUCTURE METHODS
   private void buildObjectModelFromDocument(Document document) {
      Element rootElement              = document.getDocumentElement();
      NodeList listOfApplications      = rootElement.getElementsByTagName("application");
      Element  applicationNode;
		
      for (int i = 0; i < listOfApplications.getLength(); i++) {
         applicationNode = (Element)listOfApplications.item(i);
         parseJNDIBindings(applicationNode);
      }
   }


   /*
      Maps the application's name to a List of the JNDIBindings directly beneath it.
    */
   private void parseJNDIBindings(Element applicationElement) {
      List listOfBindings   		= new LinkedList();
      NodeList bindings     		= applicationElement.getElementsByTagName("jndi-binding");
      Element bindingElement;
      JNDIBinding newBinding;
		
      // only direct children of the application are top-level jndi bindings
      for (int i=0; i < bindings.getLength(); i++ ){
         bindingElement = (Element) bindings.item(i);
         // getElementsByTagName returns all descendants, so this parent check keeps nested
         // bindings out of the application's top-level list.
         if (bindingElement.getParentNode().equals(applicationElement)) {
            newBinding = buildRecursiveBinding(bindingElement);
            listOfBindings.add(newBinding);
         }
      }
		
      // A repeated application name replaces the earlier entry; an element without a name
      // attribute is stored under the empty string.
      m_mapOfApplicationNamesToBindings.put(applicationElement.getAttribute("name"), 
                                          listOfBindings);
   }
	
	
   private JNDIBinding buildRecursiveBinding(Element binding) {
      // Assumes each binding has name and class-name elements with text; a missing element or
      // empty text throws NullPointerException, which init() does not catch.
      String  name       	= binding.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
      String  type	        	= binding.getElementsByTagName("class-name").item(0).getFirstChild().getNodeValue();
      String  objectInfo  	= null;
		
      // Contexts carry no object-info, so their objectInfo stays null; any other type must have
      // one or the lookup throws.
      if (!type.equals(CONTEXT_CLASS_NAME)) {
         objectInfo = binding.getElementsByTagName("object-info").item(0).getFirstChild().getNodeValue();
      }
      
      JNDIBindingImpl newBinding = 
         new JNDIBindingImpl(name, type, objectInfo);
		
      // get all the bindings for this binding by checking for bindings by the parent property
      if (newBinding.getType().equals(CONTEXT_CLASS_NAME)) {
         NodeList listOfBindings = binding.getElementsByTagName("jndi-binding");
         JNDIBinding subBinding;
         Element subNode;
				
         // recursively add subBindings to this new Binding
         for (int i = 0; i < listOfBindings.getLength(); i++) {
            subNode = (Element)listOfBindings.item(i);
            
            // Same descendant filter as for applications: only direct children become
            // sub-bindings, deeper ones are added by the recursive call.
            if (subNode.getParentNode().equals(binding)) {
               subBinding = buildRecursiveBinding(subNode);
               newBinding.addBinding(subBinding);
            }
         }
      }
      return newBinding;
   }

   private Collection queryApplicationForType(String applicationName, String dataType) {

      Collection bindingsToReturn = new LinkedList();
      Collection applicationBindings = getBindings(applicationName);
		
      if (applicationBindings != null) {
         Iterator iterator = applicationBindings.iterator();
         boolean foundDataSourceContext = false;

         // Only the first top-level binding named "jdbc" or "jms" is used, and its direct
         // sub-bindings are returned without recursion.
         while (iterator.hasNext() && !foundDataSourceContext) {
            JNDIBinding binding = (JNDIBinding)iterator.next();
            if (binding.getName().equals(dataType)) {
               bindingsToReturn = binding.getSubBindings();
               foundDataSourceContext = true;
            }
         }
      }
	  return Collections.unmodifiableCollection(bindingsToReturn);
   }


   /**
    *   Private static class to represent the actual JNDIBinding object.
    */
   private static class JNDIBindingImpl implements JNDIBinding {
      private String     m_name;
      private String   	m_type;
      private Collection m_bindings;
      private String     m_objectInfo;
		
      private JNDIBindingImpl(String name, String type, String objectInfo) {
         m_name       = null;
         m_type       = null;
         m_objectInfo = null;
         m_bindings   = new LinkedList();

         m_name       = name;
         m_type       = type;
         m_objectInfo = objectInfo;
      }

      public String getName() {
         return m_name;
      }
	
      /**
       *   @return The fully qualified class name associated with this JNDI Object
       */
      public String getType() {
         return m_type;
      }
	
      /**
       *   Returns null if this JNDIBinding represents a context.
       *   @return null if this is a context 
       */
      public String getObjectInfo()
      {
         return m_objectInfo;
      }

      /**
       *   Returns any subBindings that are bound below this binding.
       * @return any subBindings beneath this binding, will always return an empty 
       *         Collection if this binding is not a context
       */
      public Collection getSubBindings() {
         // The live list is returned, so a caller can change the tree through it.
         return m_bindings;
      }

      /**
       *   Internal method for assembling the Object Model, used for parsing
       *   @param subBinding A JNDIBinding that should be bound beneath the binding that this is invoked on
       */
      private void addBinding(JNDIBinding subBinding) {
         m_bindings.add(subBinding);
      }
   }
}
