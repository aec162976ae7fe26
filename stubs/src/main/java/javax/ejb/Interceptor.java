// Stand-in for the early-draft EJB 3.0 annotation (not in the final API jar): one interceptor class for a bean or a business method.
package javax.ejb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Interceptor {
    Class value();
}
