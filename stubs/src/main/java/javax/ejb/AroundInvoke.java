// Stand-in for the early-draft EJB 3.0 interceptor annotation (not in the final API jar): marks a bean or interceptor method that wraps business method calls.
package javax.ejb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AroundInvoke {
}
