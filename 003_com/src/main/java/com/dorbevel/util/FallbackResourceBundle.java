/*
 * Looks up strings first in a primary ResourceBundle and, when that bundle does not list the key,
 * in a second bundle. The static factories load that second bundle for the zz_ZZ locale. The set
 * of primary keys is gathered once, on the first lookup that needs it. A key found in neither
 * bundle either rethrows MissingResourceException or, when the flag is set, returns the key name
 * itself.
 */
package com.dorbevel.util;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Enables the definition of a "local" ResourceBundle which is backed
 * by a fallback ResourceBundle loaded for the zz_ZZ locale.
 */
public class FallbackResourceBundle
{
    private ResourceBundle bundle; 
    private ResourceBundle fallback;
    /**
     * Filled lazily from bundle.getKeys() and never refreshed afterwards.
     */
    private Set bundleKeys;
    private boolean returnResourceNameIfNotFound;

    public FallbackResourceBundle (ResourceBundle bundle, ResourceBundle fallback)
    {
        this (bundle, fallback, false);
    }
    
    public FallbackResourceBundle (ResourceBundle bundle, ResourceBundle fallback, boolean returnResourceNameIfNotFound)
    {
        this.bundle = bundle;
        this.fallback = fallback;
        this.returnResourceNameIfNotFound = returnResourceNameIfNotFound;
    }
    
    public String getString (String name)
    {
        return getResource (name);
    }
    
    public String getResource (String name)
    {
        // When both references are the same object, the key scan is skipped and a single getString
        // decides the result.
        if (bundle == fallback) {
            try {
                return bundle.getString (name);
            }
            catch (MissingResourceException e) {
                if (returnResourceNameIfNotFound) 
                    return name;
                else
                    throw e;
            }
        }
        
        // A local set is filled first and assigned to the field only when complete, so the field
        // never holds a partly built set.
        if (bundleKeys == null) {
            Set bundleKeys = new HashSet ();
            Enumeration enumeration = bundle.getKeys ();
            while (enumeration.hasMoreElements ())
                bundleKeys.add (enumeration.nextElement ());
            
            this.bundleKeys = bundleKeys;
        }
        
        // A key listed by the primary bundle is returned from it directly; a missing key is not
        // caught there, only in the fallback branch.
        if (bundleKeys.contains (name)) 
            return bundle.getString (name);
        else
            try {
                return fallback.getString (name);
            }
            catch (MissingResourceException e) {
                if (returnResourceNameIfNotFound) 
                    return name;
                else
                    throw e;
            }
        
        
    }
    
    public static FallbackResourceBundle getBundle (String name)
    {
        return getBundle (name, false);
    }
    
    /**
     * Return the resource bundle for the default locale.
     */
    public static FallbackResourceBundle getBundle (String name, boolean returnResourceNameIfNotFound)
    {
        ResourceBundle bundle = ResourceBundle.getBundle (name);
        // The fallback is the bundle ResourceBundle resolves for the zz_ZZ locale under the same
        // base name.
        ResourceBundle fallback = ResourceBundle.getBundle (name, new Locale ("zz", "ZZ"));
        
        return new FallbackResourceBundle (bundle, fallback, returnResourceNameIfNotFound);
    }
    
    /**
     * Returns the resource bundle for the default locale.
     */
    public static FallbackResourceBundle getBundle (String name, ClassLoader loader)
    {
        return getBundle (name, loader, false);
    }
    
    /**
     * Returns the resource bundle for the default locale.
     */
    public static FallbackResourceBundle getBundle (String name, ClassLoader loader, boolean returnResourceNameIfNotFound)
    {
        // Same as the factory above, but both bundles resolve through the given class loader.
        ResourceBundle bundle = ResourceBundle.getBundle (name, Locale.getDefault (), loader);
        ResourceBundle fallback = ResourceBundle.getBundle (name, new Locale ("zz", "ZZ"), loader);
        
        return new FallbackResourceBundle (bundle, fallback, returnResourceNameIfNotFound);
    }
    
}
