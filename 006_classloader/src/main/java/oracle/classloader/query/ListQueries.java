/*
 * Collects query class names, taken from the arguments or found by scanning the code source that
 * holds this class, and gets their descriptions from the environment. It logs them as a single
 * report and returns true.
 */
package oracle.classloader.query;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.SharedCodeSource;
import oracle.classloader.util.ClassLoadEnvironment;

/**
 * Lists the query classes of this package (or those named as arguments) with their
 * descriptions, then asks the JVM to exit.
 */
public class ListQueries implements Query
{
  public String getDescription()
  {
    return "Lists the available queries.";
  }

  public boolean execute(String[] args, Logger log) throws IOException
  {
    List names = new ArrayList();
    for (int i = 0; i < args.length; i++)
      names.add(args[i]);
    if (names.isEmpty())
    {
      // Package dots become slashes to match archive entry paths, e.g.
      // "oracle/classloader/query/".
      String prefix = ListQueries.class.getPackage().getName().replace('.', '/') + "/";
      SharedCodeSource source = ClassLoaderQuery.getCodeSourceFor(ListQueries.class);
      // If no code source is found, nothing is scanned and the report holds only its heading.
      String[] paths = source == null ? new String[0] : source.listFilePaths();
      for (int i = 0; i < paths.length; i++)
        if (paths[i].startsWith(prefix) && paths[i].endsWith(".class") && paths[i].indexOf('$') < 0
            && paths[i].indexOf('/', prefix.length()) < 0)
          names.add(paths[i].substring(0, paths[i].length() - 6).replace('/', '.'));
    }
    Map descriptions = ClassLoadEnvironment.getQueryDescriptions(names);
    StringBuffer buffer = new StringBuffer("Available queries:");
    for (Iterator it = descriptions.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry) it.next();
      buffer.append(System.lineSeparator()).append("  ").append(e.getKey()).append(": ").append(e.getValue());
    }
    log.info(buffer.toString());
    return true;
  }
}
