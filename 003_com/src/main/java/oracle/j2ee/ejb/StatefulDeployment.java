package oracle.j2ee.ejb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Vendor deployment settings of a stateful session bean, given on the bean class; defaults leave the descriptor's values. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface StatefulDeployment {
    /** JNDI location of the home. */
    String location() default "";
    /**
     * An explicit 0 equals the default, so setting it cannot be told apart from leaving it out.
     */
    int maxInstances() default 0;
    boolean copyByValue() default true;
    /** Milliseconds a call waits for the bean. */
    long callTimeout() default 90000L;
    int maxTransactionRetries() default 0;
    long transactionRetryWait() default 0;
    /**
     * An empty name, like the other empty strings here, stands for unset, since an annotation
     * member cannot default to null.
     */
    String persistenceFileName() default "";
    /** When the session state is replicated: "onRequestEnd", "onShutdown" or "none". */
    String replicationType() default "";
    /** Seconds of inactivity before the session is removed. */
    int timeout() default 1800;
    /** Seconds of inactivity before the bean may be passivated. */
    int idletime() default 300;
    /** Memory use (percent) above which beans are passivated. */
    int memoryThreshold() default 80;
    /** Instance count (percent of maximum) above which beans are passivated. */
    int maxInstancesThreshold() default 90;
    /** Seconds between resource checks. */
    int resourceCheckInterval() default 180;
    /** Beans passivated per check; -1 derives it from maxInstances. */
    int passivateCount() default -1;
}
