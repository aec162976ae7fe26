package oracle.jsp.jwcache.repository.impl;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jsp.jwcache.CacheBlock;
import oracle.jsp.jwcache.CacheConfig;
import oracle.jsp.jwcache.ExpirationPolicy;
import oracle.jsp.jwcache.repository.CacheRepository;
import oracle.jsp.jwcache.repository.CacheRepositoryException;

/**
 * Implementation of the CacheRepository interface.
 * Name concatenation is used as cache key.
 */

public class SimpleHTRepoImpl implements CacheRepository {

  /**
   * Constructs SimpleHTRepoImpl, backed up by the Hashtable.
   */
  public SimpleHTRepoImpl() {
    // With a load factor of 10.0, the table rehashes only after holding more than ten entries per
    // bucket of capacity.
    table = new Hashtable(10, 10.0f);
  }

  private Hashtable table = null;

  /**
   * Empty init()
   *
   * @param cache configuration information
   */
  public void init(CacheConfig cacheConfig) throws CacheRepositoryException {
    // nothing to do
  }

  /** clean everything up */
  public void destroy() {
    // nothing to do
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
    // Key is the concatenated name, so tiers that concatenate to the same string share one entry.
    String cacheName = RepoImplUtil.concatName(name);
    long creationTime = getCurrentTime().getTime();
    long expirationTime = expirationPolicy.getExpirationTime(creationTime);
      // The stored target is whatever cloneObjIfNeeded returns, so later changes the caller makes
      // may not reach the cache.
      cacheTarget = (Serializable)RepoImplUtil.cloneObjIfNeeded(cacheTarget);
    CacheBlock cBlock = new CacheBlock(creationTime, expirationTime, cacheTarget);

    // Replaces any previous block under the same key.
    table.put(cacheName, cBlock);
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
    String cacheName = RepoImplUtil.concatName(name);

    CacheBlock cBlock = (CacheBlock)table.get(cacheName);
    // The caller receives the block returned by cloneCacheBlockIfNeeded. The expiry test reads it
    // before returning.
    cBlock = RepoImplUtil.cloneCacheBlockIfNeeded(cBlock);

    // An entry stays valid at the exact millisecond of its expiration. Expired entries are dropped
    // here, which is why cleanExpiredCache does nothing.
    if (cBlock != null && cBlock.getExpirationTime() < getCurrentTime().getTime()) {
      table.remove(cacheName);
      return null;
    }

    return cBlock;
  }

  /**
   * Invalidate the cache data for the given name/identifier
   * The name must be an exact match in the repository
   *
   * @param name the name/identifier for caching purpose; hierarchical with length array
   */
  public void invalidateCache(String[] name)
  throws CacheRepositoryException {
    String cacheName = RepoImplUtil.concatName(name);
    table.remove(cacheName);
  }

  /**
   * Invalidate all cache data for names matching the specified pattern
   *
   * @param name the name/identifier for caching purpose; hierarchical with length array
   */
  public void invalidateCacheLike(String[] name) throws CacheRepositoryException {
    String[] matchedNamePart = RepoImplUtil.handleWildcard(name);
    String matchedNameStr = RepoImplUtil.concatName(matchedNamePart);
    // Matching keys are collected first and removed afterwards, so the table is not modified while
    // its keys are being enumerated.
    Enumeration enumerator = table.keys();
    Vector v = new Vector(10, 10);
    while (enumerator.hasMoreElements()) {
      String elementName = (String)enumerator.nextElement();
      // Plain string prefix match on the concatenated key, so the result depends on how concatName
      // joins tiers.
      if (elementName.startsWith(matchedNameStr)) {
        v.addElement(elementName);
      }
    }
    int size = v.size();
    for (int i=0; i < size; i++) {
      table.remove((String)v.elementAt(i));
    }
  }

  /**
   * No-op; expired cache data is removed when it is read by getCache().
   */
  public void cleanExpiredCache()
  throws CacheRepositoryException {
    // nothing to clean
  }

  /**
   * Retrieve current time from local system.
   * <BR> Override this method if there is need.
   */
  public Date getCurrentTime() {
    return new Date();
  }

  /** test only */
  public static void main(String args[]) {
    System.out.println("testing only");
    SimpleHTRepoImpl repo = new SimpleHTRepoImpl();

    String twinName1 = "123456789012345678901234abcdefgh";
    String twinName2 = "123456789012345678901234aXcdefgh";
    System.out.println(twinName1.hashCode());
    System.out.println(twinName2.hashCode());

    String names[] = new String[] { "abc", "defghi", "ghi", "aaa" };
    String names2[] = new String[] { "abc", "defghi", "ghi", "aab" };
    String names3[] = new String[] { "abc", "defghi", "ghij", twinName1 };
    String names4[] = new String[] { "abc", "defghi", "ghij", twinName2 };

    String names_wc[] = new String[] { "abc", "defghi", "ghij", twinName1 };
    String names_wc2[] = new String[] { "abc", "defghi", "ghi", "*" };

    ExpirationPolicy ep = new ExpirationPolicy();
    ep.setTTL(60);

    int count = 1;
    if (args.length >= 2 && args[1].equals("repeat")) count = 10;
    try {
      // This class ignores its config, so null is accepted here.
      repo.init(null);
    }
    catch (Exception e) {
      System.err.println("init exception:" + e);
    }
    for (int i=0; i < count; i++) {
      System.out.println(i);
      try {
        long startTime = System.currentTimeMillis();
        repo.putCache(names, "this is a data testing1", ep);
        repo.putCache(names2, "this is a data testing2", ep);
        repo.putCache(names3, "this is a data testing3", ep);
        repo.putCache(names4, "this is a data testing4", ep);
        System.out.println(repo.getCache(names));
        System.out.println(repo.getCache(names2));
        System.out.println(repo.getCache(names3));
        System.out.println(repo.getCache(names4));
        if (args.length >= 1 && args[0].equals("del")) {
          repo.invalidateCache(names);
          repo.invalidateCache(names2);
          repo.invalidateCache(names3);
          repo.invalidateCache(names4);
        }
        if (args.length >= 1 && args[0].equals("dellike")) {
          // An empty pattern is passed to invalidateCacheLike in the "dellike" test.
          repo.invalidateCacheLike(new String[] { });
        }
        System.out.println(repo.getCache(names));
        System.out.println(repo.getCache(names2));
        System.out.println(repo.getCache(names3));
        System.out.println(repo.getCache(names4));
        long endTime = System.currentTimeMillis();
        System.out.println(endTime-startTime);
      }
      catch (CacheRepositoryException cre) {
        System.err.println("main cre:" + cre);
      }
      catch (Exception e) {
        System.out.println("General Exception:");
        e.printStackTrace(System.out);
      }
    }
  }
}
