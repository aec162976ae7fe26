package oracle.ds.v2.impl.service.engine.mutable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
}
