/*
 * Pairs a name with a ComplexObjectBean value in a Serializable bean, built through either
 * constructor and then read or changed through its getters and setters.
 */
package oracle.j2ee.jmx.remote.soapadapter.shared;

import java.io.Serializable;

/** A named value, as the SOAP bridge sends it. */
public class ObjectBeanProperties implements Serializable
{
    private String name;
    private ComplexObjectBean value;

    /**
     * Leaves both fields null until the setters run.
     */
    public ObjectBeanProperties()
    {
    }

    public ObjectBeanProperties(String name, ComplexObjectBean value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public ComplexObjectBean getValue() { return value; }

    public void setValue(ComplexObjectBean value) { this.value = value; }
}
