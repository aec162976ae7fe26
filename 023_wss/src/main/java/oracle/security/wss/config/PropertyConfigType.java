/*
 * Holds one name and value pair as plain bean fields, both null until set and never checked or
 * converted.
 */
package oracle.security.wss.config;

/** A configured name/value property. */
public class PropertyConfigType {
    private String name, value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
