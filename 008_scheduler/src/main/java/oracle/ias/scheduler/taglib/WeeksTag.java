/*
 * Parses the tag body as an integer count of weeks and passes it to the tag returned by
 * getOffsetTag; an empty body is ignored unless getPedantic is true.
 */
package oracle.ias.scheduler.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Scheduler tag defining weeks offset for the <code>CalendarTrigger</code>
 *
 */
public class WeeksTag extends SchedulerBaseTag
{
    public WeeksTag()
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
                // The whole body must be a plain decimal int: "2" sets two weeks, while "2 " or
                // "two" makes parseInt throw.
                getOffsetTag().setWeeks(Integer.parseInt(body));
            }
            catch (Exception e)
            {
                throw new JspTagException("parsing tag body '" + body +
                                          "' failed, " + e.getMessage());
            }
        }
        else
        {
            if (getPedantic())
                throw new JspTagException("required body value not specified");
        }

        return EVAL_PAGE;
    }    
}
