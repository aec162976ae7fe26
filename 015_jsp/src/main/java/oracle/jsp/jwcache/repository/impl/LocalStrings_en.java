package oracle.jsp.jwcache.repository.impl;

/**
 * English resource bundle for the cache repository implementation.
 */

public class LocalStrings_en extends LocalStrings 
{
}
