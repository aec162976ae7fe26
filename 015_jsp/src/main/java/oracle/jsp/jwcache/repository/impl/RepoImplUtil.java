package oracle.jsp.jwcache.repository.impl;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.jsp.jwcache.CacheBlock;
import oracle.jsp.jwcache.CloneableCacheObj;
import oracle.jsp.jwcache.repository.CacheRepository;
import oracle.jsp.jwcache.repository.CacheRepositoryException;

public class RepoImplUtil {
  private static final String MSG_FILE = "oracle.jsp.jwcache.repository.impl.LocalStrings";

  private static ResourceBundle msgs = ResourceBundle.getBundle(MSG_FILE);

  /**
   * Only the segments before the first "*" are returned; wildcards must be consecutive, so
   * {"a","*","*"} gives {"a"}, while {"a","*","b","*"} is rejected.
   */
  public static String[] handleWildcard(String[] name) throws CacheRepositoryException {

    int found = -1;
    int lastWildCard = -1;
    
    for (int i=0; i<name.length; i++) {
      if (name[i].equals(CacheRepository.WILDCARD)) {
        if (found == -1) {
          found = i;
        }
        else {
          if ((lastWildCard + 1) != i ) {
            throw new CacheRepositoryException(msgs.getString("intermittent_wildcards"));
          }
        }
        lastWildCard = i;
      }
      else {
        // A segment that is not exactly "*" but contains one asks for partial pattern matching,
        // which is rejected.
        if (name[i].indexOf(CacheRepository.WILDCARD) != -1) {
          throw new CacheRepositoryException(MessageFormat.format(msgs.getString("unsupported_pattern"),
                                                                  new String[] { name[i]}));
        }
      }
    }

    String [] matchedNamePart = null;

    if (found == -1) {
      // this is a single key invalidate.
      matchedNamePart = name;
    }
    else {
      // this is a pattern matching, so get only the parts that
      // matter.
      matchedNamePart = new String[found];
      for (int i=0; i<found; i++) {
        matchedNamePart[i] = name[i];
      }
    }
    return matchedNamePart;
  }

  /**
   * concatenate the string arrays into Hierarchical cache name
   * @param name Name of the CacheBlock constructed as a string array.
   * @return A fully qualified space delimited name
   */
  public static String concatName(String[] name) {
    
    StringBuffer sb = new StringBuffer();
    
    for (int i=0; i< name.length; i++) {

      // A space inside a segment would make two different names join to the same key.
      if (name[i].indexOf(CacheRepository.DELIMITER_CHAR) != -1) {
        throw new IllegalArgumentException(MessageFormat.format(msgs.getString("contains_delimiter"), 
              new String[] {name[i]}));
      }

      sb.append(name[i]);

      if (i != (name.length - 1)) {
        sb.append(CacheRepository.DELIMITER_CHAR);
      }
    }
     
    return new String(sb);
  }

    // if the object is cloneable, then call the clone routine..
  public static Object cloneObjIfNeeded(Object obj) {
    // Null passes through unchanged.
    if (obj == null) {
      return null;
    }
    if (obj instanceof CloneableCacheObj) {
      return ((CloneableCacheObj)obj).cloneCacheObj();
    }
    else {
      // just return object copy.
      return obj;
    }
  }

  public static CacheBlock cloneCacheBlockIfNeeded(CacheBlock cb) {
    if (cb == null) {
      return null;
    }
    Object obj = cb.getData();
    Object clonedData  = cloneObjIfNeeded(obj);
    // A new CacheBlock is built only when a copy was made; otherwise the same block is returned.
    if (obj != clonedData) {
      return new CacheBlock(cb.getCreationTime(), cb.getExpirationTime(), clonedData);
    }
    return cb;
  }
}
