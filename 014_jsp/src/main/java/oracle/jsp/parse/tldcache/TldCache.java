package oracle.jsp.parse.tldcache;

import java.io.IOException;
import java.util.List;

import oracle.jsp.parse.CachedConfigTable;
import oracle.jsp.parse.JspParseState;

/**
 * Source of cached global TLDs. initCache sets up the global cache in a directory, and loadAllTlds
 * reads the cached TLDs into a parse configuration table.
 */
public interface TldCache
{
    /**
     * isCachePresent() is used to determine if this cache has supplied
     * the cached-TLDs.
     */
    public boolean isCachePresent();

    /**
     * Sets up the global cache in the given directory, using the given
     * class loader and search-level.
     */
    public void initCache(String cacheDir, ClassLoader pLoader, int searchLevel)
      throws IOException;

    /**
     * Return a list of the global listeners
     */
    public java.util.List getTldListeners() throws IOException;

    /**
     * Loads all TLDs from the cache into a CachedConfigTable.
     */
    public CachedConfigTable loadAllTlds(CachedConfigTable parseConfig,
                                         JspParseState parseState)
       throws IOException;

    /**
     * Tells whether this cache runs in debug mode.
     */
    public boolean getDebug (); 

    /**
     * Returns the search level that was supplied to initCache.
     */
    public int  getSearchLevel ();
}
