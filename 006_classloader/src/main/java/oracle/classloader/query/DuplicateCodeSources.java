/*
 * Groups every known code source that has a local file and is not a directory by its bare file
 * name, then reports only names held by two or more sources. Each copy is listed with its path,
 * its subscribed loaders and, if asked, a SHA-1 hex digest. The whole report goes to the log as
 * one info record, and the query never asks the JVM to exit.
 */
package oracle.classloader.query;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.SharedCodeSource;

/**
 * Lists the known code sources that share a file name (the same jar at several places), with the
 * loaders subscribed to each; with the argument -digest each file's content digest is shown too,
 * so copies that are identical can be told from different versions.
 */
public class DuplicateCodeSources implements Query
{
  public String getDescription()
  {
    return "Lists code sources with the same file name; -digest adds a content digest of each.";
  }

  public boolean execute(String[] args, Logger log) throws IOException, NoSuchAlgorithmException
  {
    // Only the first word is checked, and it must be exactly "-digest". Any other or later words
    // are ignored.
    boolean digest = args.length > 0 && "-digest".equals(args[0]);
    // no loader given: every known code source
    SharedCodeSource[] all = ClassLoaderQuery.findCodeSourcesNotVisitedBy(new ArrayList());
    // The key is the name without its directory, so lib/a.jar and ext/a.jar share one list.
    // TreeMap makes the groups appear in sorted name order.
    Map byName = new TreeMap();
    for (int i = 0; i < all.length; i++)
    {
      File file = all[i].getFile();
      // Sources with no local file (URL only) and directories cannot be compared by name or
      // content, so they never enter a group.
      if (file == null || all[i].isDirectory())
        continue;
      List same = (List) byName.get(file.getName());
      if (same == null)
        byName.put(file.getName(), same = new ArrayList());
      same.add(all[i]);
    }
    StringBuffer out = new StringBuffer("Duplicate code sources:");
    int groups = 0;
    for (Iterator it = byName.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry) it.next();
      List same = (List) e.getValue();
      // A name held by a single source is not a duplicate and prints nothing.
      if (same.size() < 2)
        continue;
      groups++;
      out.append(System.lineSeparator()).append("  ").append(e.getKey());
      for (Iterator s = same.iterator(); s.hasNext(); )
      {
        SharedCodeSource cs = (SharedCodeSource) s.next();
        out.append(System.lineSeparator()).append("    ").append(cs.getFile().getPath());
        // With -digest every duplicated file is read in full. An IOException leaves execute before
        // anything is logged.
        if (digest)
          out.append("  digest ").append(digestOf(cs.getFile()));
        // The subscribers are appended through their string form.
        out.append("  loaders ").append(cs.getSubscribers());
      }
    }
    // With no group of two or more, the heading is followed by " none".
    if (groups == 0)
      out.append(" none");
    log.info(out.toString());
    return false;
  }

  private static String digestOf(File file) throws IOException, NoSuchAlgorithmException
  {
    // NoSuchAlgorithmException here also leaves execute without a report.
    MessageDigest md = MessageDigest.getInstance("SHA-1");
    try (InputStream in = new FileInputStream(file))
    {
      byte[] buf = new byte[8192];
      // read returns -1 at end of file, which ends the loop.
      for (int n; (n = in.read(buf)) > 0; )
        md.update(buf, 0, n);
    }
    StringBuffer hex = new StringBuffer();
    byte[] d = md.digest();
    for (int i = 0; i < d.length; i++)
      hex.append(Character.forDigit((d[i] >> 4) & 15, 16)).append(Character.forDigit(d[i] & 15, 16));
    return hex.toString();
  }
}
