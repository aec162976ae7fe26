/*
 * Reads the tag body as an integer and stores it as the seconds value on the tag returned by
 * getOffsetTag, once the body has been read in doEndTag.
 */
package oracle.ias.scheduler.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

/**
 * Scheduler tag defining seconds offset for the <code>CalendarTrigger</code>
 *
 */
public class SecondsTag extends SchedulerBaseTag
{
    public SecondsTag()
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
                // Integer.parseInt accepts no surrounding whitespace, so a body of "30" sets 30
                // seconds, while "30 " or a line break makes it throw, and the error quotes the
                // body.
                getOffsetTag().setSeconds(Integer.parseInt(body));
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

        // An empty body is skipped quietly unless getPedantic is true.
        return EVAL_PAGE;
    }    
}
