package oracle.jsp.jwcache.repository;

import java.io.Serializable;
import java.util.Date;

import oracle.jsp.jwcache.CacheBlock;
import oracle.jsp.jwcache.CacheConfig;
import oracle.jsp.jwcache.ExpirationPolicy;

/** The interface for the cache repository.
 *
 */

public interface CacheRepository
{
  /**
   * Name segments are joined with a single space, so no segment may contain one; concatName
   * rejects such a segment with IllegalArgumentException.
   */
  char DELIMITER_CHAR = ' ';
  String DELIMITER = " ";

  /**
   * A segment equal to "*" is a whole-segment wildcard; a segment that merely contains "*" among
   * other characters is rejected when wildcards are resolved.
   */
  char WILDCARD_CHAR = '*';
  String WILDCARD = "*";

  char WILDCARD_ESCAPE_CHAR = '\\';
  String WILDCARD_ESCAPE = "\\";

  /**
   * Path of the cache XML file, relative to the web application root.
   */
  String WCACHE_XML_LOC = "/WEB-INF/wcache.xml";



  /**
   * Initializes the implementation class.
   * @param cacheConfig Configuration of the caching module               
   */
  void init(CacheConfig cacheConfig) throws CacheRepositoryException;

  /**
   * Destroys the implementation class.
   */
  void destroy();


	/**
   * Puts a cache into the repository
   * @param name Name of the CacheBlock constructed as a string array
   * @param cacheTarget Target of the CacheBlock
   * @param expirationPolicy Expiration policy to be enforced on this CacheBlock
   */
  void putCache(String[] name, Serializable cacheTarget, ExpirationPolicy expirationPolicy)
                    throws CacheRepositoryException;

  /**
   * Gets a cache from the repository
   * @param name Name of the CacheBlock constructed as a string array
   * @return CacheBlock corresponding to that name in the repository.
   */
  CacheBlock getCache(String[] name) throws CacheRepositoryException;
  

  /**
   * Invalidates the CacheBlock corresponding to the name
   * @param name Name of the CacheBlock constructed as a string array
   */
  void invalidateCache(String[] name) throws CacheRepositoryException;

  /**
   * Invalidates the CacheBlock that starts with the name prefix.
   * This function supports only consecutive wildcard(*) at the end
   * of the name array.
   * @param name Name of the CacheBlock constructed as a string array
   */
  void invalidateCacheLike(String[] name) throws CacheRepositoryException;

  /**
   * Cleans out the cache items that have already been expired
   */
  void cleanExpiredCache() throws CacheRepositoryException;

	/**
   * Get the current time of the cache repository. This is used to get 
   * the creation time of the CacheBlock.
	 */
	Date getCurrentTime();

}
