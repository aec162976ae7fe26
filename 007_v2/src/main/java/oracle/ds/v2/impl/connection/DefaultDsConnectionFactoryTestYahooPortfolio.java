/*
 * A command-line driver that builds a connection with proxy and adaptor class loader settings and
 * opens a session. It wraps the root element of a request XML file as the single part of a request
 * message and loads a service package from a directory. It then runs the named operation twice
 * with the same message and session and prints both responses. Each XML element part of a response
 * is printed, written with Java serialization to a file, read back and printed again; the session
 * is closed only if every earlier step succeeded.
 */
package oracle.ds.v2.impl.connection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;

import oracle.ds.v2.DsException;
import oracle.ds.v2.connection.DsConnection;
import oracle.ds.v2.connection.DsInitParameters;
import oracle.ds.v2.context.DsPropertyName;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.impl.message.DefaultDsRequestMessageFactory;
import oracle.ds.v2.impl.service.engine.EngineDServiceFactory;
import oracle.ds.v2.impl.service.pkg.DirDServicePkg;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParser;

import org.w3c.dom.Element;

public class DefaultDsConnectionFactoryTestYahooPortfolio
{
    public static void main(String args[])
    {
      // Three arguments are required: the package root directory, the operation name and the
      // request XML path. With fewer, the usage is printed and the process exits with status 1.
      if (args.length < 3)
      {
          System.err.println("Usage java -classpath ${DSV2_CLASSPATH} oracle.ds.v2.impl.connection.DefaultDsConnectionFactoryTestYahooPortfolio " + 
                                                                                 " $DS_HOME/dsv2/xml/services/YahooPortfolioService/ getStockQuote" + 
                                                                                 "  $DS_HOME/dsv2/xml/services/YahooPortfolioService/pfl_req_ex.xml ");
          System.exit(1);
      }
      
      String szServicePkgRoot = args[0];
      String szOpName         = args[1];
      String szReqFile        = args[2];
      
      System.err.println("service pkg    = " + szServicePkgRoot);
      System.err.println("operation name = " + szOpName);
      System.err.println("req xml file   = " + szReqFile);

     try
     {
         // All values are strings, including the flag "true" and the port "80". The adaptor class
         // loader is given as a fully qualified class name for the engine to resolve.
         Hashtable ht = new Hashtable();
         ht.put(DsPropertyName.PROXY_SET, "true");
         ht.put(DsPropertyName.PROXY_HOST, "www-proxy.example");
         ht.put(DsPropertyName.PROXY_PORT, "80");
         ht.put(DsPropertyName.ADAPTOR_CLASS_LOADER, "oracle.ds.v2.impl.adaptor.AdaptorClassLoader");
         
          DsInitParameters dsip = new DsInitParameters(ht);

          DefaultDsConnectionFactory dcf = new DefaultDsConnectionFactory(dsip);

          DsConnection dsc = dcf.createDsConnection();
          // The returned session id is passed to both executions and to closeSession, so both
          // calls run in the same session.
          String szSessionId = dsc.openSession();
          
            DefaultDsRequestMessageFactory msgF = new DefaultDsRequestMessageFactory();
            DsMessage msgReq = msgF.createRequestMessage();
            
            DefaultDsPart part = null;
            try
            {
              // The part is named "YahooRequest" and declared as Element, holding the parsed
              // document's root element. Any read or parse failure exits with status 1, so a null
              // part is never added to the message.
              part = new DefaultDsPart("YahooRequest", Element.class, 
                                          XmlUtil.getDocumentFromXmlFile(szReqFile).getDocumentElement());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                System.exit(1);
            }
            msgReq.addPart(part);

            File fRoot      = new File(szServicePkgRoot);
            DServicePkg pkg = DirDServicePkg.createDServicePkg(fRoot);
            
            EngineDService ds = EngineDServiceFactory.createDService(pkg);
            
        // The identical request message and session id are executed twice; both responses are
        // printed only after the second call returns.
        DsMessage msgResp = dsc.execute(ds, szOpName, msgReq, szSessionId);
        
        DsMessage msgResp1 = dsc.execute(ds, szOpName, msgReq, szSessionId);

            printDsMessage(msgResp);
            printDsMessage(msgResp1);
            dsc.closeSession(szSessionId);
     }
     catch (DsException e)
     {
        // DsException is handled apart from the rest so that its nested cause is printed too; any
        // other Exception gets a plain stack trace.
        e.printStackTraceWithNestedException();
     }
     catch (Exception e)
     {
        e.printStackTrace();
     }
    }

    /**
     * For every part, prints name, type and value. A part whose declared type is Element or a
     * subtype is cast to the parser's XMLElement, printed as XML and then round-tripped. A value
     * of any other element class raises ClassCastException, which reaches main's generic handler.
     */
    private static void printDsMessage(DsMessage msgResp) throws Exception
    {
            DsPart parts[] = msgResp.getParts();
            for (int i=0; i<parts.length; i++)
            {
                System.err.println(" Resp Part. Name: " + parts[i].getName() + 
                                   " Type: " + parts[i].getType() +
                                   " Value: " + parts[i].getValue());
                if (Element.class.isAssignableFrom(parts[i].getType()))
                {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    try
                    {
                        ((XMLElement)parts[i].getValue()).print(pw);
                    }
                    catch (IOException e) {}
                    System.err.println(sw.toString());
                    
                    // Every element part is written to the same file, so each call overwrites the
                    // previous part's bytes.
                    testXMLElementSerializable((XMLElement)parts[i].getValue(), "/tmp/junk.txt");
                }
            }
    }
    
    /**
     * Writes the element with ObjectOutputStream, reads it back with ObjectInputStream and prints
     * the copy. An element class that is not serializable raises an exception to the caller.
     */
    private static void testXMLElementSerializable(XMLElement elem, String szFile) throws Exception
    {
        System.err.println("XML Parser version = " + XMLParser.getReleaseVersion());
        FileOutputStream fos = new FileOutputStream(szFile);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(elem);
        oos.flush();
        // Closing the file after flushing the object stream puts all bytes in the file before it
        // is reopened for reading.
        fos.close();
        
        FileInputStream fis = new FileInputStream(szFile);
        ObjectInputStream ois = new ObjectInputStream(fis);


        // readObject returns Object; the result is cast to Element here and to XMLElement below
        // for printing.
        Element elemNew = (Element)ois.readObject();        
        
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try
        {
            ((XMLElement)elemNew).print(pw);
        }
        catch (IOException e) {}
        System.err.println("new elem = " + sw.toString());
    }
}
