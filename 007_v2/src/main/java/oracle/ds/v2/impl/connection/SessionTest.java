/*
 * A command-line driver that calls a service's "login" operation and then its "verify" operation,
 * passing the same session id to both. It takes a service package directory, opens a session
 * through a connection built with proxy settings, sends a login flag with a username and password,
 * then sends the same username and password parts to verify. After closing the session it prints
 * every part of the verify response, printing element parts as XML.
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
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;

public class SessionTest
{
    public static void main(String args[])
    {
      // One argument, the service package directory, is required; otherwise usage is printed and
      // the process exits with status 1. The usage line shows a CERTDB system property passed to
      // the JVM; this class does not read it.
      if (args.length < 1)
      {
          System.err.println("Usage java -classpath ${DSV2_CLASSPATH} -DCERTDB=$DS_HOME/dsv2/etc/wallet/certdb.txt " + 
                                                                                 "oracle.ds.v2.impl.connection.SessionTest " + 
                                                                                 " $DS_HOME/dsv2/xml/services/HttpSessionTestService");
          System.exit(1);
      }
      
      String szServicePkgRoot = args[0];
      // The operation names are fixed, so the service package must define operations with exactly
      // these names.
      String szOpLogin = "login";
      String szOpVerify = "verify";
      
      
     try
     {
         Hashtable ht = new Hashtable();
         ht.put(DsPropertyName.PROXY_SET, "true");
         ht.put(DsPropertyName.PROXY_HOST, "www-proxy.example");
         ht.put(DsPropertyName.PROXY_PORT, "80");
         
          DsInitParameters dsip = new DsInitParameters(ht);

          DefaultDsConnectionFactory dcf = new DefaultDsConnectionFactory(dsip);

          DsConnection dsc = dcf.createDsConnection();
          String szSessionId = dsc.openSession();
          
            File fRoot      = new File(szServicePkgRoot);
            DServicePkg pkg = DirDServicePkg.createDServicePkg(fRoot);
            
            EngineDService ds = EngineDServiceFactory.createDService(pkg);
            
            DefaultDsRequestMessageFactory msgF = new DefaultDsRequestMessageFactory();
            DsMessage msgReqLogin = msgF.createRequestMessage();

            DsPart partLogin = null;
            DsPart partUser = null;
            DsPart partPass = null;
            try
            {
              // The login request carries three parts: a Boolean flag set to TRUE and two literal
              // strings.
              partLogin = new DefaultDsPart("login", Boolean.class, Boolean.TRUE);
              partUser  = new DefaultDsPart("username", String.class, "username");
              partPass  = new DefaultDsPart("password", String.class, "password");
              
            }
            catch (Exception e)
            {
                e.printStackTrace();
                System.exit(1);
            }
            msgReqLogin.addPart(partLogin);
            msgReqLogin.addPart(partUser);
            msgReqLogin.addPart(partPass);

        // The login response is discarded; only the effect of this call on the session matters to
        // the verify call that follows.
        dsc.execute(ds, szOpLogin, msgReqLogin, szSessionId);
        
            DsMessage msgReqVerify = msgF.createRequestMessage();

            // The verify request reuses the same username and password part objects but not the
            // login flag.
            msgReqVerify.addPart(partUser);
            msgReqVerify.addPart(partPass);
            DsMessage msgRespVerify = dsc.execute(ds, szOpVerify, msgReqVerify, szSessionId);
        
        
            // The session is closed before the response is read; the verify response was already
            // returned, so printing does not need the session.
            dsc.closeSession(szSessionId);

            DsPart parts[] = msgRespVerify.getParts();
            for (int i=0; i<parts.length; i++)
            {
                System.err.println(" Resp Part. Name: " + parts[i].getName() + 
                                   " Type: " + parts[i].getType() +
                                   " Value: " + parts[i].getValue());
                                   
                // Parts declared as Element or a subtype are cast to XMLElement and printed as
                // XML. An IOException while printing is ignored, so whatever was written so far is
                // still printed.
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
                }
            }
     }
     catch (DsEngineException e)
     {
        // Each handler prints the exception together with its nested cause, in the same way for
        // every exception type listed.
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
}
