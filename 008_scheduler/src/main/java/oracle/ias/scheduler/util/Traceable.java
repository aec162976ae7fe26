package oracle.ias.scheduler.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Traceable object supporting logging services
 *
 */
public abstract class Traceable
{
    /**
     * Tracer instance to support conditional debugging
     *
     * <p>Each <code>Traceable</code> instance owns a tracer
     *
     */
    protected Logger m_tracer = Logger.getLogger(getClass().getName());

    /**
     * Class constructor
     *
     * <p>Creates a <code>Traceable</code> instance
     *
     */
    public Traceable()
    {
        // Records are not forwarded to parent handlers, so nothing is logged until a handler is
        // added to this logger.
        m_tracer.setUseParentHandlers(false);
    }

    /**
     * Verifies if the condition indicated by the level holds
     *
     * @param level a <code>Level</code> instance
     * @return a <code>boolean</code> indicating the validity of the condition
     */
    protected boolean isTraceable(Level level)
    {
        boolean result = false;
        
        // Requires an attached handler because with parent handlers disabled a loggable level
        // alone would produce no output.
        if (m_tracer != null &&
            m_tracer.isLoggable(level) &&
            m_tracer.getHandlers().length > 0)
            result = true;

        return result;
    }
}
