package com.dorbevel.server.deployment.appclient;

import com.dorbevel.server.ejb.calc.CalcHome;
import javax.naming.InitialContext;

/** An application client: squares its arguments through the bean of its ejb-ref. */
public class SquareClient
{
   public static void main(String[] args) throws Exception
   {
      // ejb/Calc is the ejb-ref-name in the client's application-client.xml, bound under
      // java:comp/env.
      CalcHome home = (CalcHome) new InitialContext().lookup("java:comp/env/ejb/Calc");
      // The test waits for exactly this text.
      System.out.println("APPCLIENT square(12)=" + home.create().square(12));
   }
}
