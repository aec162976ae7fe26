/*
 * Command-line client that logs in through JNDI with the given provider URL, user and password,
 * looks up VaultBean, creates a bean and prints what open returns, or "refused" when an access
 * error is thrown.
 */
package com.dorbevel.xml.packed;

import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.InitialContext;

/** Opens the vault as the user: args are the provider URL, user and password. */
public class VaultClient
{
   public static void main(String[] args) throws Exception
   {
      Hashtable<String, String> env = new Hashtable<>();
      env.put(Context.INITIAL_CONTEXT_FACTORY, "com.dorbevel.server.rmi.RMIInitialContextFactory");
      env.put(Context.PROVIDER_URL, args[0]);
      env.put(Context.SECURITY_PRINCIPAL, args[1]);
      env.put(Context.SECURITY_CREDENTIALS, args[2]);
      try {
         System.out.println(((VaultHome) new InitialContext(env).lookup("VaultBean")).create().open());
      } catch (java.rmi.AccessException e) {
         System.out.println("refused");
      }
      // Ends the JVM with status 0 in both outcomes, so the test learns the result from the
      // printed line rather than the exit code.
      System.exit(0);
   }
}
