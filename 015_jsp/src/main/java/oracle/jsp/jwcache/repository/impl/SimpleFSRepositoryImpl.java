package oracle.jsp.jwcache.repository.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Random;
import java.util.ResourceBundle;

import oracle.jsp.jwcache.CacheBlock;
import oracle.jsp.jwcache.CacheConfig;
import oracle.jsp.jwcache.ExpirationPolicy;
import oracle.jsp.jwcache.repository.CacheRepository;
import oracle.jsp.jwcache.repository.CacheRepositoryException;

/**
 * Implementation of the CacheRepository interface.
 * Name hashing is used to map both name and resource to corresponding files.
 * The repository root location is configured in the Web Application Parameter.
 */

public class SimpleFSRepositoryImpl implements CacheRepository
{
  // Properties file name for localized messages.
  private static final String MSG_FILE = "oracle.jsp.jwcache.repository.impl.LocalStrings";
  private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);

  public static final String PREFIX_CACHEHEADER = "CH";
  public static final String PREFIX_CACHEDATA = "CD";
  public static final String PREFIX_CACHENAMESEGMENT = "CNS";

  public static final int PREFIX_CACHEHEADER_LEN = PREFIX_CACHEHEADER.length();
  public static final String PARAM_REPOROOT="reporoot";

  private static final int MAX_TRIAL = 100;
  private static final int MAX_LEVEL = 100;

  /**
   * Header kept in its own file so directory scans can match names and check expiry without
   * reading the cached data.
   */
  private static class CacheHeader implements Serializable {
    String[]  name;
    long      creationTime;
    long      expirationTime;
    int       fileID;
  }

  /**
   * Data file repeats the header next to the target, so one read gives both.
   */
  private static class CacheData implements Serializable {
    CacheHeader   header;
    Serializable  cacheTarget;
  }

  /**
   * Initialize the CacheRepository.
   * The root of the file system repository is configured as the CacheRepository
   * Web Application initParameter.
   *
   * @param cache configuration information
   */
  public void init(CacheConfig cacheConfig)
  throws CacheRepositoryException {
    String root = cacheConfig.getInitParameter(this.PARAM_REPOROOT);
    if (root == null) {
      throw new CacheRepositoryException(MessageFormat.format(msgs.getString("reporoot_needed"), new Object[]{this.PARAM_REPOROOT}));
    }
    File f = new File(root);
    // The root must already exist as a directory; init never creates it, unlike the per-name
    // subdirectories made by putCache.
    if (f.exists() && f.isDirectory()) {
      setRepoRoot(root);
    }
    else {
      throw new CacheRepositoryException(MessageFormat.format(msgs.getString("no_root_dir"), new Object[]{this.PARAM_REPOROOT,root}));
    }
  }

  /** destroy CacheReopsitory */
  public void destroy() {
    // do nothing.
  }

  private String repoRoot = null;
  /**
   * Set the root directory of the repository
   */
  public void setRepoRoot(String root) {
    // make sure it ends with separator before setting
    if (!root.endsWith(File.separator)) {
      root = root + File.separator;
    }
    repoRoot= root;
  }

  /**
   * get the root directory of the repository
   */
  public String getRepoRoot() {
    return repoRoot;
  }


  /**
   * private helper method.
   * Full match of name at every tier
   *
   * @param name1 name segment, stored in cache cacheheader
   * @param name2 name segment, to search
   * @return flag if matched
   */
  private boolean matchName(String[] name1, String[] name2) {
    // Names of different depth never match, even when one is a prefix of the other.
    if (name1.length == name2.length) {
      for (int j=0; j < name1.length; j++) {
        if (!name1[j].equals(name2[j])) return false;
      }
      return true;
    }
    return false;
  }

  /**
   * private helper method.
   * Prefix match: every tier of name2 must match the same tier of name1.
   *
   * @param name1 name segment, stored in cacheheader
   * @param name2 name segment, to search
   * @return flag if name1 starts with all tiers of name2
   */
  private boolean matchPartialName(String[] name1, String[] name2) {
    // Only the tiers of name2 are compared, so an empty name2 matches every header.
    for (int j=0; j < name2.length; j++) {
      if (!name1[j].equals(name2[j])) return false;
    }
    return true;
  }

  /**
   * Scans one segment directory for the header whose stored name equals name exactly. Different
   * names can hash to the same directory, so the stored full name is the deciding test. Headers
   * that cannot be read are skipped. Returns null when the directory is absent or holds no match.
   */
  private CacheHeader findFile(String[] name, String fp) {
    File f = new File(fp);
    String list[] = f.list();
    if (list == null) return null;
    for (int i=0; i < list.length; i++) {
      if (list[i].startsWith(PREFIX_CACHEHEADER)) {
        try {
          CacheHeader header = (CacheHeader)readObject(fp+list[i]);
          if (!matchName(header.name,name)) continue;
          return header;
        } catch (Exception e) { }
      }
    }
    return null;
  }

  private Random rGen = new Random();
  /**
   * Picks a random non-clashing id, checked against existing header files in the same directory
   * only.
   */
  private int getNewFileId(String fp)
  throws CacheRepositoryException {
    int count = 0;
    for (;;) {
      int num = Math.abs(rGen.nextInt());
      File f = new File(fp + PREFIX_CACHEHEADER +num);
      if (!f.exists()) return num;
      if (++count < MAX_TRIAL) continue;
      throw new CacheRepositoryException(msgs.getString("new_file_ID"));
    }
  }

  private void writeObject(String f, Serializable obj)
  throws IOException {
    FileOutputStream fs = null;
    ObjectOutputStream os = null;
    try {
      fs = new FileOutputStream(f);
      os = new ObjectOutputStream(fs);
      os.writeObject(obj);
    } finally {
      // The object stream is closed before the file stream it wraps.
      if (os != null) os.close();
      if (fs != null) fs.close();
    }
  }
  private Object readObject(String f)
  throws IOException, ClassNotFoundException {
    FileInputStream fs = null;
    ObjectInputStream os = null;
    try {
      fs = new FileInputStream(f);
      os = new ObjectInputStream(fs);
      return os.readObject();
    } finally {
      if (os != null) os.close();
      if (fs != null) fs.close();
    }
  }

  /**
   * Store the Serializable Cache data and its expiration policy in the repository.
   *
   * @param name the name/identifier for caching purpose; hierarchical with length array
   * @param cacheTarget the target (data) to be stored in the cache
   * @param expirationPolicy the expiration policy for the data to be stored in the cache
   * @exception CacheRepositoryException Cache Repository specific exception
   */
  public void putCache(String[] name, Serializable cacheTarget, ExpirationPolicy expirationPolicy)
  throws CacheRepositoryException{
    // The directory depends only on the name's segment hashes, so lookups for the same name always
    // reach the same directory.
    String fp = getFilePath(name);
    // mkdirs creates every missing segment directory, and does nothing if they already exist.
    createFilePath(fp);

    CacheHeader existingHeader = findFile(name, fp);
    CacheHeader newHeader = new CacheHeader();
    newHeader.name = name;
    newHeader.creationTime = getCurrentTime().getTime();
    newHeader.expirationTime = expirationPolicy.getExpirationTime(newHeader.creationTime);
    CacheData data = new CacheData();
    data.header = newHeader;
    data.cacheTarget = cacheTarget;
    try {
      if (existingHeader == null) {
        newHeader.fileID = getNewFileId(fp);
      }
      else {
        // Reusing the old id makes the two writes below overwrite the previous entry instead of
        // leaving a second one with the same name.
        newHeader.fileID = existingHeader.fileID;
      }
      // The header is written before the data, so a header can briefly exist whose data file is
      // still old or missing.
      writeObject(fp+PREFIX_CACHEHEADER+newHeader.fileID, newHeader);
      writeObject(fp+PREFIX_CACHEDATA+newHeader.fileID, data);
    } catch (IOException ioe) {
      CacheRepositoryException cre = new CacheRepositoryException(ioe);
      throw cre;
    }
  }

  /**
   * Retrieve the Serializable Cache Block for the given name/identifier.
   * CacheBlock is the Serializable Java bean containing the cached data and its
   * expiration information.
   *
   * @param name the name/identifier for caching purpose; hierarchical with length array
   * @return CacheBlock containing the cached data and its expiration information
   */
  public CacheBlock getCache(String[] name)
  throws CacheRepositoryException {
    String fp = getFilePath(name);
    CacheHeader existingHeader = findFile(name, fp);
    if (existingHeader == null) return null;
    try {
      // Redundant with findFile, which already returns only exact matches, but it keeps getCache
      // strict if that changes.
      if (!matchName(existingHeader.name,name)) {
        throw new CacheRepositoryException(msgs.getString("name_mismatched"));
      }
      // An entry is still valid at the exact millisecond of its expirationTime. recursiveClean
      // uses the matching strict test.
      if (existingHeader.expirationTime >= getCurrentTime().getTime()) {
        CacheData data = (CacheData) readObject(fp+PREFIX_CACHEDATA+existingHeader.fileID);
        return
          new CacheBlock(existingHeader.creationTime,
                         existingHeader.expirationTime,
                         data.cacheTarget);
      }
      // Expired entries are deleted on read, so a later put gets a fresh id.
      invalidateCachewithFileID(fp, existingHeader.fileID);
      return null;
    } catch (Exception e) {
      throw new CacheRepositoryException(e);
    }
  }

  /**
   * Invalidates all cache elements with given fileID.
   */
  private void invalidateCachewithFileID(String filePath, int fileID) {
    // Both files are removed independently, and delete failures are ignored.
    File headerFile = new File(filePath+PREFIX_CACHEHEADER+fileID);
    headerFile.delete();
    File dataFile = new File(filePath+PREFIX_CACHEDATA+fileID);
    dataFile.delete();
  }

  /**
   * Invalidate the cache data for the given name/identifier
   * The name must be an exact match in the repository
   *
   * @param name the name/identifier for caching purpose; hierarchical with length array
   */
  public void invalidateCache(String[] name)
  throws CacheRepositoryException {
    String fp = getFilePath(name);
    CacheHeader existingHeader = findFile(name, fp);
    if (existingHeader == null) return;
    invalidateCachewithFileID(fp, existingHeader.fileID);
  }

  /**
   * Invalidate all cache data for names matching the specified pattern
   *
   * @param name the name/identifier for caching purpose; hierarchical with length array
   */
  public void invalidateCacheLike(String[] name) throws CacheRepositoryException {
    // Only the part before the wildcard selects the directory. Everything at or below it is then
    // scanned.
    String[] matchedNamePart = RepoImplUtil.handleWildcard(name);
    String fp = getFilePath(matchedNamePart);
    recursiveDel(fp, matchedNamePart,0);
  }

  private void recursiveDel(String fp, String[] name, int level) {
    // Caps recursion depth at about 100 nested segment directories.
    if (level > this.MAX_LEVEL) return;
    level++;
    File f = new File(fp);
    String list[] = f.list();
    if (list == null) return;
    for (int i=0; i < list.length; i++) {
      //delete this file if needed
      if (list[i].startsWith(PREFIX_CACHEHEADER)) {
        try {
          CacheHeader header = (CacheHeader)readObject(fp+list[i]);
          if (matchPartialName(header.name,name)) {
            invalidateCachewithFileID(fp, header.fileID);
          }
        } catch (Exception e) { }
      }
      else if (list[i].startsWith(PREFIX_CACHENAMESEGMENT)) {
        // The separator is appended because child paths are built by string concatenation.
        recursiveDel(fp+list[i]+File.separatorChar, name, level);
      }
    }
  }

  /**
   * Cleans expired cache data in the repository
   */
  public void cleanExpiredCache()
  throws CacheRepositoryException {
    recursiveClean(repoRoot, 0);
  }

  private void recursiveClean(String fp, int level) {
    if (level > MAX_LEVEL) return;
    level++;
    File f = new File(fp);
    String list[] = f.list();
    if (list == null) return;
    for (int i=0; i < list.length; i++) {
      //delete this file if necessary
      if (list[i].startsWith(PREFIX_CACHEHEADER)) {
        try {
          CacheHeader header = (CacheHeader)readObject(fp+list[i]);
          // Removes only entries whose expiry lies strictly in the past, matching getCache.
          if (header.expirationTime < getCurrentTime().getTime()) {
            invalidateCachewithFileID(fp, header.fileID);
          }
        } catch (Exception e) { }
      }
      else if (list[i].startsWith(PREFIX_CACHENAMESEGMENT)) {
        recursiveClean(fp+list[i]+File.separatorChar, level);
      }
    }
  }

  /**
   * Maps each name tier to a directory "CNS" + hashCode. For example, {"abc","aaa"} gives root +
   * "CNS96354/CNS96321/". A hash code can be negative, such as "CNS-1234". A null name yields the
   * root itself.
   */
  private String getFilePath(String name[]) {
    StringBuffer sb = new StringBuffer();
    sb.append(repoRoot);
    if (name != null) {
      int len = name.length;
      for (int i=0; i < len; i++) {
        // cache name segment prefix first
        sb.append(PREFIX_CACHENAMESEGMENT);
        // cache header (if present) to follow the hashCode
        sb.append(name[i].hashCode());
        sb.append(File.separatorChar);
      }
    }
    return new String(sb);
  }

  private void createFilePath(String path) {
    File f = new File(path);
    f.mkdirs();
  }

  /**
   * Retrieve current time from local system.
   * <BR> Override this method if there is need.
   */
  public Date getCurrentTime() {
    return new Date();
  }

  /** just a test **/
  public static void main(String args[]) {
    System.out.println("testing only");
    SimpleFSRepositoryImpl repo = new SimpleFSRepositoryImpl();
    repo.setRepoRoot("d:\\tmp\\reporoot");

    // The two names differ in one character. Their printed hash codes show whether they land in
    // the same directory.
    String twinName1 = "123456789012345678901234abcdefgh";
    String twinName2 = "123456789012345678901234aXcdefgh";
    System.out.println(twinName1.hashCode());
    System.out.println(twinName2.hashCode());

    String names[] = new String[] { "abc", "defghi", "ghi", "aaa" };
    String names2[] = new String[] { "abc", "defghi", "ghi", "aab" };
    String names3[] = new String[] { "abc", "defghi", "ghi", twinName1 };
    String names4[] = new String[] { "abc", "defghi", "ghi", twinName2 };

    String names_wc[] = new String[] { "abc", "defghi", "ghi", twinName1 };
    String names_wc2[] = new String[] { "abc", "defghi", "ghi", "*" };

    ExpirationPolicy ep = new ExpirationPolicy();
    ep.setTTL(60);

    int count = 1;
    // A second argument of "repeat" runs the sequence ten times instead of once.
    if (args.length >= 2 && args[1].equals("repeat")) count = 10;
    for (int i=0; i < count; i++) {
      System.out.println(i);
      try {
        long startTime = System.currentTimeMillis();
        if (args.length >= 1 && args[0].equals("put")) {
          repo.putCache(names, "this is a data testing1", ep);
          repo.putCache(names2, "this is a data testing2", ep);
          repo.putCache(names3, "this is a data testing3", ep);
          repo.putCache(names4, "this is a data testing4", ep);
        }
        System.out.println(repo.getCache(names));
        System.out.println(repo.getCache(names2));
        System.out.println(repo.getCache(names3));
        System.out.println(repo.getCache(names4));
        long endTime = System.currentTimeMillis();
        if (args.length >= 1 && args[0].equals("del")) {
          repo.invalidateCache(names);
          repo.invalidateCache(names2);
          repo.invalidateCache(names3);
          repo.invalidateCache(names4);
        }
        if (args.length >= 1 && args[0].equals("dellike")) {
          repo.invalidateCacheLike(names_wc2);
        }
        System.out.println(endTime-startTime);
      }
      catch (CacheRepositoryException cre) {
        System.out.println(cre);
      }
      catch (Exception e) {
        System.out.println("General Exception:" + e);
      }
    }
  }
}
