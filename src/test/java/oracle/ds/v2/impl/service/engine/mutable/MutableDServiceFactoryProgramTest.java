/*
 * Captures the console output of MutableDServiceFactoryTest's main and checks it for expected
 * service, organization, contact, operation, renderer and adaptor lines. A second check builds an
 * empty mutable service, adds one renderer each under "get" and "getAll", and asks for the output
 * renderers of "get".
 */
package oracle.ds.v2.impl.service.engine.mutable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.ds.v2.impl.service.engine.DefaultSdRenderer;
import oracle.ds.v2.service.SdRendererConstants;
import oracle.ds.v2.service.engine.mutable.MutableDService;
import org.junit.Test;
import testsupport.Console;

public class MutableDServiceFactoryProgramTest
{
   /** The self-test builds a service from the empty descriptor and prints it, its renderer the identity stylesheet. */
   @Test
   public void aServiceBuiltAtRunTimeStartsFromTheEmptyDescriptor() throws Exception
   {
      String out = Console.run(() -> MutableDServiceFactoryTest.main(new String[0]));

      assertFalse(out, out.contains("0899"));
      assertTrue(out, out.contains("ID  : urn:services.xmethods.net:watcherService"));
      assertTrue(out, out.contains("Org_Url : http://services.xmethods.net"));
      assertTrue(out, out.contains("Ctc_Email : contact@mail.example"));
      assertTrue(out, out.contains("Operation: getCurrentPrice style: 2"));
      assertTrue(out, out.contains("OutRenderer_Type    : text/html") && out.contains("<xsl:copy>"));
      assertTrue(out, out.contains("##### IA Name: oracle.ds.v2.engine.ioa.PartsMapAdaptor"));
   }

   @Test
   public void anOperationsRenderersLeaveOutThoseOfAnOperationWhoseNameItBegins() throws Exception
   {
      MutableDService ds = MutableDServiceFactory.createDService();
      DefaultSdRenderer get = new DefaultSdRenderer(2), getAll = new DefaultSdRenderer(2);
      get.setValue(SdRendererConstants.TYPE, "text/html");
      getAll.setValue(SdRendererConstants.TYPE, "text/xml");
      ds.addRenderer("get", get);
      ds.addRenderer("getAll", getAll);

      // "getAll" begins with "get", yet the lookup for "get" returns exactly one renderer, the
      // text/html one added under "get".
      assertEquals(1, ds.getOutputRenderers("get").length);
      assertEquals("text/html", ds.getOutputRenderers("get")[0].getValue(SdRendererConstants.TYPE));
   }
}
