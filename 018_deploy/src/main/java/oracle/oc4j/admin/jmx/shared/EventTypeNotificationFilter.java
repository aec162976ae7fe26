/*
 * Passes a notification only when its type exactly equals one of the given types. The constructor
 * copies the set, so later changes to the caller's set do not affect the filter.
 */
package oracle.oc4j.admin.jmx.shared;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.management.Notification;
import javax.management.NotificationFilter;

/** Lets through the notifications whose type is one of a set of types. */
public class EventTypeNotificationFilter implements NotificationFilter
{
    private final Set types_;

    public EventTypeNotificationFilter(String type)
    {
        types_ = Collections.singleton(type);
    }

    public EventTypeNotificationFilter(Set types)
    {
        types_ = new HashSet(types);
    }

    public boolean isNotificationEnabled(Notification notification)
    {
        return types_.contains(notification.getType());
    }
}
