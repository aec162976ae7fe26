package com.dorbevel.server.ejb.version;

import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.InitialContext;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** The EJB module of the Version bean, with one of its two bean classes. */
public final class VersionJar
{
   /**
    * Everything but the bean class stays the same, so deploying another class changes only the
    * answer.
    */
   public static byte[] of(Class<?> bean) throws IOException
   {
      return new Archive().text("META-INF/ejb-jar.xml", "<ejb-jar version=\"2.1\">\n <enterprise-beans>\n  <session>\n"
         + "   <ejb-name>VersionBean</ejb-name><home>" + VersionHome.class.getName() + "</home><remote>"
         + Version.class.getName() + "</remote><ejb-class>" + bean.getName() + "</ejb-class>\n"
         + "   <session-type>Stateless</session-type><transaction-type>Container</transaction-type>\n"
         + "  </session>\n </enterprise-beans>\n</ejb-jar>").classes("", Version.class, VersionHome.class, bean).toBytes();
   }

   /**
    * The version the deployed bean of the application answers, asked by a client in a JVM of its own (a client that
    * stays connected across an update of the module is not what is tested here).
    */
   public static String versionOf(TestServer server, String application) throws Exception
   {
      ChildJvm client = ChildJvm.run(null, 60, Collections.emptyList(), VersionJar.class, "ormi://127.0.0.1:" + server.rmi + "/" + application);
      String[] lines = client.out.trim().split("\n");
      // Only the last output line is the version; anything printed before it is ignored.
      return lines[lines.length - 1];
   }

   /** Prints the version the bean at the provider URL answers. */
   public static void main(String[] args) throws Exception
   {
      Hashtable<String, String> environment = new Hashtable<>();
      environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.dorbevel.server.rmi.RMIInitialContextFactory");
      environment.put(Context.PROVIDER_URL, args[0]);
      environment.put(Context.SECURITY_PRINCIPAL, "admin");
      environment.put(Context.SECURITY_CREDENTIALS, "welcome");
      Context context = new InitialContext(environment);
      try {
         System.out.println(((VersionHome) context.lookup("VersionBean")).create().version());
      } finally {
         context.close();
      }
      // Exits explicitly so the child JVM ends even if client threads are still running.
      System.exit(0);
   }
}
