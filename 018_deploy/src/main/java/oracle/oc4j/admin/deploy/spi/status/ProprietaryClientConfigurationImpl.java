package oracle.oc4j.admin.deploy.spi.status;

import javax.enterprise.deploy.spi.exceptions.ClientExecuteException;
import javax.enterprise.deploy.spi.status.ClientConfiguration;

/**
 * The client side of a deployed application: the jar of IIOP stubs its clients need. Running
 * the client is left to the application client container.
 */
public class ProprietaryClientConfigurationImpl implements ClientConfiguration
{
   private final String appName_;
   private final byte[] stubs_;

   public ProprietaryClientConfigurationImpl(String appName, byte[] stubs)
   {
      appName_ = appName;
      stubs_ = stubs;
   }

   public byte[] getClientIIOPStubs()
   {
      // The array itself is returned; changes by the caller show in later calls.
      return stubs_;
   }

   public void execute() throws ClientExecuteException
   {
      // Always throws; the stubs are all this configuration gives.
      throw new ClientExecuteException("The client of " + appName_
         + " runs in the application client container; write its stubs with getClientIIOPStubs");
   }
}
