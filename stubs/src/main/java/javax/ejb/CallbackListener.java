// Stand-in for the early-draft EJB 3.0 annotation (not in the final API jar): names the class whose methods receive a bean's lifecycle callbacks.
package javax.ejb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CallbackListener {
    Class value();
}
