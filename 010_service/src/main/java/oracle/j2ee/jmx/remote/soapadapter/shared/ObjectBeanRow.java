package oracle.j2ee.jmx.remote.soapadapter.shared;

import java.io.Serializable;

/** One row of a table the SOAP bridge returns: the MBean it is about and its named values. */
public class ObjectBeanRow implements Serializable
{
    private String name;
    private ObjectBeanProperties[] properties;

    /**
     * Left empty so the row can be built first and filled through the setters.
     */
    public ObjectBeanRow()
    {
    }

    public ObjectBeanRow(String name, ObjectBeanProperties[] properties)
    {
        this.name = name;
        this.properties = properties;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    /**
     * Returns the array itself, not a copy, so changes to it show in this row.
     */
    public ObjectBeanProperties[] getProperties() { return properties; }

    public void setProperties(ObjectBeanProperties[] properties) { this.properties = properties; }
}
