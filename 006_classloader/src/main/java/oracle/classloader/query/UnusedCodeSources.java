/*
 * Checks every code source returned by the lookup and logs, in one info record, the location of
 * each with a subscriber count of zero. It never asks the JVM to exit.
 */
package oracle.classloader.query;

import java.util.ArrayList;
import java.util.logging.Logger;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.SharedCodeSource;

/**
 * Lists the known code sources to which no loader subscribes (opened once, now used by none).
 */
public class UnusedCodeSources implements Query
{
  public String getDescription()
  {
    return "Lists code sources that no loader uses.";
  }

  public boolean execute(String[] args, Logger log)
  {
    SharedCodeSource[] all = ClassLoaderQuery.findCodeSourcesNotVisitedBy(new ArrayList());
    StringBuffer out = new StringBuffer("Unused code sources:");
    int count = 0;
    for (int i = 0; i < all.length; i++)
      if (all[i].getSubscribers().getCount() == 0)
      {
        count++;
        out.append(System.lineSeparator()).append("  ").append(all[i].getLocation());
      }
    // No source without subscribers leaves just the heading plus " none".
    if (count == 0)
      out.append(" none");
    log.info(out.toString());
    return false;
  }
}
