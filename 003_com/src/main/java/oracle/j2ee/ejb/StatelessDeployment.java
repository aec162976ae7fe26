package oracle.j2ee.ejb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Vendor deployment settings of a stateless session bean, given on the bean class; defaults leave the descriptor's values. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface StatelessDeployment {
    /** JNDI location of the home. */
    String location() default "";
    /**
     * An explicit 0 equals the default and so reads as unset, like an empty location.
     */
    int maxInstances() default 0;
    int minInstances() default 0;
    /** Seconds an idle pooled instance is kept. */
    int poolCacheTimeout() default 60;
    boolean copyByValue() default true;
    /** Milliseconds a call waits for an instance. */
    long callTimeout() default 90000L;
    int maxTransactionRetries() default 0;
    long transactionRetryWait() default 0;
}
