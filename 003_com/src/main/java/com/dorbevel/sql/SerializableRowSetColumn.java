package com.dorbevel.sql;

import java.io.Serializable;

/**
 * Public fields and serialVersionUID fix the serialized form.
 */
public class SerializableRowSetColumn implements Serializable
{
    public String name;
    public String type;
    public String tableName;

    public final static long serialVersionUID = 2676799332747648090L;
}
