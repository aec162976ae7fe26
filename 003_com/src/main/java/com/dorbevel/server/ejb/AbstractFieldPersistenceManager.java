/*
 * Gives field persistence managers a common setup: init(Properties) keeps the properties, reads
 * persistenceName from them and then calls the no-arg init() hook. A column map is built lazily
 * from the "name" property.
 */
package com.dorbevel.server.ejb;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class AbstractFieldPersistenceManager 
    implements FieldPersistenceManager
{
    private Properties properties;
    private String persistenceName;
    private Map columns;
    
    public void init()
    {
    }
    
    public void init(Properties properties)
    {
        this.properties = properties;
        this.persistenceName = properties.getProperty("persistenceName");
        // Runs after the fields are set, so an overriding init() can already read them.
        init();
    }

    public Properties getProperties()
    {
        return properties;
    }
    
    public Map getColumns()
    {
        // Needs init(Properties) first; the map is built once and holds the "name" property mapped
        // to an empty string.
        if (columns == null)
        {
            columns = new HashMap();
            columns.put(getProperties().get("name"), "");
        }
        
        return columns;
    }
    
    protected String getPersistenceName()
    {
        return persistenceName;
    }
}
