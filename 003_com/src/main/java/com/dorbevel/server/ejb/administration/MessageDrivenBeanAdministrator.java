/*
 * Marker type for message-driven bean administrators, adding nothing to BeanAdministrator.
 */
package com.dorbevel.server.ejb.administration;

public interface MessageDrivenBeanAdministrator extends BeanAdministrator
{
}
