/*
 * Command-line driver that creates a connection from an empty parameter table, sends a two-part
 * request to one operation of a service package read from a directory, and prints each response
 * part to standard error. Errors from the engine, service, message or adaptor layers are printed
 * with their nested exception, and main then returns.
 */
package oracle.ds.v2.impl.connection;

import java.io.File;
import java.util.Hashtable;

import oracle.ds.v2.DsException;
import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.connection.DsConnection;
import oracle.ds.v2.connection.DsInitParameters;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.impl.service.engine.EngineDServiceFactory;
import oracle.ds.v2.impl.service.pkg.DirDServicePkg;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.pkg.DServicePkg;

public class DefaultDsConnectionFactoryTest
{

  /**
   * Class caches filled on first use by classForName.
   */
  static Class stringClass;
  static Class integerClass;

  public static void main(String[] argv)
  {
    // Needs the service package directory and the operation name; fewer arguments exit with status
    // 1.
    if (argv.length < 2)
    {
      System.err.println("Usage java -classpath ${CLASSPATH}:${SOAP_DEP}:${LOG4J_DEP} oracle.ds.v2.impl.connection.DefaultDsConnectionFactoryTest ../../xml/services/testService/ dummyOperation");
      System.exit(1);
    }

    try
    {
      Hashtable ht = new Hashtable();
      // An empty table means the connection carries no proxy or other properties.
      DsInitParameters dsip = new DsInitParameters(ht);
      DefaultDsConnectionFactory dcf = new DefaultDsConnectionFactory(dsip);

      // The first createDsConnection builds the factory's shared manager context.
      DsConnection dsc = dcf.createDsConnection();

      // create msg
      DsMessage msgReq = dsc.createRequestMessage();

      // add part
      DefaultDsPart part1 = new DefaultDsPart("part1", (stringClass==null) ? (stringClass = classForName("java.lang.String")) : stringClass, "Part1_Value");      

      // Sample integer part with value 8.
      DefaultDsPart part2 = new DefaultDsPart("part2", (integerClass==null) ? (integerClass = classForName("java.lang.Integer")) : integerClass, new Integer(8));
      msgReq.addPart(part1);
      msgReq.addPart(part2);

      // create servePkg
      String szRoot = argv[0];
      File fRoot = new File(szRoot);
      // The service package is read from the directory given as the first argument.
      DServicePkg pkg = DirDServicePkg.createDServicePkg(fRoot);

      // create service
      EngineDService ds = EngineDServiceFactory.createDService(pkg);

      // execute
      String szOpName = argv[1];
      // Three-argument execute: empty input and output names and no session.
      DsMessage msgResp = dsc.execute(ds, szOpName, msgReq);

      // read response
      DsPart[] parts = msgResp.getParts();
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
