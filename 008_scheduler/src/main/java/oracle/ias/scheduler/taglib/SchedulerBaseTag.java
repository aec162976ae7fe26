package oracle.ias.scheduler.taglib;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import oracle.ias.scheduler.Trigger;

/**
 * Base of the scheduler's body tags: each reads its body and hands the value to the enclosing
 * tag that collects it (an OffsetTag for time offsets, an AddJobTag for job settings). With the
 * pedantic attribute set, an empty body is an error.
 */
public abstract class SchedulerBaseTag extends BodyTagSupport
{
    /** An enclosing tag that collects a time offset. */
    public interface OffsetTag extends Tag
    {
        void setSeconds(int seconds);

        void setWeeks(int weeks);
    }

    /** An enclosing tag that collects the settings of a job to add. */
    public interface AddJobTag extends Tag
    {
        void setTrigger(Trigger trigger);
    }

    private boolean m_pedantic = false;

    public void setPedantic(boolean pedantic)
    {
        m_pedantic = pedantic;
    }

    public boolean getPedantic()
    {
        return m_pedantic;
    }

    /** The nearest enclosing offset tag; JspTagException if there is none. */
    protected OffsetTag getOffsetTag() throws JspTagException
    {
        return (OffsetTag) enclosing(OffsetTag.class);
    }

    /** The nearest enclosing add-job tag; JspTagException if there is none. */
    protected AddJobTag getAddJobTag() throws JspTagException
    {
        return (AddJobTag) enclosing(AddJobTag.class);
    }

    /**
     * findAncestorWithClass accepts interfaces and returns the nearest matching ancestor, so a
     * closer enclosing tag of the type wins over an outer one.
     */
    private Tag enclosing(Class type) throws JspTagException
    {
        Tag tag = findAncestorWithClass(this, type);
        // A missing ancestor fails here with the tag and interface names, so callers never get
        // null back.
        if (tag == null)
            throw new JspTagException(getClass().getName() + " must be nested in a tag implementing "
                                      + type.getName());
        return tag;
    }

    public void release()
    {
        super.release();
        // Containers may pool and reuse tag instances, so pedantic goes back to its default
        // (false) instead of carrying over to the next use.
        m_pedantic = false;
    }
}
