/*
 * Tests RecurSchedule's command-line main, which prints the start followed by one " ===> " line
 * per occurrence. Console.run captures that output so it can be compared as whole text. The second
 * test checks that an unknown frequency and a null expression are refused with
 * InvalidArgumentException.
 */
package oracle.ias.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.TimeZone;
import org.junit.Test;
import testsupport.Console;

public class RecurScheduleTest
{
   @Test
   public void mainListsTheOccurrencesOfARecurExpression() throws Exception
   {
      TimeZone zone = TimeZone.getDefault();
      // The dates print in the default zone, so UTC is set for the expected text and restored in
      // finally.
      TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
      try {
         // The arguments are the expression, the start and a count of 3, and the output holds the
         // start plus two occurrences two days apart.
         String out = Console.run(() -> RecurSchedule.main(
            new String[] { "FREQ=DAILY;INTERVAL=2", "20260101T090000", "3" }));
         assertEquals("start Thu Jan 01 09:00:00 UTC 2026\n"
            + " ===> Sat Jan 03 09:00:00 UTC 2026\n"
            + " ===> Mon Jan 05 09:00:00 UTC 2026\n", out);
      } finally {
         TimeZone.setDefault(zone);
      }
   }

   @Test
   public void anExpressionThatDoesNotParseIsAnInvalidArgument()
   {
      try {
         new RecurSchedule("FREQ=SOMETIMES");
         fail("parsed");
      } catch (InvalidArgumentException expected) {
      }
      try {
         new RecurSchedule(null);
         fail("parsed");
      } catch (InvalidArgumentException expected) {
      }
   }
}
