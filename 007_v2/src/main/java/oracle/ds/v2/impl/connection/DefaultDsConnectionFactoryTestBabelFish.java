/*
 * Command-line driver that sends a text translation request through a service package read from a
 * directory. It sets proxy properties in the init parameters, creates the request message from a
 * standalone request message factory, adds two String parts named translationmode and sourcedata
 * taken from the third and fourth arguments, executes the named operation and prints each response
 * part to standard error. Errors from the engine, service, message or adaptor layers are printed
 * with their nested exception.
 */
package oracle.ds.v2.impl.connection;

import java.io.File;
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

public class DefaultDsConnectionFactoryTestBabelFish
{

  /**
   * One cache serves both parts: the first part fills it and the second reuses it.
   */
  static Class stringClass;

  public static void main(String[] args)
  {
    // Needs package directory, operation name, translation mode and source data; fewer arguments
    // exit with status 1.
    if (args.length < 4)
    {
      System.err.println("Usage java -classpath ${CLASSPATH}:${SOAP_DEP}:${LOG4J_DEP} oracle.ds.v2.impl.connection.DefaultDsConnectionFactoryTestBabelFish "+
                         " $DS_HOME/dsv2/xml/services/xmethodsBabelFishService/ BabelFish  <translationmode en_fr>  <source_data>");
      System.exit(1);
    }

    String szServicePkgRoot= args[0];
    String szOpName = args[1];
    String szMode= args[2];
    String szData= args[3];

    try
    {
      Hashtable ht = new Hashtable();
      // Proxy settings go into the init parameters, which the connection passes to
      // ExecutionManager on every execute.
      ht.put( DsPropertyName.PROXY_SET, "true" );
      ht.put( DsPropertyName.PROXY_HOST, "www-proxy.example" );
      ht.put( DsPropertyName.PROXY_PORT, "80" );
      DsInitParameters dsip = new DsInitParameters(ht);
      DefaultDsConnectionFactory dcf = new DefaultDsConnectionFactory(dsip);

      DsConnection dsc = dcf.createDsConnection();

      // create msg
      DefaultDsRequestMessageFactory msgF= new DefaultDsRequestMessageFactory();
      // The message comes from a separate request factory instead of dsc.createRequestMessage; the
      // connection still executes it.
      DsMessage msgReq = msgF.createRequestMessage();

      // add part
      DefaultDsPart part1 = new DefaultDsPart("translationmode", (stringClass==null) ? (stringClass = classForName("java.lang.String")) : stringClass, szMode);

      DefaultDsPart part2 = new DefaultDsPart("sourcedata", (stringClass==null) ? (stringClass = classForName("java.lang.String")) : stringClass, szData);
      msgReq.addPart(part1);
      msgReq.addPart(part2);

      File fRoot = new File(szServicePkgRoot);
      DServicePkg pkg = DirDServicePkg.createDServicePkg(fRoot);

      // create service
      EngineDService ds = EngineDServiceFactory.createDService(pkg);

      // execute
      DsMessage msgResp = dsc.execute(ds, szOpName, msgReq);

      // read response
      DsPart[] parts = msgResp.getParts();
      // Prints name, type and value of each response part.
      for (int i=0; i<parts.length; i++)
      {
        System.err.println(" Resp Part. Name: " + parts[i].getName() +
                           " Type: " + parts[i].getType() +
                           " Value: " + parts[i].getValue());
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
