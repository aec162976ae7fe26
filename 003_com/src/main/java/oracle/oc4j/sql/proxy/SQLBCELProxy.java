package oracle.oc4j.sql.proxy;

import java.lang.reflect.Modifier;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.j2ee.connector.proxy.AbstractProxy;
import oracle.j2ee.connector.proxy.BCELProxyFactory;
import oracle.j2ee.connector.proxy.ProxyBuilder;
import oracle.j2ee.connector.proxy.ProxyInterceptException;

/**
 * Base proxy that keeps a set of child proxies and passes close, associate, dissociate and
 * invalidate events down the tree, and that checks state before every intercepted call.
 */
public class SQLBCELProxy extends AbstractProxy
{

    /**
     * Created lazily on the first child, so it stays null for leaf proxies.
     */
    private Set m_childProxies;

    private ConstructionKey m_constructionKey = null;
    protected boolean       m_requiresReconstruction = false;

    protected boolean       m_isValid  = true;
    protected boolean       m_isActive = true;

    protected SQLBCELProxy (Object target, SQLBCELProxy parent) {
        super(target);
        // Registers this object with its parent while it is still being built, so the parent can
        // notify it right away.
        oc4j_setParent(parent);
    }

    /**
     * Sets the parent for this proxy
     */
    public void oc4j_setParent(AbstractProxy parent)
    {
        super.oc4j_setParent(parent);
        if(parent != null) {
            ((SQLBCELProxy) parent).oc4j_addChildProxy(this);
        }
    }

    /**
     * Adds a child proxy object.
     */
    protected synchronized void oc4j_addChildProxy(SQLBCELProxy child) {
        if(m_childProxies == null) {
            m_childProxies = new HashSet();
        }
        m_childProxies.add(child);
    }

    /**
     * Removes an existing child proxy object.
     */
    protected synchronized void oc4j_removeChildProxy(SQLBCELProxy child) {
        if(m_childProxies != null) {
            m_childProxies.remove(child);
        }
    }

    //--------------------------------------------------------------------------
    //
    // Standard methods to participate in the parent/child relationship
    //
    //--------------------------------------------------------------------------

    /**
     * Marks this proxy as closed and notifies the children.
     * Returns false if it was already closed.
     */
    protected boolean oc4j_close() throws SQLException
    {
        // Makes close idempotent, and lets subclasses skip their own cleanup on repeat calls.
        if(m_isClosed) {
            return false;
        }

        // Set before notifying the children, so a child whose notify reaches back here sees this
        // proxy as closed and stops.
        m_isClosed = true;
        oc4j_notifyChildren(SQLBCELProxyEvent.CLOSE_EVENT);
        return true;
    }

    /**
     * Disassociates ourselves from the physical connection.
     */
    protected void oc4j_dissociate() throws SQLException
    {
        // A closed proxy ignores dissociation; the flag only changes on a real change of state, so
        // children get at most one event per change.
        if(m_isClosed) {
            return;
        }
        if(m_isActive) {
            m_isActive = false;
            oc4j_notifyChildren(SQLBCELProxyEvent.DISSOCIATE_CONNECTION_EVENT);
        }
    }

    /**
     * Reassociates ourselves with the physical connection
     */
    protected void oc4j_associate() throws SQLException
    {
        if(m_isClosed) {
            return;
        }
        if(!m_isActive) {
            m_isActive = true;
            oc4j_notifyChildren(SQLBCELProxyEvent.ASSOCIATE_CONNECTION_EVENT);
        }
    }

    /**
     * Marks object as invalid, and as requiring reconstruction
     */
    protected void oc4j_markForReconstruction() throws SQLException
    {
        ConstructionKey key = oc4j_getConstructionKey();
        if (key != null)
        {
            key.setValid(false);
            // Has an effect only when a key exists; without one the target can never be rebuilt.
            m_requiresReconstruction = true;
        }
    }

    /**
     * Marks object as invalid.
     */
    public void oc4j_invalidate() throws SQLException
    {
        // Once invalid, the flag stays false until oc4j_resetValid or oc4j_resetTarget, and
        // children are told only once.
        if(m_isClosed) {
            return;
        }
        if(m_isValid) {
            m_isValid = false;
            oc4j_notifyChildren(SQLBCELProxyEvent.INVALIDATE_EVENT);
        }
    }

    /**
     * Tells us whether the current object is valid or not.
     */
    public boolean oc4j_isValid()
    {
        return m_isValid;
    }

    /**
     * Reset the valid flag.
     */
    public void oc4j_resetValid()
    {
        m_isValid = true;
    }

    /**
     * Send notification of an event to all listeners.
     */
    protected synchronized void oc4j_notifyChildren(SQLBCELProxyEventType type)
     throws SQLException
    {
        if(m_childProxies == null)
        {
            // No child proxies, so we'll skip this.
            //
            return;
        }

        // Iterates under this object's lock; a child that tries to add or remove itself on this
        // parent from another thread waits until notification ends.
        SQLBCELProxyEvent event = new SQLBCELProxyEvent(this,type);

        for(Iterator iter = m_childProxies.iterator();
            iter.hasNext();)
        {
            SQLBCELProxy child = (SQLBCELProxy)iter.next();
            child.oc4j_notify(event);

            // Once the child is closed or invalid,
            // remove it from our list.
            //
            if(child.m_isClosed || !child.m_isValid)
            {
                // Removing through the iterator avoids ConcurrentModificationException; a child
                // only dissociated stays in the set so it can be reassociated later.
                iter.remove();
            }
        }
    }

    /**
     * This handles the given event.
     */
    protected void oc4j_notify(SQLBCELProxyEvent event)
     throws SQLException
    {
        SQLBCELProxyEventType eventType = event.getType();
        // Events from anything but the direct parent are ignored, so one event reaches each level
        // once, going down only.
        if(event.getSource() != this.oc4j_getParent())
        {
            // Do nothing if not our parent.
            //
        } else if(eventType == SQLBCELProxyEvent.CLOSE_EVENT)
        {
            // Close ourself, too.
            //
            this.oc4j_close();
        } else if(eventType == SQLBCELProxyEvent.ASSOCIATE_CONNECTION_EVENT)
        {
            // Reassociate our dependent objects
            //
            this.oc4j_associate();
        } else if(eventType == SQLBCELProxyEvent.DISSOCIATE_CONNECTION_EVENT)
        {
            // Notify children of dissociation
            //
            this.oc4j_dissociate();
        } else if(eventType == SQLBCELProxyEvent.INVALIDATE_EVENT)
        {
            // Notify children that we are invalid
            //
            this.oc4j_invalidate();
        }
    }

    //--------------------------------------------------------------------------
    //
    // Target related methods.
    //
    //--------------------------------------------------------------------------

    /**
     * Resets the target, replacing the old one, and marks
     * this proxy as valid again.
     */
    public synchronized void oc4j_resetTarget(Object target)
     throws IllegalArgumentException
    {

        if(target == null) {
            throw new IllegalArgumentException("The target object can't be null!");
        }

        // Make sure this object supports the given interface
        //
        Class[] proxyInterfaces = this.getClass().getInterfaces();
        Class targetClass = target.getClass();
        // Every public interface of the proxy class must be implemented by the new target, so the
        // casts in the generated methods cannot fail; non-public interfaces are not checked.
        for(int i = 0; i < proxyInterfaces.length; i++)
        {
            Class proxyInterface = proxyInterfaces[i];
            if(Modifier.isPublic(proxyInterface.getModifiers())
            && !proxyInterface.isAssignableFrom(targetClass))
            {
                throw new IllegalArgumentException(
                    "The target object "+target+" is not a "+proxyInterface);
            }
        }

        // Reset the target.
        m_target = target;

        // Reset our valid flag
        this.oc4j_resetValid();
    }

    /**
     * Releases the underlying target. It is important
     * that the child proxies are notified appropriately
     * if this method is implemented.
     */
    protected void oc4j_releaseTarget() throws SQLException
    {
        m_target = null;
    }

    /**
     * Returns a builder that builds child BCEL proxies for this
     * current object.
     */
    public ProxyBuilder oc4j_getNewBuilder(Object target,
                                           String requiredInterfaceName) {
        return
            new SQLBCELProxyBuilder(target,
                                    this,
                                    requiredInterfaceName,
                                    (SQLBCELProxyFactory)oc4j_getFactory());
    }

    /**
     * This intercepts the various "invoke" methods. It is responsible
     * for handling state-related issues.
     */
    protected void oc4j_intercept()
     throws SQLException
    {
        if(m_isClosed) {
            throw new SQLException("SQL wrapper has been closed!");
        }

        if(!m_isValid) {
            throw new SQLException("SQL wrapper is not valid!");
        }

        // If there is a parent, get it to intercept first
        //
        if(this.oc4j_getParent() != null) {
            ((SQLBCELProxy)this.oc4j_getParent()).oc4j_intercept();
        }

        // The parent has already intercepted at this point, so its own target is rebuilt before
        // this child is rebuilt from it.
        if (m_requiresReconstruction)
        {
            reconstructFromKey();
            m_requiresReconstruction = false;
        }
    }

    /**
     * Called to recreate an underlying target object from the
     * construction key state.
     */
    private void reconstructFromKey()
    {
        // Use the parent connection to create
        // this object.
        if (m_constructionKey != null && !m_constructionKey.isValid())
        {
            //if no parent or parent target is null, we are already closed,
            // so don't try to create a new target
            if (oc4j_getParent() != null && oc4j_getParent().oc4j_getTarget() != null)
            {
                // The parent's target is set on the key only for the duration of the lookup and
                // the invoke, then cleared so the key does not keep the parent's target.
                m_constructionKey.setTarget(oc4j_getParent().oc4j_getTarget());
                //first try to get the object from the cache.. if not there, then create a new one
                Object newTarget = ((SQLBCELProxy)(oc4j_getParent())).oc4j_getCachedObject(m_constructionKey);
                if (newTarget == null)
                {
                    newTarget = m_constructionKey.invoke();
                }
                this.oc4j_resetTarget(newTarget);
                m_constructionKey.setTarget(null);
            }
            // Marked valid even when no parent target exists, so a closed parent does not cause a
            // retry on every call.
            m_constructionKey.setValid(true);
        }
    }

    /**
     * Called to handle SQLExceptions. It is important that one
     * only throws from only this method or oc4j_intercept(),
     * so that errors can be handled correctly.
     */
    protected void oc4j_handleSQLException(SQLException exception)
     throws SQLException
    {

        // Pass on to parent, if any.
        //
        if(this.oc4j_getParent() != null) {
            ((SQLBCELProxy)this.oc4j_getParent()).oc4j_handleSQLException(exception);
        }

        // Since this one didn't actually throw the exception,
        // we're clear. We throw this puppy.
        //
        throw exception;
    }

    /**
     * Calls oc4j_handleSQLException, but doesn't propagate
     * any distinct exception to the original caller.
     */
    protected void oc4j_handleSQLExceptionNoRethrow(SQLException exception)
    {
        try {
            this.oc4j_handleSQLException(exception);
        } catch(SQLException se) {
            // We will throw the new exception as a runtime
            // exception.
            throw new ProxyInterceptException(se.toString(),se);
        }
    }

    /**
     * Create a construction key for this object
     */
    protected ConstructionKey oc4j_createConstructionKey(String className,
                                                         String interfaceName,
                                                         String methodName,
                                                         String methodSignature)
     throws SQLException
    {
        try
        {
            ConstructionKey key = ConstructionKey.createConstructionKey(
                                      className,
                                      interfaceName,
                                      methodName,
                                      methodSignature,
                                      ((BCELProxyFactory)this.oc4j_getFactory()).getBCELProxyClassLoader());
            return key;
        }
        catch (Exception e)
        {
            // Only the message is kept; the original exception is not attached as the cause.
            throw new SQLException(e.toString());
        }
    }

    /**
     * get a cached object
     */
    protected Object oc4j_getCachedObject(ConstructionKey key)
    {
        //default implementation does not have a cache..
        return null;
    }

    /**
     * add object to cache
     */
    protected boolean oc4j_addObjectToCache(ConstructionKey key, Object obj, boolean shareable)
    {
        //default implementation does not have a cache..
        return false;
    }

    /**
     * set construction key
     */
    public void oc4j_setConstructionKey(ConstructionKey key)
    {
        m_constructionKey = key;
    }

    /**
     * get construction key
     */
    public ConstructionKey oc4j_getConstructionKey()
    {
        return m_constructionKey;
    }


    //--------------------------------------------------------------------------
    //
    // Utility methods
    //
    //--------------------------------------------------------------------------

    protected static AbstractProxy oc4j_getRoot(AbstractProxy proxy) {
        if(proxy == null) {
            return null;
        }

        AbstractProxy cursor = proxy;
        // Walks up to the top proxy; a cycle in the parent links would make this loop forever.
        while(cursor.oc4j_getParent() != null) {
            cursor = cursor.oc4j_getParent();
        }

        return cursor;
    }
}
