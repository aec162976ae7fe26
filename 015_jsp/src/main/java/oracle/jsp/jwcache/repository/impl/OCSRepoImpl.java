/*
 * Keeps CacheBlock entries in a region of the oracle.ias.cache object cache, reached through
 * CacheAccess. Every name element before the last becomes a nested group under a fixed root group,
 * and the space-joined full name is the object key, so putCache and getCache build the parent
 * groups before touching the object. init must run first to read the distributed flag, build the
 * shared group attributes, and define the region and root group. Each object's time to live comes
 * from its block's times, and prefix invalidation drops a whole group.
 */
package oracle.jsp.jwcache.repository.impl;

import java.io.Serializable;
import java.util.Date;

import oracle.ias.cache.Attributes;
import oracle.ias.cache.CacheAccess;
import oracle.ias.cache.CacheException;
import oracle.ias.cache.InvalidArgumentException;
import oracle.ias.cache.ObjectExistsException;
import oracle.ias.cache.ObjectNotFoundException;
import oracle.jsp.jwcache.CacheBlock;
import oracle.jsp.jwcache.CacheConfig;
import oracle.jsp.jwcache.ExpirationPolicy;
import oracle.jsp.jwcache.impl.CacheOCSUtil;
import oracle.jsp.jwcache.repository.CacheRepository;
import oracle.jsp.jwcache.repository.CacheRepositoryException;

/**
 * Implementation of CacheRepository interface, using OCS as the backend 
 * implementation for storing and retrieving caches.
 */

public class OCSRepoImpl implements CacheRepository {

  /**
   * Region opened by every CacheAccess in this class; ROOT_GROUP is the parent of each first-level
   * group.
   */
  public static final String REGION_NAME = "oracle.jsp.jwcache";
  public static final String ROOT_GROUP = REGION_NAME + ".root";
  
  /**
   * Built once in init and reused for the region, the root group and every group that createGroups
   * defines; it is null until init runs.
   */
  private Attributes groupAttr = null;  
  /**
   * Defaults to true; once the distributed init parameter is given, only the exact text "true"
   * keeps it true, so "TRUE" turns it off.
   */
  private boolean distributed = true;
  
  public OCSRepoImpl() {
  }

  public void init(CacheConfig cacheConfig) throws CacheRepositoryException {
      
    try {
      CacheOCSUtil.initOCS(cacheConfig.getServletConfig());
      String distributedFlag = cacheConfig.getInitParameter("distributed");
      if (distributedFlag != null) {
        distributed = distributedFlag.equals("true");
      }
      groupAttr = genAttributes();
    }
    catch (Exception e) {
       throw new CacheRepositoryException(e);
    }

    try {
      // failures are ignored, e.g. when the region is already defined
      CacheAccess.defineRegion(REGION_NAME, groupAttr);
    }
    catch (Exception e) {      
    }
    CacheAccess cAccess = null;
    try {
      cAccess = getCacheAccess();
    }
    catch (CacheException ce) {
      throw new CacheRepositoryException(ce);
    }

    try {
      if (!cAccess.isPresent(ROOT_GROUP)) {
        cAccess.defineGroup(ROOT_GROUP, groupAttr);
      }
    }
    catch (CacheException ce) {
      throw new CacheRepositoryException(ce);
    }
  }

  // get the CacheAccess object
  private CacheAccess getCacheAccess() throws CacheException {
    return CacheAccess.getAccess(REGION_NAME);
  }
  
  public void destroy() {
  }

  /**
   * Any CacheException, such as one for an object already defined by an earlier put or get, is
   * dropped so that the caller's next step still runs.
   */
  private void defineObject(CacheAccess cAccess, String cacheName, String parentGroup,
                                                      Attributes attr) {
    try {
      cAccess.defineObject(cacheName, parentGroup, attr);
    }
    catch (CacheException ce) {

    }
  }

  /**
   * Time to live is in seconds; the flag value is 9 when distributed and 8 otherwise, matching
   * genAttributes().
   */
  private Attributes genAttributes(long ttl_second) throws InvalidArgumentException {
    Attributes attr = new Attributes();
    attr.setTimeToLive(ttl_second);
    if (distributed) {
      attr.setFlags(9L);
    }
    else {
      attr.setFlags(8L);
    }
    return attr;
  }

  /**
   * Sets no time to live; used for the region, the groups, and getCache's first definition of an
   * object.
   */
  private Attributes genAttributes() throws InvalidArgumentException {
    Attributes attr = new Attributes();
    if (distributed) {
      attr.setFlags(9L);
    }
    else {
      attr.setFlags(8L);
    }
    return attr;
  }

    // reset the attributes to a new attributes when the time to live differs
  private void resetAttributes(CacheAccess cAccess, String cacheName, Attributes newAttr)
    throws CacheException {

    // Resets only when the time to live differs, so repeated calls with the same lifetime leave
    // the attributes alone.
    if (cAccess.getAttributes(cacheName).getTimeToLive() != newAttr.getTimeToLive()) {
      cAccess.resetAttributes(cacheName, newAttr);
    }
  }


  /**
   * Creation 1,000,000 ms and expiration 1,120,000 ms give a time to live of 120 seconds; integer
   * division drops fractions, so 1,500 ms becomes 1 second.
   */
  public void putCache(String[] name, Serializable cacheTarget, ExpirationPolicy expirationPolicy)
    throws CacheRepositoryException {

    try {
      CacheAccess cAccess = getCacheAccess();
      String cacheName = RepoImplUtil.concatName(name);
      long creationTime = getCurrentTime().getTime();
      long expirationTime = expirationPolicy.getExpirationTime(creationTime);
      Attributes attr = genAttributes((expirationTime - creationTime)/1000);
      // For {"abc","defghi","ghi","aaa"}, this returns group "abc defghi ghi", while cacheName is
      // "abc defghi ghi aaa".
      String parentGroup = createGroups(cAccess, name);
      
      // A CloneableCacheObj target is stored as its cloneCacheObj() result instead of the caller's
      // instance; other targets are stored as passed.
      cacheTarget = (Serializable) RepoImplUtil.cloneObjIfNeeded(cacheTarget);
      CacheBlock cBlock = new CacheBlock(creationTime, expirationTime, cacheTarget);

      // Defining first and ignoring failure lets replace work for new and existing objects alike;
      // resetAttributes then applies this put's lifetime if an earlier definition set another.
      defineObject(cAccess, cacheName, parentGroup, attr);
      cAccess.replace(cacheName, parentGroup, cBlock);
      resetAttributes(cAccess, cacheName, attr);
      if (expirationPolicy.getWriteThrough()) {
        cAccess.save(cacheName);
      }
    }
    catch (InvalidArgumentException iae) {
       throw new CacheRepositoryException(iae);
    }
    catch (CacheException ce) {
      throw new CacheRepositoryException(ce);
    }

  }
  
  public CacheBlock getCache(String[] name) throws CacheRepositoryException {
    try {
      CacheAccess cAccess = getCacheAccess();
      String cacheName = RepoImplUtil.concatName(name);
      
      // Even a read builds the parent groups, so looking up a name that was never stored leaves
      // its groups defined.
      String parentGroup = createGroups(cAccess, name);
      CacheBlock cb = null;
      try { 
        // The object is defined without a lifetime so that get has a definition under parentGroup;
        // the lifetime is then reset from the block's own times.
        defineObject(cAccess, cacheName, parentGroup, genAttributes());
        cb = (CacheBlock)cAccess.get(cacheName, parentGroup, null);
        cb = RepoImplUtil.cloneCacheBlockIfNeeded(cb);

        long ttl_second = (cb.getExpirationTime() - cb.getCreationTime()) / 1000;
        resetAttributes(cAccess, cacheName, genAttributes(ttl_second));

        // The check is strict: a block whose expiration time equals the current time is still
        // returned.
        if (cb.getExpirationTime() < getCurrentTime().getTime()) {
          // expired entries are treated as missing
          return null;
        }

        return cb;
      }
      catch (ObjectNotFoundException onfe) {
      }
      return null;
    }
    catch (CacheException ce) {
      throw new CacheRepositoryException(ce);
    }
  }

  /**
   * Invalidates the CacheBlock corresponding to the name
   * @param name Name of the CacheBlock constructed as a string array
   */
  public void invalidateCache(String[] name) throws CacheRepositoryException {
    try {
      CacheAccess cAccess = getCacheAccess();
      // concatName throws IllegalArgumentException for a segment containing a space; it passes out
      // unwrapped because only CacheException is caught.
      String cacheName = RepoImplUtil.concatName(name);
      cAccess.invalidate(cacheName);
    }
    catch (CacheException ce) {
      throw new CacheRepositoryException(ce);
    }

  }

  
  public void invalidateCacheLike(String[] name) throws CacheRepositoryException {
    // {"abc","defghi","ghi","*"} leaves {"abc","defghi","ghi"}, naming group "abc defghi ghi", the
    // parent of the "aaa" and "aab" entries; without wildcards, the full joined name is used.
    String[] matchedNamePart = RepoImplUtil.handleWildcard(name);
    String groupName = genGroupName(matchedNamePart);
    try {
      CacheAccess cAccess = getCacheAccess();
      cAccess.invalidate(groupName);
    }
    catch (CacheException ce) {
      throw new CacheRepositoryException(ce);
    }
  }

  /**
   * The body is empty; expired blocks are filtered out when getCache reads them.
   */
  public void cleanExpiredCache() throws CacheRepositoryException {
     
  }

  public Date getCurrentTime() {
    return new Date();
  }


  private String genGroupName(String[] name) {
    StringBuffer sb = new StringBuffer();

    String lastGroup = ROOT_GROUP;
    String curGroup = null;
    
    for (int i=0; i< name.length; i++) {
      sb.append(name[i]);
      
      curGroup = new String(sb);
      lastGroup = curGroup;

      sb.append(' ');
    }
    return lastGroup;
  }

  /**
     (1) create groups down to the parent group.
     (2) return ONLY the parent group of the last one.
  */
  private String createGroups(CacheAccess cAccess, String[] name)  
    throws CacheRepositoryException {
    // The loop stops before the last element, so one-element and empty arrays return ROOT_GROUP;
    // {"abc","defghi","ghi","aaa"} defines "abc", then "abc defghi", then "abc defghi ghi".
    StringBuffer sb = new StringBuffer();

    String lastGroup = ROOT_GROUP;
    String curGroup = null;
    
    for (int i=0; i< name.length - 1; i++) {
      sb.append(name[i]);
      
      curGroup = new String(sb);
      try {
        if (!cAccess.isPresent(curGroup)) {
          cAccess.defineGroup(curGroup, lastGroup, groupAttr);
        }
      }
      catch (ObjectExistsException oee) {
        // the group was defined concurrently
      }
      catch (CacheException ce) {
        throw new CacheRepositoryException(ce);
      }
      // Each new group becomes the parent of the next, and the appended space makes each prefix
      // match concatName's joining.
      lastGroup = curGroup;
      sb.append(' ');
    }
    return lastGroup;
  }

  /**
   * args[0] of put, del or dellike picks the action, and args[1] of repeat runs twenty rounds;
   * each round reads all four names and prints the elapsed milliseconds.
   */
  public static void main(String args[]) {
     System.out.println("testing only");

     OCSRepoImpl repo = new OCSRepoImpl();

     String twinName1 = "123456789012345678901234abcdefgh";
     String twinName2 = "123456789012345678901234aXcdefgh";
     System.out.println(twinName1.hashCode());
     System.out.println(twinName2.hashCode());
     String [] names = new String[] {"abc", "defghi", "ghi", "aaa"};
     String [] names2 = new String[] {"abc","defghi", "ghi","aab"};
    String [] names3 = new String[] {"abc", "defghi", "ghij", twinName1};
    String [] names4 = new String[] {"abc", "defghi", "ghij", twinName2};

     String [] names_wc = new String[] {"abc", "defghi", "ghij", twinName1};
     String [] names_wc2 = new String[] {"abc", "defghi", "ghi", "*"};
     ExpirationPolicy ep = new ExpirationPolicy();
     ep.setTTL(120L);

     int count = 1;
     if (args.length >= 2) {
       if (args[1].equals("repeat")) {
         count = 20;
       }
     }
     
     try {
       repo.init(null);
     }
     catch (Exception e) {
       System.err.println("init exception:" + e);
     }
     for (int i=0; i<count; i++) {
       System.out.println(i);
     try {
       long startTime = System.currentTimeMillis();
       if (args.length >= 1) {
         if (args[0].equals("put")) {
           repo.putCache(names, "this is a data testing1", ep);
           repo.putCache(names2, "this is a data testing2", ep);
           repo.putCache(names3, "this is a data testing3", ep);
           repo.putCache(names4, "this is a data testing4", ep);
           try {
              Thread.sleep(2000);
           }
           catch (Exception ee) {}

           System.out.println(repo.getCache(names));
           System.out.println(repo.getCache(names2));
           System.out.println(repo.getCache(names3));
           System.out.println(repo.getCache(names4));
           try {
              Thread.sleep(2000);
           }
           catch (Exception ee) {}

         }
       }
       if (args.length >= 1) {
         if (args[0].equals("del")) {
           repo.invalidateCache(names);
           repo.invalidateCache(names2);
           repo.invalidateCache(names3);
           repo.invalidateCache(names4);
         }
       }  
       if (args.length >= 1) {
         if (args[0].equals("dellike")) {
           repo.invalidateCacheLike(names_wc2);
         }
       }
       
       System.out.println(repo.getCache(names));
       System.out.println(repo.getCache(names2));
       System.out.println(repo.getCache(names3));
       System.out.println(repo.getCache(names4));
     
       long endTime = System.currentTimeMillis();
       System.out.println(endTime - startTime);
       if (count >= 2) {
          try {
              Thread.sleep(1000);
           }
           catch (Exception ee) {}

       }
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
