/*
 * Contract for a read-only pair of a name and its string value.
 */
package com.dorbevel.server.ejb.deployment;

public interface NameValueProperty {    
    public String getName();
    public String getStringValue();
}
