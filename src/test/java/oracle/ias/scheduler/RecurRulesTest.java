/*
 * Tests the scheduler's rules directly, with no server: RecurSchedule turns recurrence expressions
 * into occurrences, IntervalSchedule keeps its end date, CompiledTrigger judges conditions over
 * notifications, and Window with ExecutionService decides blackouts. utc() sets the JVM default
 * zone to UTC before each test and restore() puts it back, so the expected timestamps, all read
 * and written through the shared format field, do not depend on the machine's zone. occurrences()
 * drives a schedule by feeding each Calendar that next() returns back into next(), until enough
 * are collected or next() answers null.
 */
package oracle.ias.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import oracle.ias.scheduler.core.CompiledTrigger;
import oracle.ias.scheduler.core.Configuration;
import oracle.ias.scheduler.core.ExecutionService;
import oracle.ias.scheduler.core.Window;
import oracle.ias.scheduler.core.jobstore.JobStoreProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules scheduled jobs rest on: recurrence expressions, trigger conditions, blackout windows. */
public class RecurRulesTest
{
   /**
    * The default zone found before each test, kept so restore() can put it back.
    */
   private TimeZone zone;
   /**
    * Parses start times and prints occurrences in the compact form the expected lists use; its
    * zone is set to UTC in utc().
    */
   private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss");

   @Before
   public void utc()
   {
      zone = TimeZone.getDefault();
      // Calendar.getInstance(), used in occurrences() and in the tests, reads the default zone, so
      // this makes those calendars agree with the format's UTC.
      TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
      // A SimpleDateFormat keeps its own zone apart from the default, so it is set as well.
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
   }

   @After
   public void restore()
   {
      // Restores the zone saved in utc(), so later tests in the same JVM see the machine's zone
      // again.
      TimeZone.setDefault(zone);
   }

   /** Up to max occurrences of the expression after the start, as yyyyMMdd'T'HHmmss. */
   private List<String> occurrences(String expression, String start, int max) throws Exception
   {
      RecurSchedule s = new RecurSchedule(expression);
      Calendar c = Calendar.getInstance();
      c.setTime(format.parse(start));
      // The start reaches the schedule through setExpiration; a COUNT is measured from this start,
      // as countAndUntilEndTheRecurrence shows.
      s.setExpiration(c);
      List<String> out = new ArrayList<>();
      // Each occurrence is fed back in as the next starting point, so they come out in order; max
      // bounds rules that have no end.
      while (out.size() < max && (c = s.next(c)) != null)
         out.add(format.format(c.getTime()));
      return out;
   }

   @Test
   public void byDayPicksTheNamedWeekdaysAndOrdinalWeekdaysOfTheMonth() throws Exception
   {
      // 2026-01-01 is a Thursday.
      assertEquals(List.of("20260105T090000", "20260107T090000", "20260112T090000"),
         occurrences("FREQ=WEEKLY;BYDAY=MO,WE;BYHOUR=9;BYMINUTE=0", "20260101T090000", 3));
      // A negative ordinal counts from the month's end, so -1FR is the last Friday: Jan 30, Feb 27
      // and Mar 27 of 2026. Lower-case names are accepted, and with no BYHOUR the start's 09:00 is
      // kept.
      assertEquals(List.of("20260130T090000", "20260227T090000", "20260327T090000"),
         occurrences("freq=monthly;byday=-1FR", "20260101T090000", 3));
      // +1MO is the first Monday of each month: Jan 5, Feb 2 and Mar 2.
      assertEquals(List.of("20260105T090000", "20260202T090000", "20260302T090000"),
         occurrences("FREQ=MONTHLY;BYDAY=+1MO", "20260101T090000", 3));
   }

   @Test
   public void countAndUntilEndTheRecurrence() throws Exception
   {
      // COUNT counts the start itself: two more occurrences follow it.
      RecurSchedule counted = new RecurSchedule("FREQ=DAILY;COUNT=3");
      // No start is set here, so the walk begins at the calendar that getExpiration() already
      // holds.
      Calendar c = counted.getExpiration();
      int n = 0;
      while ((c = counted.next(c)) != null)
         n++;
      // A count of 3 that includes the start leaves 2 results from next().
      assertEquals(2, n);
      // The count runs from the start the schedule is given, here a month after the parse.
      Calendar ahead = Calendar.getInstance();
      ahead.add(Calendar.MONTH, 1);
      // Up to 10 are asked for, so the 2 that come back are set by COUNT and not by max.
      assertEquals(2, occurrences("FREQ=DAILY;COUNT=3", format.format(ahead.getTime()), 10).size());

      // UNTIL is inclusive; a trailing Z reads it as UTC.
      assertEquals(List.of("20260102T090000", "20260103T090000", "20260104T090000"),
         occurrences("FREQ=DAILY;UNTIL=20260104T090000Z", "20260101T090000", 10));
      // A date-only UNTIL of 20260102 bounds a six-hourly series that starts at 09:00. Jan 1 15:00
      // and 21:00 are listed, and the next step, Jan 2 03:00, already lies beyond the bound.
      assertEquals(List.of("20260101T150000", "20260101T210000"),
         occurrences("FREQ=HOURLY;INTERVAL=6;UNTIL=20260102", "20260101T090000", 10));
   }

   @Test
   public void anIntervalOfDaysCountsWholeDaysFromTheStart() throws Exception
   {
      // Two-day steps from Dec 29 2026 cross the year end: Dec 31, Jan 2, Jan 4.
      assertEquals(List.of("20261231T090000", "20270102T090000", "20270104T090000"),
         occurrences("FREQ=DAILY;INTERVAL=2", "20261229T090000", 3));
      // BYHOUR moves each occurrence to 15:00 while the two-day step still counts from Jan 1, so
      // Jan 1 at 15:00, later than the 09:00 start, comes first.
      assertEquals(List.of("20260101T150000", "20260103T150000", "20260105T150000"),
         occurrences("FREQ=DAILY;INTERVAL=2;BYHOUR=15", "20260101T090000", 3));
   }

   @Test
   public void anEndDateStaysWhereItWasSetWhenTheCallerMovesItsCalendar() throws Exception
   {
      IntervalSchedule hourly = new IntervalSchedule();
      hourly.setInterval(IntervalSchedule.EVERY_HOUR);
      // The schedule's own start, moved two hours on, becomes the end date.
      Calendar end = hourly.getExpiration();
      end.add(Calendar.HOUR_OF_DAY, 2);
      hourly.setEndDate(end);
      // Moving the caller's Calendar by a day after setEndDate must leave the end in place: 2
      // hourly runs are counted, not 26.
      end.add(Calendar.DAY_OF_MONTH, 1);
      Calendar c = hourly.getExpiration();
      int n = 0;
      while ((c = hourly.next(c)) != null)
         n++;
      assertEquals(2, n);
   }

   @Test
   public void malformedRecurExpressionsAreInvalidArguments()
   {
      // In order, the strings give COUNT together with UNTIL, a month day of 32, an unknown
      // weekday, no FREQ, an interval of 0, an UNTIL too short to be a date, an ordinal of 54 and
      // an unknown part.
      for (String bad : new String[] {"FREQ=DAILY;COUNT=2;UNTIL=20260101", "FREQ=DAILY;BYMONTHDAY=32",
            "FREQ=DAILY;BYDAY=XX", "BYDAY=MO", "FREQ=DAILY;INTERVAL=0", "FREQ=DAILY;UNTIL=2026",
            "FREQ=DAILY;BYDAY=54MO", "FREQ=DAILY;SOMETIMES=1"}) {
         try {
            new RecurSchedule(bad);
            fail("accepted " + bad);
         } catch (InvalidArgumentException expected) {
         }
      }
   }

   @Test
   public void aTriggerFiresOnceItsConditionHoldsOverTheNotificationsSinceReset() throws Exception
   {
      // "not" binds tightest, then "and", then "or".
      CompiledTrigger t = new CompiledTrigger(new Trigger("a and (b or not c)").getCondition());
      // With only c seen, a is still false.
      assertFalse(t.evaluate(new Notification("c")));
      // a is now seen, but c makes "not c" false and b has not come yet.
      assertFalse(t.evaluate(new Notification("a")));
      // b makes "b or not c" true, and a was seen earlier, so the condition fires.
      assertTrue(t.evaluate(new Notification("b")));
      assertTrue(t.isFired());
      t.reset();
      assertFalse(t.isFired());
      // reset() forgets the notifications, so c no longer counts and a alone satisfies a and
      // (false or not c).
      assertTrue(t.evaluate(new Notification("a")));

      // The symbol forms keep the same precedence, a || (b && c), so b alone is false and a alone
      // is true.
      CompiledTrigger precedence = new CompiledTrigger("a || b && c");
      assertFalse(precedence.evaluate(new Notification("b")));
      assertTrue(precedence.evaluate(new Notification("a")));
      // b alone satisfies "!a & b"; once a has also been seen, "!a" fails.
      CompiledTrigger negation = new CompiledTrigger("!a & b");
      assertTrue(negation.evaluate(new Notification("b")));
      assertFalse(negation.evaluate(new Notification("a")));

      // timeout and *RETRY* are accepted as names inside a condition, while a Notification refuses
      // the timeout name in any case, the name in Notification.RETRY, a hyphen and the empty
      // string.
      new CompiledTrigger("timeout or *RETRY*");
      for (String reserved : new String[] {"TimeOut", Notification.RETRY, "a-b", ""}) {
         try {
            new Notification(reserved);
            fail("notification named " + reserved);
         } catch (InvalidArgumentException expected) {
         }
      }

      // Both parsers refuse a dangling operator, an unclosed parenthesis, two names with no
      // operator between them and an unclosed star name. CompiledTrigger throws
      // IllegalArgumentException, while Trigger reports InvalidArgumentException.
      for (String bad : new String[] {"a or", "(a", "a b", "*RETRY"}) {
         try {
            new CompiledTrigger(bad);
            fail("accepted " + bad);
         } catch (IllegalArgumentException expected) {
         }
         try {
            new Trigger(bad);
            fail("trigger accepted " + bad);
         } catch (InvalidArgumentException expected) {
         }
      }
   }

   @Test
   public void aBlackoutWindowNeedsAPositiveDurationShorterThanItsInterval() throws Exception
   {
      IntervalSchedule hourly = new IntervalSchedule();
      hourly.setInterval(IntervalSchedule.EVERY_HOUR);
      // 59 minutes is the longest whole-minute window that an hourly interval accepts.
      new Window("nightly", hourly, 59);
      // Zero, a negative length and a full 60 minutes are all refused.
      for (long minutes : new long[] {0, -5, 60}) {
         try {
            new Window("bad", hourly, minutes);
            fail("accepted a window of " + minutes + " minutes");
         } catch (InvalidArgumentException expected) {
         }
      }

      // A 30-minute window blacks out a time 10 minutes into each hour but not one 40 minutes in.
      Window half = new Window("half", hourly, 30);
      Configuration config = Configuration.getInstance();
      // The blackout check is made to see only the half window by swapping Configuration's private
      // m_jobstore for a proxy that answers getWindows with that window and null to every other
      // call.
      Field store = Configuration.class.getDeclaredField("m_jobstore");
      store.setAccessible(true);
      // Kept so the finally block can put the real store back for later tests.
      Object saved = store.get(config);
      store.set(config, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {JobStoreProvider.class},
         (proxy, m, args) -> m.getName().equals("getWindows") ? List.of(half) : null));
      try {
         // Offsets are taken from the hourly schedule's own start: 10 minutes in falls inside the
         // first 30 minutes, and 40 minutes in does not.
         Calendar at = hourly.getExpiration();
         at.add(Calendar.MINUTE, 10);
         assertTrue(ExecutionService.isBlackedOut(null, at));
         at.add(Calendar.MINUTE, 30);
         assertFalse(ExecutionService.isBlackedOut(null, at));
      } finally {
         store.set(config, saved);
      }
   }
}
