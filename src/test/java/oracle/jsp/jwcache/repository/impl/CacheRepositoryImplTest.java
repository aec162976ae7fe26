/*
 * Tests the file-backed and in-memory cache repositories through put, get, invalidate, wildcard
 * invalidation and expiry. Entries are named by arrays of name tiers. Time is controlled by
 * overriding getCurrentTime, so expiry is stepped across without sleeping. The file repository is
 * initialised from a CacheConfig whose root parameter points at a JUnit temporary folder; the
 * in-memory one is given null.
 */
package oracle.jsp.jwcache.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Date;
import oracle.jsp.jwcache.CacheConfig;
import oracle.jsp.jwcache.ExpirationPolicy;
import oracle.jsp.jwcache.repository.CacheRepository;
import oracle.jsp.jwcache.repository.CacheRepositoryException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheRepositoryImplTest
{
   /**
    * JUnit gives each test a new folder and deletes it afterwards, so files written in one test
    * are never read in another.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /** A file repository whose clock the test sets (getCurrentTime is meant to be overridden). */
   private static class ClockedFSRepository extends SimpleFSRepositoryImpl
   {
      /**
       * Milliseconds since the epoch; tests move it forward and back to step across an entry's
       * expiry instant.
       */
      long now = 1_000_000L;

      public Date getCurrentTime()
      {
         return new Date(now);
      }
   }

   /**
    * With root null, no repository-root parameter is set at all; the bad-roots test uses this for
    * its missing-root case.
    */
   private CacheConfig config(String root)
   {
      CacheConfig c = new CacheConfig(null);
      if (root != null)
         c.setInitParameter(SimpleFSRepositoryImpl.PARAM_REPOROOT, root);
      return c;
   }

   /**
    * The TTL is in seconds. With the clock at 1,000,000 ms, ttl(10) puts the expiry at 1,010,000
    * ms, the instant the expiry test steps onto and then one millisecond past.
    */
   private static ExpirationPolicy ttl(long seconds)
   {
      ExpirationPolicy p = new ExpirationPolicy();
      p.setTTL(seconds);
      return p;
   }

   /**
    * Only gathers its varargs into an array, so call sites read as a tier path.
    */
   private static String[] name(String... tiers)
   {
      return tiers;
   }

   @Test
   public void aPageFragmentCachedOnDiskIsReadBackByAnotherRepositoryOnTheSameRoot() throws Exception
   {
      SimpleFSRepositoryImpl writer = new SimpleFSRepositoryImpl();
      writer.init(config(tmp.getRoot().getPath()));
      // Putting the same name twice replaces the entry, so the reader below sees only the second
      // value.
      writer.putCache(name("app", "page.jsp", "header"), "<h1>hi</h1>", ttl(60));
      writer.putCache(name("app", "page.jsp", "header"), "<h1>hello</h1>", ttl(60));

      // A separate instance on the same root, so a hit shows the entry is reachable through the
      // shared directory rather than through the writer object.
      SimpleFSRepositoryImpl reader = new SimpleFSRepositoryImpl();
      reader.init(config(tmp.getRoot().getPath()));
      assertEquals("<h1>hello</h1>", reader.getCache(name("app", "page.jsp", "header")).getData());
      // A stored name's prefix is not an entry in its own right.
      assertNull(reader.getCache(name("app", "page.jsp")));
      reader.invalidateCache(name("app", "page.jsp", "header"));
      // Invalidation done through the reader is seen by the writer, again because both work on the
      // same root.
      assertNull(writer.getCache(name("app", "page.jsp", "header")));
   }

   @Test
   public void theFileRepositoryExpiresAndInvalidatesByWholeNameTiers() throws Exception
   {
      ClockedFSRepository repo = new ClockedFSRepository();
      repo.init(config(tmp.getRoot().getPath()));
      repo.putCache(name("ab", "x"), "ab-x", ttl(10));
      repo.putCache(name("abc", "x"), "abc-x", ttl(10));
      repo.putCache(name("ab", "y", "z"), "ab-y-z", ttl(100));

      // Valid up to and including the expiration millisecond.
      repo.now += 10_000;
      assertEquals("ab-x", repo.getCache(name("ab", "x")).getData());
      repo.now += 1;
      // One millisecond past expiry the entry is gone before cleanExpiredCache has run, so get
      // checks expiry by itself.
      assertNull(repo.getCache(name("ab", "x")));
      repo.cleanExpiredCache();
      repo.now -= 1;
      // The clock is stepped back inside abc/x's lifetime, so this null shows the clean deleted
      // the entry rather than get judging it expired.
      assertNull(repo.getCache(name("abc", "x")));
      // The 100-second entry outlives the clean.
      assertNotNull(repo.getCache(name("ab", "y", "z")));

      repo.putCache(name("ab", "x"), "ab-x", ttl(10));
      repo.putCache(name("abc", "x"), "abc-x", ttl(10));
      repo.invalidateCacheLike(name("ab", "*"));
      assertNull(repo.getCache(name("ab", "x")));
      assertNull(repo.getCache(name("ab", "y", "z")));
      assertEquals("abc-x", repo.getCache(name("abc", "x")).getData());
      // A lone * clears every entry.
      repo.invalidateCacheLike(name("*"));
      assertNull(repo.getCache(name("abc", "x")));
   }

   @Test
   public void badRootsAndWildcardPatternsAreRepositoryErrors() throws Exception
   {
      // A regular file, a missing directory and no root at all must each make init fail.
      File file = tmp.newFile();
      for (String root : new String[] {null, file.getPath(), new File(tmp.getRoot(), "missing").getPath()}) {
         try {
            new SimpleFSRepositoryImpl().init(config(root));
            fail("accepted root " + root);
         } catch (CacheRepositoryException expected) {
         }
      }
      // Only the file repository needs init, for its root; the in-memory one is used here without
      // init.
      CacheRepository[] repos = {new SimpleFSRepositoryImpl(), new SimpleHTRepoImpl()};
      ((SimpleFSRepositoryImpl) repos[0]).init(config(tmp.getRoot().getPath()));
      for (CacheRepository repo : repos) {
         // The rejected patterns are a * that is not the last tier and a * joined to other
         // characters inside a tier.
         for (String[] pattern : new String[][] {name("a", "*", "b", "*"), name("a", "b*")}) {
            try {
               repo.invalidateCacheLike(pattern);
               fail("accepted pattern " + String.join("/", pattern));
            } catch (CacheRepositoryException expected) {
            }
         }
      }
      try {
         // A tier containing a space is refused with IllegalArgumentException, not with
         // CacheRepositoryException.
         new SimpleHTRepoImpl().putCache(name("a b"), "x", ttl(1));
         fail("accepted a name tier holding the delimiter");
      } catch (IllegalArgumentException expected) {
      }
   }

   @Test
   public void theInMemoryRepositoryKeepsEntriesUntilTheyExpireOrAreInvalidated() throws Exception
   {
      // A one-element array lets the anonymous subclass read a value the test keeps changing,
      // since a captured local must be effectively final.
      long[] now = {1_000_000L};
      SimpleHTRepoImpl repo = new SimpleHTRepoImpl() {
         public Date getCurrentTime()
         {
            return new Date(now[0]);
         }
      };
      // The in-memory repository is initialised with no configuration.
      repo.init(null);
      repo.putCache(name("app", "page", "a"), "A", ttl(10));
      // This entry is still returned after the clock moves 10,001 ms, so a TTL of zero does not
      // mean immediate expiry here.
      repo.putCache(name("app", "page", "b"), "B", ttl(0));
      repo.putCache(name("app", "other"), "O", ttl(10));
      assertEquals("A", repo.getCache(name("app", "page", "a")).getData());
      // 10,001 ms is one millisecond past app/page/a's ten-second lifetime.
      now[0] += 10_001;
      assertNull(repo.getCache(name("app", "page", "a")));
      assertEquals("B", repo.getCache(name("app", "page", "b")).getData());
      repo.invalidateCacheLike(name("app", "page", "*"));
      assertNull(repo.getCache(name("app", "page", "b")));
      // Stepping back puts app/other inside its lifetime again, so the null after invalidateCache
      // comes from invalidation, not expiry.
      now[0] -= 10_001;
      assertEquals("O", repo.getCache(name("app", "other")).getData());
      repo.invalidateCache(name("app", "other"));
      assertNull(repo.getCache(name("app", "other")));
   }
}
