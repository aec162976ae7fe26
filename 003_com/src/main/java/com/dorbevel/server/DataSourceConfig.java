package com.dorbevel.server;

import java.io.Serializable;
import java.util.Properties;

/** The settings of a data source as administration passes them: name, JNDI location, class and properties. */
public interface DataSourceConfig extends Serializable {
    String getName();

    /**
     * The JNDI name the data source is bound under.
     */
    String getLocation();

    String getDataSourceClass();

    Properties getProperties();
}
