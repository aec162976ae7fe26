package oracle.ias.scheduler.taglib;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.ias.scheduler.Scheduler;
import oracle.ias.scheduler.SchedulerHome;

/**
 * Base class for tags interfacing the scheduler
 *
 * <p>Exposes the scheduler instance bound where specified
 *
 */
public class SchedulerTag extends TagSupport
{
    protected String m_scope = "page";
    protected String m_name = null;
        
    public SchedulerTag()
    {
    }

    /**
     * Set the JNDI name of the scheduler
     *
     * @param name the <code>String</code> denoting the JNDI name
     */
    public void setName(String name)
    {
        m_name = name;
    }

    /**
     * Returns the JNDI name of the scheduler instance
     *
     * @return a <code>String</code> containing the JNDI name registered in tag
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Set the scope the scheduler instance will be bound
     *
     * @param scope the <code>String</code> denoting the scope; supported values are {<em>page</em>, <em>request</em>, <em>session</em>, <em>application</em>}
     */
    public void setScope(String scope)
    {
        m_scope = scope;
    }

    /**
     * Returns the scope identifier
     *
     * @return a <code>String</code> containing the scope identifier
     */
    public String getScope()
    {
        return m_scope;
    }

    /**
     * Returns a reference to the scheduler implementation
     *
     * @return a <code>Scheduler</code> reference
     * @exception JspException if accessing the reference failed
     */
    protected Scheduler getScheduler()
        throws JspException
    {
        // An unknown scope string fails here before any attribute access.
        int scope = getScopeValue(m_scope);

        // The instance is looked up under the tag's id attribute, not its JNDI name; null means
        // nothing is bound yet in that scope.
        return (Scheduler) pageContext.getAttribute(id, scope);
    }

    /**
     * Returns the integer value for a scope identifier
     *
     * @param identifier the <code>String</code> denoting a scope
     */
    protected static int getScopeValue(String identifier)
        throws JspException
    {
        int value = -1;

        // Matching ignores case, so "Session" and "SESSION" both map to session scope; a null
        // identifier throws NullPointerException rather than JspTagException.
        if (identifier.equalsIgnoreCase("page"))
            value = PageContext.PAGE_SCOPE;
        else if (identifier.equalsIgnoreCase("request"))
            value = PageContext.REQUEST_SCOPE;
        else if (identifier.equalsIgnoreCase("session"))
            value = PageContext.SESSION_SCOPE;
        else if (identifier.equalsIgnoreCase("application"))
            value = PageContext.APPLICATION_SCOPE;
        else
            throw new JspTagException("invalid scope '" + identifier + "'");

        return value;
    }

    public int doStartTag()
        throws JspException
    {
        int scope = getScopeValue(m_scope);

//
// instantiate and bind scheduler instance
//
    
        if (getScheduler() == null)
        {
            try
            {
                InitialContext ic = new InitialContext();
                Object objRef = ic.lookup(m_name);

//
//  Use PortableRemoteObject.narrow() on the looked-up reference.
//
                SchedulerHome home = (SchedulerHome)
                    PortableRemoteObject.narrow(objRef, SchedulerHome.class);
            
                // Binds a freshly created scheduler in the configured scope so later getScheduler
                // calls find it.
                pageContext.setAttribute(id, home.create(), scope);
            }
            catch (Exception e)
            {
                // Any lookup, narrowing or create failure surfaces as a JspTagException carrying
                // only the cause's message.
                throw new JspTagException("scheduler initialization failed, " +
                                          e.getMessage());
            }
        }

        // The body is included so nested tags can reach the bound scheduler.
        return EVAL_BODY_INCLUDE;
    }
}
