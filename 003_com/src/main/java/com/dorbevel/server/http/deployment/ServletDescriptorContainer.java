/*
 * Looks up servlet descriptors by name and lists all defined servlets.
 */
package com.dorbevel.server.http.deployment;

import java.util.List;

public interface ServletDescriptorContainer
{
    public ServletDescriptor getServletDescriptor (String servletName);

    public List getDefinedServlets();
}
