/*
 * A session bean whose echo prefixes its argument, so "hi" gives "echo:hi"; its lifecycle
 * callbacks are empty.
 */
package oracle.j2ee.ws.server.echo;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class EchoBean implements SessionBean
{
   public void ejbCreate()
   {
   }

   public String echo(String text)
   {
      return "echo:" + text;
   }

   public void setSessionContext(SessionContext context)
   {
   }

   public void ejbRemove()
   {
   }

   public void ejbActivate()
   {
   }

   public void ejbPassivate()
   {
   }
}
