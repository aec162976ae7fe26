package com.dorbevel.util;

/**
 * Properties for Services.
 */
public class ServicesProperties
{
    public ServicesProperties()
    {
    }

    /**
     * Each setter stores its value as a system property under the same name its getter's property
     * uses.
     */
    public static long getContainerServiceInterval()
    {
        return OC4JProperties.CONTAINER_SERVICE_INTERVAL.getLongValue();
    }

    /**
     * The value is stored as its decimal string form.
     */
    public static void setContainerServiceInterval(long containerServiceInterval)
    {
        System.setProperty(OC4JProperties.CONTAINER_SERVICE_INTERVAL.getName(),
                String.valueOf(containerServiceInterval));
    }

    public static boolean getContainerServiceDebug()
    {
        return OC4JProperties.CONTAINER_SERVICE_DEBUG.getBooleanValue();
    }

    public static void setContainerServiceDebug(boolean containerServiceDebug)
    {
        System.setProperty(OC4JProperties.CONTAINER_SERVICE_DEBUG.getName(),
                String.valueOf(containerServiceDebug));
    }

    public static boolean getContainerServiceManagerDebug()
    {
        return OC4JProperties.CONTAINER_SERVICE_MANAGER_DEBUG.getBooleanValue();
    }

    public static void setContainerServiceManagerDebug(boolean containerServiceManagerDebug)
    {
        System.setProperty(OC4JProperties.CONTAINER_SERVICE_MANAGER_DEBUG.getName(),
                String.valueOf(containerServiceManagerDebug));
    }

    public static boolean getTimerServiceDebug()
    {
        return OC4JProperties.TIMER_SERVICE_DEBUG.getBooleanValue();
    }

    public static void setTimerServiceDebug(boolean timerServiceDebug)
    {
        System.setProperty(OC4JProperties.TIMER_SERVICE_DEBUG.getName(),
                String.valueOf(timerServiceDebug));
    }
    
    /**
     * There is no matching setter; the value is only read.
     */
    public static int getExecutorConcurrentTasks()
    {
        return OC4JProperties.EXECUTOR_CONCURRENT_TASKS.getIntValue();
    }
}
