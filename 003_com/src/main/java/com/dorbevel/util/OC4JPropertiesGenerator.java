package com.dorbevel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OC4JPropertiesGenerator 
{
  protected String xmlFile = "properties.xml";
  protected String oc4jPropertiesTemplateFile = "OC4JProperties.template";
  protected String oc4jPropertiesFile = "OC4JProperties";
  protected String propertyTemplateFile = "Properties.template";
  protected String templateResourceBundleFile ="OC4JPropertiesResource.template";
  protected String generatedResourceBundleFile ="OC4JPropertiesResource";
  protected ArrayList properties;
  protected ArrayList componentCategories;
  protected String homePath = "."+File.separator;
  
  public static void main(String[] args) throws Exception 
  {
    OC4JPropertiesGenerator propGen = new OC4JPropertiesGenerator();
    // Arguments are read in pairs; an odd trailing "-generatedPath" with no value throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0;i < args.length; i+=2 ) 
    {
      if( args[i].equalsIgnoreCase("-generatedPath") )
        propGen.homePath = args[ i+1 ];
    }
    propGen.generateProperties();
  }
    
  public OC4JPropertiesGenerator() 
  {
    properties = new ArrayList();
  }

  /**
   * The main entry point for generating ( either creating or updating, if it
   * already exists ) categories of properties of the same OC4JProperty.ofComponent. It
   * also generates the OC4JProperties.java class and the resource bundle.
   */
  public void generateProperties() throws Exception
  {
    // parse properties.xml
    parseXML();
    // Categories keep first-appearance order from properties.xml, and one <category>Properties
    // file is generated per category in that order.
    createComponentCategoriesList();

    // for each type of OC4JProperty.ofComponent create the
    // <OC4J_OFCOMPONENT>Properties.java class
    Iterator iterator = componentCategories.iterator();
    while (iterator.hasNext())
    {
      String category = (String) iterator.next();
      ArrayList currentProperties = getSimilarProperties(category);

      createFile(homePath, homePath, propertyTemplateFile, 
                 category+"Properties", currentProperties);
    }

    /* create the OC4JProperties.java class */
    createFile(homePath, homePath, oc4jPropertiesTemplateFile, 
                 oc4jPropertiesFile, null);

    /* create the resource bundle */
    createFile(homePath, homePath, templateResourceBundleFile, 
                 generatedResourceBundleFile, null);
  } // end generateProperties


  private void createComponentCategoriesList()
  {
    componentCategories = new ArrayList();	
    Iterator iterator = properties.iterator();
    while (iterator.hasNext())
    {
      OC4JPropertyPlaceholder propInfo = (OC4JPropertyPlaceholder)iterator.next();
      // Duplicates are detected with equals, so categories differing only in case give separate
      // entries, while getSimilarProperties matches case-insensitively, so both generated files
      // get the same properties.
      if (componentCategories.indexOf(propInfo.getComponent()) < 0)
        componentCategories.add(propInfo.getComponent()); 
    }
  } // end createComponentCategoriesList
  
  /**
   * Creates an array of all the PropertyPlaceholders that fall into
   * the same category, ie they all have the same 'component' attribute in 
   * properties.xml.
   */
  protected ArrayList getSimilarProperties(String componentCategory)
  {
    ArrayList simProps = new ArrayList();
    Iterator it = properties.iterator();
    while (it.hasNext())
    {
      OC4JPropertyPlaceholder prop = (OC4JPropertyPlaceholder) it.next();
      // A property without a component-category attribute has a null component and throws
      // NullPointerException here and in createComponentCategoriesList.
      if (prop.getComponent().equalsIgnoreCase(componentCategory))
      {
        simProps.add(prop);
      }
    }
    return simProps;
  }
  
  /** 
   * Parses the entire xml file to produce all the PropertyPlaceholder
   * info.
   */
  public void parseXML()
  {
    File xml = new File (homePath+xmlFile);
    try 
    {
      // Create a builder factory that does not resolve external entities
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // External general and parameter entities are turned off, so the parser does not load entity
      // content referenced from properties.xml.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      // Create the builder and parse the file
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.parse(xml);
      // Only the first child of the document is traversed; a comment or processing instruction
      // before the root element would become that first child instead.
      NodeList children  = doc.getChildNodes(); // ONLY ONE
      traverse(children.item(0)); 
    }
    catch (Exception e) 
    {
      e.printStackTrace();
      // A file that can't be read or parsed ends the run, so no generated source is overwritten;
      // a bad property, such as an unknown primitive type, is reported and ends the parse there.
      if (!(e instanceof RuntimeException)) throw new RuntimeException(e);
    }
  }

  protected void traverse(Node node)
  {
    NodeList childNodes = node.getChildNodes();
    for(int i = 0; i < childNodes.getLength(); i++)
    {
	// The loop reassigns the parameter; only direct children of the root are examined, so property
	// elements nested deeper are ignored.
	node = childNodes.item(i);
        int type = node.getNodeType();
	if((type == Node.ELEMENT_NODE)&&( node.getNodeName().equals("property") ))
        {
          parsePropertyNode(node);
	}
    }
  } // traverse

  protected void parsePropertyNode(Node propertyNode)
  {
    OC4JPropertyPlaceholder property = new OC4JPropertyPlaceholder();
    // get attributes
    NamedNodeMap attributes = propertyNode.getAttributes();
    for(int i = 0; i < attributes.getLength(); i++)
    {
      Node node = attributes.item(i);
      String attributeName = node.getNodeName();
      if (attributeName.equalsIgnoreCase("name") )
      {
        property.setName(node.getNodeValue());
      }
      else if (attributeName.equalsIgnoreCase("default-value"))
        property.setDefaultValue(node.getNodeValue());
      else if (attributeName.equalsIgnoreCase("immutable"))
        property.setImmutable(getBool(node.getNodeValue()));
      else if (attributeName.equalsIgnoreCase("component-category"))
        property.setComponent(node.getNodeValue());
      else if (attributeName.equalsIgnoreCase("primitive-type"))
        property.setPrimitiveType(node.getNodeValue());
      else if (attributeName.equalsIgnoreCase("method-name"))
        property.setMethodName(node.getNodeValue());
      else if (attributeName.equalsIgnoreCase("internal"))
        property.setInternal(getBool(node.getNodeValue()));
      else if (attributeName.equalsIgnoreCase("deprecated"))
        property.setDeprecated(getBool(node.getNodeValue()));
      else if (attributeName.equalsIgnoreCase("log-value-change"))
        property.setLogValueChange(getBool(node.getNodeValue()));
    }

    // get description ( or children )
    NodeList childNodes = propertyNode.getChildNodes();
    for (int i=0; i<childNodes.getLength(); i++)
    {
      Node node = childNodes.item(i); 
      if ( node.getNodeName().equals("description"))
        property.setDescription(node.getFirstChild().getNodeValue());
    }
    
    Iterator iterator = properties.iterator();
    while (iterator.hasNext())
    {
      OC4JPropertyPlaceholder existingProp = (OC4JPropertyPlaceholder)iterator.next();
      // Names are compared case-insensitively, so "a.b" and "A.B" count as duplicates; a property
      // with no name attribute throws NullPointerException here.
      if (property.getName().equalsIgnoreCase(existingProp.getName()))
      {
        System.out.println("Duplicate property entry: "+property.getName());
        System.out.println("Process aborted.");
        // Duplicates end the process with status 0, the same status as success.
        System.exit(0);  
      }
    }    

    properties.add(property);
  } // end parsePropertyNode

  /**
   * Returns the string value of the 'component' xml attribute converted
   * to the appropriate class constant name.
   */
  private String getComponentConstant(String nodeValue)
  {
    
    // Component names match case-insensitively; any unlisted name maps to OC4JProperty.fUnknown
    // rather than failing.
    if (nodeValue.equalsIgnoreCase("Datasources"))
      return "OC4JProperty.fDatasources";
    else if (nodeValue.equalsIgnoreCase("DB"))
      return "OC4JProperty.fDB";
    else if (nodeValue.equalsIgnoreCase("EJB"))
      return "OC4JProperty.fEJB";
    else if (nodeValue.equalsIgnoreCase("Compiler"))
      return "OC4JProperty.fCompiler";
    else if (nodeValue.equalsIgnoreCase("JCA"))
      return "OC4JProperty.fJCA";
    else if (nodeValue.equalsIgnoreCase("JDBC"))
      return "OC4JProperty.fJDBC";
    else if (nodeValue.equalsIgnoreCase("JMX"))
      return "OC4JProperty.fJMX";
    else if (nodeValue.equalsIgnoreCase("JMS"))
      return "OC4JProperty.fJMS";
    else if (nodeValue.equalsIgnoreCase("JNDI"))
      return "OC4JProperty.fJNDI";
    else if (nodeValue.equalsIgnoreCase("JSP"))
      return "OC4JProperty.fJSP";
    else if (nodeValue.equalsIgnoreCase("HTTP"))
      return "OC4JProperty.fHTTP";
    else if (nodeValue.equalsIgnoreCase("OC4JRuntime"))
      return "OC4JProperty.fOC4JRuntime";
    else if (nodeValue.equalsIgnoreCase("ORB"))
      return "OC4JProperty.fORB";
    else if (nodeValue.equalsIgnoreCase("Servlet"))
      return "OC4JProperty.fServlet";
    else if (nodeValue.equalsIgnoreCase("Server"))
      return "OC4JProperty.fServer";
    else if (nodeValue.equalsIgnoreCase("Security"))
      return "OC4JProperty.fSecurity";
    else if (nodeValue.equalsIgnoreCase("Services"))
      return "OC4JProperty.fServices";
    else if (nodeValue.equalsIgnoreCase("WebServices"))
      return "OC4JProperty.fWebServices";
    else if (nodeValue.equalsIgnoreCase("IIOP"))
      return "OC4JProperty.fIIOP";
    else if (nodeValue.equalsIgnoreCase("RMI"))
      return "OC4JProperty.fRMI";
    else
      return "OC4JProperty.fUnknown";
  }

  /* Template stuff */
  private String indent = "";
  private boolean indentUsed = false;
  private static byte[] sFileBuffer=null;

  protected void createFile(String templateFilePath, String generatedFilePath, 
                            String templateFile, String oc4jFile, ArrayList currentProperties )
    throws FileNotFoundException, IOException
  {
    String fileName = generatedFilePath+oc4jFile;

    // The output goes to a ".temp" file first so that compareToOriginal can leave an unchanged
    // .java file untouched.
    writer = new FileWriter(fileName+".temp", false);
    FileReader templateReader = new FileReader(templateFilePath+templateFile);
    int i;
    char c;
    String currentWord = "";

    // Template tokens are recognised only when followed by a space, tab, CR or newline, so a token
    // at the very end of the template with no trailing delimiter is dropped rather than written.
    while ( (i=templateReader.read()) != -1 )
   {
    c = (char) i;

      // if we encounter a space, newline, cr or tab
      // then treat it as a word delimiter

      if (( c == ' ')||( c == '\n') || ( c == '\r') || (c=='\t')) {

       if (currentWord.equals("<description>")) {
         generateDescription(writer);
       }
       else
       if (currentWord.equals("<oc4j-property-declarations>")) { 
         generateCachedOC4JProperties(writer);
       }
       else
       if (currentWord.equals("<class-name>")) {
         writer.write(oc4jFile+" ");
       }
       else
       if (currentWord.equals("<create-property-hashtable>")) {
         generatePropertyHashtable(writer);
       }
       else
       if (currentWord.equals("<init-properties>")) {
         generateInitProperties(writer);
       }
       else
       if (currentWord.equals("<property-methods>")) {
         generatePropertyMethods(writer,currentProperties);
       }
       else {

          // handle indentation

          if ((c == ' ')||( c == '\t') ) {
           // Leading spaces and tabs accumulate into indent, and any other delimiter resets it, so
           // a placeholder's generated lines line up with the whitespace before it on the same
           // line.
           indent=indent.concat(Character.toString( c ));
           // The first generated line follows the template's own indentation already written, so
           // writeln and write skip the indent exactly once after this reset.
           indentUsed=false;
          }
          else
           indent = "";

          // write current word
          currentWord=currentWord.concat(Character.toString( c ));
          // The delimiter is appended to the word so that ordinary text, including each whitespace
          // character, is copied to the output unchanged.
          writer.write(currentWord);
       }
       // clear word buffer
       currentWord="";
     }
     else {
        currentWord=currentWord.concat(Character.toString( c ));
     }
   }

   writer.close();
   compareToOriginal(fileName+".temp", fileName + ".java");

  }

  /**
   * If they're textually identical, don't overwrite the original,
   */
  public void compareToOriginal(String tempFilePath, 
                                String javaFilePath)
      throws FileNotFoundException, IOException 
  {
    boolean newFileExists = true;
    boolean identical = true;
    FileReader javaFile = null;

    try
    {
      // open the existing java file, if it exists. 
      javaFile = new FileReader( javaFilePath ); 
    }
    catch (FileNotFoundException e)
    {
      newFileExists = false;
      identical = false;
    }

    // compare the two by putting the temp through a 
    // FileReader and compare it character by character.

    if (newFileExists)
    {
      FileReader tempFile = new FileReader(tempFilePath );

      int i;
      // The comparison is character by character; the first mismatch, or a shorter existing file
      // returning -1, marks the files as different.
      while ( (i = tempFile.read() ) != -1)
      {
        if ( javaFile.read() != i)
        {
          identical = false;
            break;
        }
      }
      // the existing file must not be longer than the new one
      if (identical && javaFile.read() != -1)
        identical = false;
      javaFile.close();
      tempFile.close();
    }

    if (!identical)
    {
      copyFile(tempFilePath, javaFilePath);
    }
    else
      System.out.println("Not overwriting unchanged file: "+javaFilePath);

    // delete temp file
    File tempFile = new File(tempFilePath);
    // The temp file is removed whether or not it was copied.
    tempFile.delete();
  }

  /**
   * Copies a byte stream to the new location, replacing the oldpath with 
   * a newpath. This depends on whether the new file was checked out prior
   * to calling this method.
   */
  private void copyFile(String tempFilePath, String javaFilePath)
      throws IOException
  {
    if (sFileBuffer==null)
      sFileBuffer = new byte [16384];

    // create file of java File name
    File oldFile = new File(tempFilePath);
    File newFile = new File(javaFilePath);

    // createNewFile returns true only when the target did not exist; the run then deletes both
    // files and exits with status 0, so no new generated file is ever written by this path.
    if (newFile.createNewFile())
    {
      System.out.println("Need to ade mkelem file: "+javaFilePath);
      // go ahead and assume this is a new file altogether
      // so a mkelem needs to be executed. We will now exit
      // prematurely so that a ade mkelem can be performed.
      newFile.delete();
      oldFile.delete();
      System.exit(0);
    }
    else if (!newFile.canWrite()) // hasn't been checked out yet
    {
      System.out.println("ERROR - file: "+javaFilePath+
          " is not writable. You must check out this file");
      System.out.println("Operation ended prematurely");
      System.exit(0);
      return;
    }

    // create input and output streams, to be used for copying the file.
    FileInputStream fIn = new FileInputStream(oldFile);
    FileOutputStream fOut = new FileOutputStream(newFile);
    int bytesRead = 0;

    // sFileBuffer is static and reused across calls, so copyFile is not reentrant across instances
    // or threads.
    while ((bytesRead = fIn.read(sFileBuffer)) > 0)
    {
      fOut.write(sFileBuffer, 0, bytesRead);
    }

    // close up stream streams
    fOut.flush();
    fIn.close();
    fOut.close();
  }

  protected void generateCachedOC4JProperties(FileWriter writer) throws IOException
  {
    Iterator iterator = properties.iterator();
    while (iterator.hasNext()) 
    {
      OC4JPropertyPlaceholder propData = (OC4JPropertyPlaceholder)iterator.next();
      // Names and default values are inserted between quotes without escaping, so a quote or
      // backslash in properties.xml produces invalid generated source. No default gives null.
      writeln("protected static final OC4JProperty "+propData.getFieldName()+" = "+
                     "new OC4JProperty(\""+propData.getName()+"\", "+
                     (propData.getDefaultValue() == null ? "null" : "\""+propData.getDefaultValue()+"\"")+", "+
                     "System.getProperty(\""+propData.getName()+"\"), "+
                     propData.getPrimitiveTypeAsConstant()+", "+
                     getComponentConstant(propData.getComponent())+", "+
                     propData.isImmutable()+");"); 
    }
  }

  protected void generatePropertyHashtable(FileWriter writer) throws IOException 
  {
    writeln("properties = new Hashtable("+properties.size()+");");
    Iterator iterator = properties.iterator();
    while (iterator.hasNext())
    {
      OC4JPropertyPlaceholder propData = (OC4JPropertyPlaceholder)iterator.next();
      writeln("properties.put(\""+propData.getName()+"\", "+propData.getFieldName()+");" );
    }
  }

  protected void generateInitProperties(FileWriter writer) throws IOException
  {
    Iterator iterator = properties.iterator();
    while (iterator.hasNext()) 
    {
       OC4JPropertyPlaceholder propData = (OC4JPropertyPlaceholder)iterator.next();
       // A comment header and trailing blank line are written only for properties that need at
       // least one setter call.
       boolean writeHeader = 
              (propData.isInternal()||propData.isDeprecated()||propData.logValueChange()) ? true : false;

       if (writeHeader)
         writeln("/* initializing property "+propData.getName()+" */");

       if (propData.isInternal())
          writeln(propData.getFieldName()+".setInternal("+propData.isInternal()+");");
       
       if (propData.isDeprecated())
          writeln(propData.getFieldName()+".setDeprecated("+propData.isDeprecated()+");");

       if (propData.logValueChange())
          writeln(propData.getFieldName()+".logValueChange("+propData.logValueChange()+");");

       if (writeHeader)
         writeln("");
    }
  }

  protected void generatePropertyMethods(FileWriter writer, ArrayList properties) throws IOException 
  {
    Iterator iterator = properties.iterator();
    while (iterator.hasNext())
    {
      OC4JPropertyPlaceholder propData = (OC4JPropertyPlaceholder)iterator.next();
      // Immutable properties get only a getter; mutable ones also get a setter that writes the
      // system property, e.g. a property with field name X gets parameter "aX".
      String javaType = propData.getPrimtiveTypeAsJavaPrimitive();
      // get method
      if (propData.isImmutable())
        writeln("// generated getter method for "+propData.getName());
      else
        writeln("// generated getter and setter method for "+propData.getName());

      writeln("// "+propData.getDescription());
      writeln("public static "+javaType+" get"+propData.getMethodName()+"() {");
      writeln("\treturn OC4JProperties."+propData.getFieldName()+".get"+
		  propData.getPrimitiveType()+"Value();");
      writeln("}");
      writeln(""); 

      if (!propData.isImmutable())
      {
        // set method
        String arg = "a"+propData.getFieldName();
        writeln("public static void set"+propData.getMethodName()+"("+javaType+" "+ arg+") {");
        writeln( "\tSystem.setProperty(OC4JProperties."+propData.getFieldName()+".getName(), String.valueOf("+
                              arg+"));");
        writeln("}");
        writeln("");
      }
    }
  }

  protected void generateDescription(FileWriter writer) throws IOException
  {
    Iterator iterator = properties.iterator();
    while (iterator.hasNext())
    {
      OC4JPropertyPlaceholder propData = (OC4JPropertyPlaceholder)iterator.next();
      // Entries are separated by commas, with none after the last, so the template can close the
      // array initializer directly.
      write("{ \""+propData.getName()+"\", \""+propData.getDescription()+"\" }");
      if (iterator.hasNext()) writeln(",");
    }
  }

  private void writeln(String line) throws IOException
  {
    // The first line after a template placeholder is not indented, because the template's
    // whitespace before the placeholder is already written.
    if (!indentUsed) indentUsed=true;
    else
      writer.write(indent);

    writer.write(line+"\n");
  }

  private void write(String line) throws IOException
  {
    if (!indentUsed) indentUsed=true;
    else
      writer.write(indent);

    writer.write(line);
    // Resetting the flag makes the next writeln, which ends this line, skip the indent.
    indentUsed=false;
  }

  protected boolean getBool(String value)
  {
    // Boolean.valueOf is true only for "true" in any case; null or any other text gives false.
    return Boolean.valueOf(value).booleanValue();
  }

  private FileWriter writer;

}
