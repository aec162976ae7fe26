/*
 * Builds a Trigger from the tag body text and passes it to the tag returned by getAddJobTag; an
 * empty body is skipped unless getPedantic is true.
 */
package oracle.ias.scheduler.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import oracle.ias.scheduler.Trigger;

/**
 * Scheduler job tag defining the trigger instance to operate on the job
 *
 */
public final class TriggerTag extends SchedulerBaseTag
{
    public TriggerTag()
    {
        super();
    }
    
    public int doEndTag()
        throws JspException
    {
        String body = getBodyContent().getString();
    
        if (body != null && body.length() > 0)
        {
            try
            {
                // Any exception from the Trigger constructor or from setTrigger is rethrown as a
                // JspTagException that keeps only its message.
                getAddJobTag().setTrigger(new Trigger(body));
            }
            catch (Exception e)
            {
                throw new JspTagException("trigger creation failed, " +
                                          e.getMessage());
            }
        }
        else
        {
            if (getPedantic())
                throw new JspTagException("required body value not specified");
        }

        // EVAL_PAGE lets the rest of the page run once the trigger is set or skipped.
        return EVAL_PAGE;
    }
}
