/*
 * Command-line driver that reads an XML request file, sends its root element as the single part
 * MileageRequest to one operation of a service package read from a directory, and prints the
 * response to standard error. The init parameters set the proxy host and port and a wallet
 * location, but not the proxy-set flag used by the translation driver. Each response part is
 * printed by name, type and value, and parts typed as a DOM Element are also written out as XML
 * text. Failures reading the request file exit with status 1. Errors from the engine, service,
 * message or adaptor layers are printed with their nested exception.
 */
package oracle.ds.v2.impl.connection;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;

import oracle.ds.v2.DsException;
import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.connection.DsConnection;
import oracle.ds.v2.connection.DsInitParameters;
import oracle.ds.v2.context.DsPropertyName;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.impl.message.DefaultDsRequestMessageFactory;
import oracle.ds.v2.impl.service.engine.EngineDServiceFactory;
import oracle.ds.v2.impl.service.pkg.DirDServicePkg;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XMLElement;

public class DefaultDsConnectionFactoryTestUAL
{

  /**
   * Cached Class for org.w3c.dom.Element, filled on first use and reused by the response loop.
   */
  static Class elementClass;

  public static void main(String[] args)
  {
    // Needs the package directory, the operation name and the request XML file; fewer arguments
    // exit with status 1.
    if (args.length < 3)
    {
      System.err.println("Usage java -classpath ${DSV2_CLASSPATH} oracle.ds.v2.impl.connection.DefaultDsConnectionFactoryTestUAL "+
                         " $DS_HOME/dsv2/xml/services/UALService/ getStatus  $DS_HOME/dsv2/xml/services/UALService/sample.xml ");
      System.exit(1);
    }

    String szServicePkgRoot= args[0];
    String szOpName= args[1];
    String szReqFile= args[2];

    System.err.println("service pkg    = " + szServicePkgRoot);
    System.err.println("operation name = " + szOpName);
    System.err.println("req xml file   = " + szReqFile);


    try
    {
      Hashtable ht = new Hashtable();
      ht.put( DsPropertyName.PROXY_HOST, "www-proxy.example" );
      ht.put( DsPropertyName.PROXY_PORT, "80" );
      // Relative path, resolved against the working directory.
      ht.put( DsPropertyName.WALLET_LOC, "./dsv2/etc/wallet/certdb.txt" );

      DsInitParameters dsip = new DsInitParameters(ht);
      DefaultDsConnectionFactory dcf = new DefaultDsConnectionFactory(dsip);

      DsConnection dsc = dcf.createDsConnection();

      // create msg
      DefaultDsRequestMessageFactory msgF= new DefaultDsRequestMessageFactory();
      DsMessage msgReq = msgF.createRequestMessage();

      // add part
      DefaultDsPart part= null;
      try{
        // The part is typed as Element, so the SOAP RPC handler sends it with the literal XML
        // encoding.
        part = new DefaultDsPart("MileageRequest", (elementClass==null) ? (elementClass = classForName("org.w3c.dom.Element")) : elementClass,
	   XmlUtil.getDocumentFromXmlFile(szReqFile).getDocumentElement() );
      }
      catch(Exception e)
      {
        // Any failure reading or parsing the file ends the program before the request is sent.
        e.printStackTrace();
        System.exit(1);
      }
      msgReq.addPart(part);

      File fRoot = new File(szServicePkgRoot);
      DServicePkg pkg = DirDServicePkg.createDServicePkg(fRoot);

      // create service
      EngineDService ds = EngineDServiceFactory.createDService(pkg);

      // execute
      DsMessage msgResp = dsc.execute(ds, szOpName, msgReq);

      // read response
      DsPart[] parts = msgResp.getParts();
      for (int i=0; i<parts.length; i++)
      {
        System.err.println(" Resp Part. Name: " + parts[i].getName() +
                           " Type: " + parts[i].getType() +
                           " Value: " + parts[i].getValue());
        // Element parts are additionally serialized, since their value would not print as XML
        // text.
        if (((elementClass==null) ? (elementClass = classForName("org.w3c.dom.Element")) : elementClass)
  	    .isAssignableFrom(parts[i].getType()))
        {
          // Collects the serialized element in memory so it can be printed in one call.
          StringWriter  sw = new StringWriter();
          PrintWriter   pw = new PrintWriter(sw);
          
          // The value is cast to the parser's XMLElement to use its print method.
          try
          {
            ((XMLElement)parts[i].getValue()).print(pw);
          }
          catch (IOException ie)
          {
          }

          // Prints whatever the element wrote into the buffer.
          System.err.println(sw.toString());

        }
      }
    }
    catch (DsEngineException e)
    {
      // Each handler prints the failure together with its nested exception.
      e.printStackTraceWithNestedException();
    }
    catch (DServiceException e)
    {
      e.printStackTraceWithNestedException();
    }
    catch (DsMessageException e)
    {
      e.printStackTraceWithNestedException();
    }
    catch (AdaptorException e)
    {
      e.printStackTraceWithNestedException();
    }
    catch (DsException e)
    {
      e.printStackTraceWithNestedException();
    }


  }

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
