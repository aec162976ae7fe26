package oracle.j2ee.ejb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Vendor deployment settings of a message-driven bean, given on the bean class; defaults leave the descriptor's values. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageDrivenDeployment {
    /**
     * Empty strings stand for unset, since an annotation member cannot have a null default.
     */
    String connectionFactoryLocation() default "";
    String destinationLocation() default "";
    String resourceAdapter() default "";
    String subscriptionName() default "";
    int listenerThreads() default 1;
    int dequeueRetryCount() default 0;
    /** Seconds between dequeue retries. */
    int dequeueRetryInterval() default 60;
    /** Seconds. */
    int transactionTimeout() default 86400;
    /**
     * An explicit 0 equals the default, so it is read the same way as leaving the member out.
     */
    int maxInstances() default 0;
    int minInstances() default 0;
    /** Seconds an idle pooled instance is kept. */
    int poolCacheTimeout() default 60;
}
