/*
 * Builds an in-memory XML document that describes a deployed service, for an XSL processor to
 * transform. createXslSourceDocument drives the whole process. It adds Naming, Proxy and Wallet
 * children under a Service root, then one Operation per WSDL port-type operation carrying its
 * Input and Output parts and its Java return type, then an optional mapTypes section. Each part's
 * Java type comes from the WSDL part through the XML-to-Java mapping registry. The encoding style
 * used is that of the operation's starting adaptor for inputs or its ending adaptor for outputs,
 * falling back to the constructor's style when that is blank. getServiceName returns null until
 * addNaming has run.
 */
package oracle.ds.v2.ejbgen;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ds.v2.DsException;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.adaptor.ProtocolAdaptor;
import oracle.ds.v2.engine.EncodingStyleException;
import oracle.ds.v2.impl.engine.AdaptorClassLoaderManager;
import oracle.ds.v2.impl.engine.AdaptorUtils;
import oracle.ds.v2.impl.system.typemap.XmlJavaTypeMap;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdInterface;
import oracle.ds.v2.service.SdNaming;
import oracle.ds.v2.service.SdNamingConstants;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.SdAdaptor;
import oracle.ds.v2.service.engine.SdOperationBinding;
import oracle.ds.v2.util.java.JavaUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlMessage;
import oracle.ds.v2.wsdl.WsdlOperation;
import oracle.ds.v2.wsdl.WsdlPart;
import oracle.ds.v2.wsdl.WsdlPortType;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Generates the source(xsl) document for the xsl processor to transform.
 */
class GeneratorSource implements EjbGeneratorConstants{
   
   /**
    * Used for debug output, including the full serialized document.
    */
   private static Logger ms_logger = LoggerFactory.getInstance(
      GeneratorSource.class.getName());
   
   /**
    * Tags used in the XSL document definition.
    */
   private static final String TAG_SERVICE = "Service";
   /**
    * Element names written into the document; any stylesheet that reads it must use the same
    * names.
    */
   private static final String TAG_NAMING = "Naming";
   private static final String TAG_NAMING_ID = "Id";
   private static final String TAG_NAMING_EJB = "Ejb";
   private static final String TAG_NAMING_DISPLAY = "Display";
   private static final String TAG_NAMING_DESCRIPTION = "Description";
   private static final String TAG_PROXY = "Proxy";
   private static final String TAG_WALLET = "Wallet";
   private static final String TAG_OP = "Operation";
   private static final String TAG_OP_INPUT = "Input";
   private static final String TAG_OP_OUTPUT = "Output";
   private static final String TAG_PART = "Part";
   private static final String TAG_CLASS = "Class";
   private static final String TAG_MAP_TYPES = "mapTypes";
   private static final String TAG_MAP = "map";

   /**
    * Attributes used in the XSL document defintion.
    */
   private static final String ATTR_NAME = "name";

   /**
    * Attribute names for the Class element describing each part's Java type.
    */
   private static final String IS_PRIMITIVE = "isPrimitive";
   private static final String OBJ_CLASS_NAME = "objectClassName";
   private static final String ATTR_SERVICE_PATH = "path";
   
   private static final String ATTR_PROXY_HOST = "host";
   private static final String ATTR_PROXY_PORT = "port";
   
   private static final String ATTR_WALLET_LOC = "location";

   private static final String ATTR_OP_RETURNTYPE = "returnType";
   private static final String ATTR_OP_ARRAYTYPE = "arrayType";
   private static final String ATTR_OP_METHODNAME = "methodName";
   private static final String ATTR_OP_ALIGNSPACES = "alignSpaces";
   private static final String ATTR_OP_INPUT = "input";
   private static final String ATTR_OP_OUTPUT = "output";

   /**
    * Attribute names for each map element under mapTypes, one set per custom type mapping.
    */
   private static final String ATTR_MAP_TYPES_JAR = "jar";
   private static final String ATTR_MAP_ENC_STYLE = "encodingStyle";
   private static final String ATTR_MAP_NAMESPACE = "namespace-uri";
   private static final String ATTR_MAP_LOCALNAME = "local-name";
   private static final String ATTR_MAP_JAVATYPE = "java-type";
   private static final String ATTR_MAP_XML2JAVA = "xml2java-class-name";
   private static final String ATTR_MAP_JAVA2XML = "java2xml-class-name";

   /**
    * Default encoding style, used whenever an adaptor reports no style for a part.
    */
   private String m_szEncStyle;
   private XMLJavaMappingRegistry m_xjmr;
   /**
    * Filled in only by addNaming, during createXslSourceDocument.
    */
   private String m_szServiceName;
   private EngineDService m_eds;
   private Ds2EjbConf m_conf;
   /**
    * Created once per instance and shared by every adaptor lookup this object makes.
    */
   private AdaptorClassLoaderManager m_aclm;
   
   /**
    * Instantiates the object with the basic information to generate the source.
    * @param szEncodingStyle initial description of the encoding style.
    * @param xjmr The XML to java Mapping Registry.
    * @param conf generator configuration holding the service description.
    */
   GeneratorSource(String szEncodingStyle, XMLJavaMappingRegistry xjmr, Ds2EjbConf conf) 
   {
      // The engine service is captured once here, so conf must already hold it and must not be
      // null.
      m_szEncStyle = szEncodingStyle;
      m_xjmr = xjmr;
      m_eds = conf.getEngineDService();
      m_conf = conf;
      m_aclm = new AdaptorClassLoaderManager();
   }

   /**
    * Returns null until createXslSourceDocument has run.
    */
   String getServiceName()
   {
      return m_szServiceName;
   }
   
   /**
    * Creates the XSL document enriched with the data from the web service.
    * @return Enriched XSL document.
    * @throws DsException Thrown if any error occurs during the process.
    */
   Document createXslSourceDocument() throws DsException 
   {
      // The order of these calls sets the order of the Service children: Naming, Proxy, Wallet,
      // then the Operations. addCustomTypes appends to the document element, which is eService, so
      // mapTypes comes last.
      Document doc = XmlUtil.createXmlDocument();
      Element eService = doc.createElement(TAG_SERVICE);
      doc.appendChild(eService);
      
      addNaming(doc, eService);
      addProxy(doc, eService);
      addWallet(doc, eService);
      addOperations(doc, eService);
      addCustomTypes(doc);

      // The document is serialized only to log it. Any serialization error is swallowed so that
      // logging can never stop generation.
      try {
         ByteArrayOutputStream bos = new ByteArrayOutputStream();
         XmlUtil.write(doc, bos);
         ms_logger.debug(bos.toString());
      } catch (Exception e) { }
      
      return doc;
   }

   String getProperty(String szPropName)
   {
      return m_conf.getProperty(szPropName);
   }
   
   EngineDService getEngineDService()
   {
      return m_conf.getEngineDService();
   }
   
   Vector getCustomMapTypes()
   {
      return m_conf.getCustomMapTypes();
   }
   
   String getJarLocation()
   {
      return m_conf.getJarLocation();
   }
   
   /**
    * Takes the location URL from the protocol adaptor of the first operation binding only. An
    * empty bindings array throws ArrayIndexOutOfBoundsException here.
    */
   String getLocationUrl() throws DsException
   {
      SdOperationBinding opBind = m_eds.getOperationBindings()[0];
      // component type 2 selects the protocol adaptor
      SdAdaptor adaptor = opBind.getAdaptor(SdAdaptor.PROTOCOL_ADAPTOR);
      // The adaptor is instantiated through the class loader manager, then parses its own
      // parameters element, and the parsed form yields the URL.
      ProtocolAdaptor pa = (ProtocolAdaptor)AdaptorUtils.getAdaptorInstance(m_eds, 
         adaptor, m_aclm);
      Element paParams = adaptor.getAdaptorParameters();
      AdaptorParameters ap = pa.parseParameters(paParams);
      return pa.getLocationUrl(ap);
   }
   
   /**
    * Adds the data to the naming tag.
    */
   private void addNaming(Document doc, Element eRoot) throws DServiceException 
   {
      Element eNaming = doc.createElement(TAG_NAMING);
      Element eNamingId = doc.createElement(TAG_NAMING_ID);
      Element eNamingDisplay = doc.createElement(TAG_NAMING_DISPLAY);
      Element eNamingDescription = doc.createElement(TAG_NAMING_DESCRIPTION);

      eRoot.appendChild(eNaming);
      eNaming.appendChild(eNamingId);
      eNaming.appendChild(eNamingDisplay);
      eNaming.appendChild(eNamingDescription);

      SdNaming naming = m_eds.getNaming();

      // The service id, name and description become the text of the Id, Display and Description
      // elements, in that order.
      String szServiceId = naming.getValue(SdNamingConstants.ID);
      eNamingId.appendChild(doc.createTextNode(szServiceId));

      // save service name in member data
      m_szServiceName = naming.getValue(SdNamingConstants.NAME);
      eNamingDisplay.appendChild(doc.createTextNode(m_szServiceName));

      String szServiceDescription = naming.getValue(SdNamingConstants.DESCRIPTION);
      
      eNamingDescription.appendChild(doc.createTextNode(szServiceDescription));
   }

   private void addProxy(Document doc, Element eRoot)
   {
      Element eProxy = doc.createElement(TAG_PROXY);
      
      eRoot.appendChild(eProxy);
      
      // The proxy values are copied straight from configuration, with no validation or defaulting.
      eProxy.setAttribute(ATTR_PROXY_HOST, 
         m_conf.getProperty(PROP_PROXY_HOST));
      eProxy.setAttribute(ATTR_PROXY_PORT, 
         m_conf.getProperty(PROP_PROXY_PORT));
   } 
      
   private void addWallet(Document doc, Element eRoot) throws DsException 
   {
      Element eWallet = doc.createElement(TAG_WALLET);
      
      eRoot.appendChild(eWallet);
      
      // Wallet location is copied straight from configuration, like the proxy settings.
      eWallet.setAttribute(ATTR_WALLET_LOC, 
         m_conf.getProperty(PROP_WALLET_LOC));
      
      

   } 
   /**
    * Adds the operations defined in the web service.
    * @param doc xml document which is being enriched.
    * @param eRoot root of this operation.
    * @throws DsException Thrown if any error occurs during the process.
    */
   private void addOperations(Document doc, Element eRoot) throws DsException 
   {
      SdInterface sdif = m_eds.getInterface();
      WsdlPortType pt = sdif.getWsdlPortType();
      WsdlOperation[] ops = pt.getWsdlOperations();
      // Operations are written in port-type order, so the document follows the WSDL order.
      for (int i = 0; i < ops.length; i++) {
         ms_logger.debug("Adding  operation; " + ops[i].getName());
         addOperation(doc, ops[i], eRoot);
         ms_logger.debug("Added operation; " + ops[i].getName());
      }
   }
   /**
    * For each operations defines its protocol section
    */
   private void addOperation(Document doc, WsdlOperation op, Element eRoot) 
      throws DsException 
   {
      Element eOp = doc.createElement(TAG_OP);
      Element eOpInput = doc.createElement(TAG_OP_INPUT);
      Element eOpOutput = doc.createElement(TAG_OP_OUTPUT);
      
      String szOpName = op.getName();
      eOp.setAttribute(ATTR_NAME, szOpName);
      // note that input/output names might be null
      WsdlMessage input = op.getInputMessage();
      // An absent message or name becomes "", so the attribute is always set. The same "" is later
      // used to look up the operation binding.
      String szInputName = "";
      if (input != null && input.getName() != null) {
         szInputName = input.getName();
      } 

      eOp.setAttribute(ATTR_OP_INPUT, szInputName);
      
      WsdlMessage output = op.getOutputMessage();
      String szOutputName = "";
      if (output != null && output.getName() != null) 
      {
         szOutputName = output.getName();
      }
      eOp.setAttribute(ATTR_OP_OUTPUT, szOutputName);
      	
      String szMethodName = JavaUtil.canonicalMethodName(szOpName);
      eOp.setAttribute(ATTR_OP_METHODNAME, szMethodName);
    	
      eRoot.appendChild(eOp);
      eOp.appendChild(eOpInput);
      eOp.appendChild(eOpOutput);
      	
      // Input parts are typed with the starting adaptor's encoding style, and output parts with
      // the ending adaptor's style.
      addParts(doc, input, eOpInput, 
         getEncodingStyleOfStartingAdaptor(szOpName, szInputName, 
            szOutputName));
      String szOutputEnc = 
         getEncodingStyleOfEndingAdaptor(szOpName, szInputName, 
            szOutputName);
      addParts(doc, output, eOpOutput, szOutputEnc);
      
      // The return type uses the same output encoding style as the output parts, so the two stay
      // consistent.
      String szReturnType = getReturnType(output, szOutputEnc);
		eOp.setAttribute(ATTR_OP_RETURNTYPE, szReturnType);
      
      String szSpaces = getSpaces(szReturnType, szMethodName);
      eOp.setAttribute(ATTR_OP_ALIGNSPACES, szSpaces);
      
      // Only a trailing "[]" gives an index above zero. For example, "int[]" yields arrayType
      // "int" and "java.lang.Object[]" yields "java.lang.Object"; a non-array type gets no
      // arrayType attribute.
      int iArrIdx = szReturnType.indexOf("[]");
      if (iArrIdx > 0)
      {
         eOp.setAttribute(ATTR_OP_ARRAYTYPE, szReturnType.substring(0, iArrIdx));
      }
   }
   
   private void addCustomTypes(Document doc) throws DsException 
   {
      Vector vctCustomTypes = getCustomMapTypes();
      // With no custom mappings, no mapTypes element is written at all.
      if (vctCustomTypes == null 
         || vctCustomTypes.size() == 0)
      {
         return;
      }
         
      
      Element elMapTypes = doc.createElement(TAG_MAP_TYPES);
      doc.getDocumentElement().appendChild(elMapTypes);
   	
      for (Enumeration enumCustTypes = vctCustomTypes.elements();
         enumCustTypes.hasMoreElements();)
      {
         // Any failure while reading a mapping, including a failed cast or a null serializer, is
         // wrapped in EncodingStyleException and ends the loop.
         try 
         {
            XmlJavaTypeMap map = 
               (XmlJavaTypeMap)enumCustTypes.nextElement();
            
            Element elMap = doc.createElement(TAG_MAP);
            
            elMapTypes.appendChild(elMap);
            
            elMap.setAttribute(ATTR_MAP_ENC_STYLE, 
               map.getEncodingStyleUri());
            
            elMap.setAttribute(ATTR_MAP_NAMESPACE, 
               map.getQName().getNamespaceURI());
            
            elMap.setAttribute(ATTR_MAP_LOCALNAME, 
               map.getQName().getLocalPart());
               
            elMap.setAttribute(ATTR_MAP_JAVATYPE, 
               map.getJavaClass().getName());
            
            elMap.setAttribute(ATTR_MAP_JAVA2XML, 
               map.getSerializer().getClass().getName());
            
            elMap.setAttribute(ATTR_MAP_XML2JAVA, 
               map.getDeserializer().getClass().getName());
            
         }
         catch(Exception e) 
         {
            throw new EncodingStyleException(e);
         }
      }
   }
   
   private String getSpaces(String szReturnType, String szMethodName)
   {
      // The count equals the width of the method's opening text. For return type "int" and method
      // "getQuote" it is 6+1+3+1+8+1 = 20, the length of "public int getQuote(".
      int iNumSpaces = 
         "public".length() + 1 +
         szReturnType.length() + 1 +
         szMethodName.length() + 1;
      
      char[] c = new char[iNumSpaces];
		for (int i = 0; i < iNumSpaces; i++) 
      {
			c[i] = ' ';
		}
      
      return new String(c);
   }
   /**
    * Gets java type for the wsdl part. If no encoding style, use default.
    */
   private Class getPartType(WsdlPart part, String szPartEncodingUri) throws WsdlException {
      // return void if part is null (for example, output part)
      if ( part == null)
         return void.class;

      // if no encoding style specified, use default one
      if ( szPartEncodingUri == null || szPartEncodingUri.trim().length() == 0)
         szPartEncodingUri = m_szEncStyle;

      // Example: with a blank style and m_szEncStyle set, the part is resolved under m_szEncStyle
      // against the same registry m_xjmr.
      return part.getJavaType( szPartEncodingUri, m_xjmr);
   }

   /**
    * Gets return java type for output, return void if output is null or no output 
    * parts.
    */
   private String getReturnType(WsdlMessage outMsg, String szEncodingStyle) throws WsdlException {
      // if message is null, then return void type
      if ( outMsg == null)
         return void.class.getName();
      
      // A single part gives its own type name. Several parts give "T[]" when all share type T, for
      // example int and int give "int[]". Mixed types, such as int and String, give
      // "java.lang.Object[]".
      WsdlPart[] parts = outMsg.getWsdlParts();

      // if no part then return void type
      if ( parts == null || parts.length == 0)
         return void.class.getName();

      // if only one part, then return its type name
      if ( parts.length == 1) 
      {
         return JavaUtil.getClassName( getPartType( parts[0], szEncodingStyle));
      }

    	// if multiple parts, then need to address the return type
    	// 1. if same type, then return the array of this type
    	// 2. if different type, then return the java wrapper object array
    	String szArrayType = null;
    	// The first part fixes the candidate type, and the first later part that differs returns
    	// at once.
    	for ( int i = 0; i < parts.length; i++) 
       {
         String szPartType = JavaUtil.getClassName( getPartType( parts[i], szEncodingStyle));
    		// first time
    		if ( szArrayType == null) 
          {
    			szArrayType = szPartType;
    		}
          else 
          {
    			if ( ! szArrayType.equals( szPartType))
              return "java.lang.Object[]";
    		}
    	}
    	return szArrayType + "[]";
   }

   private void addParts(Document doc, WsdlMessage msg, Element eRoot,
      String szEncodingStyle) 
      throws WsdlException 
   {
      // A missing message adds no parts, leaving the Input or Output element empty.
      if (msg == null) 
         return;
      
      WsdlPart[] parts = msg.getWsdlParts();
      for (int i = 0; i < parts.length; i++) 
      {
         ms_logger.debug("Adding part; " + parts[i].getName()
                         + " with enc style " + szEncodingStyle);
         addPart(doc, parts[i], eRoot, szEncodingStyle);
         ms_logger.debug("Added part; " + parts[i].getName());
      }
   }

   private void addPart(Document doc, WsdlPart part, Element eRoot, String szEncodingStyle) 
      throws WsdlException 
   {
      Element ePart = doc.createElement(TAG_PART);
      Element eClass = doc.createElement(TAG_CLASS);

      ePart.setAttribute(ATTR_NAME, part.getName( ));
      ePart.appendChild( eClass );
      eRoot.appendChild(ePart);
      
      // Parts are typed with the same rule as getReturnType, so part types and the return type
      // agree.
      Class cPartType = getPartType( part, szEncodingStyle);
      String szPartType = JavaUtil.getClassName( cPartType );
      eClass.setAttribute( ATTR_NAME, szPartType);
      
      boolean bIsPrimitive = cPartType.isPrimitive();
      eClass.setAttribute( IS_PRIMITIVE, new Boolean( bIsPrimitive ).toString() );

      // for a primitive part, also record its wrapper class name
      if (bIsPrimitive)
      {
         eClass.setAttribute(OBJ_CLASS_NAME, 
            JavaUtil.fromPrimitive(szPartType));
      }
      
      // The text is a Java expression for the Class object: "Name.class" for reference types. For
      // primitives it is the wrapper's TYPE field, since for example int.class equals
      // Integer.TYPE.
      String szPartTypeValue = szPartType + ".class";
      if (bIsPrimitive)
      {
         szPartTypeValue = JavaUtil.fromPrimitive(szPartType) + ".TYPE";
      }
         
      eClass.appendChild(doc.createTextNode(szPartTypeValue));
   }

   private String getEncodingStyleOfStartingAdaptor(String szOpName,
      String szInputName, String szOutputName) throws DsException
   {
      // The binding is found by operation name together with the input and output names, so two
      // overloaded operations that share a name resolve separately.
      SdOperationBinding opBind = m_eds.getOperationBinding(szOpName, szInputName, szOutputName);
      return AdaptorUtils.getEncodingStyleOfStartingAdaptor(m_eds, opBind, m_aclm);
   }

   private String getEncodingStyleOfEndingAdaptor(String szOpName,
      String szInputName, String szOutputName) throws DsException
   {
      SdOperationBinding opBind = m_eds.getOperationBinding(szOpName, szInputName, szOutputName);
		return AdaptorUtils.getEncodingStyleOfEndingAdaptor(m_eds, opBind, m_aclm);

   }
}
