/*
 * Holds one named, described init property of a resource provider as immutable fields, with an
 * optional default, and renders it on one line in toString.
 */
package com.dorbevel.server.deployment;

import java.io.Serializable;

/** Describes an init property a resource provider takes: its name, what it means and its default. */
public class EnvironmentPropertyDescription implements Serializable {
    private final String name;
    private final String description;
    private final String defaultValue;

    public EnvironmentPropertyDescription(String name, String description, String defaultValue) {
        this.name = name;
        this.description = description;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * A null default is left out. Name url, default 10 and description timeout give "url (default
     * 10): timeout", while with no default it is "url: timeout".
     */
    public String toString() {
        return name + (defaultValue == null ? "" : " (default " + defaultValue + ")") + ": " + description;
    }
}
