package oracle.ds.v2.impl.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.mutable.MutableDService;
import oracle.ds.v2.service.pkg.DServicePkg;

/**
 * The <code>MutableDServiceFactory</code> offers a number of method for
 * creating instances of <code>MutableDService</code>s.
 */
public class MutableDServiceFactory
{
    /**
     * Creates a new, freshly initialized <code>MutableDService</code>.
     *
     * @return a <code>MutableDService</code>.
     */
    public static final MutableDService createDService()
        throws DServiceException
    {
        // The instance is initialized before it is returned, so callers never receive an object
        // that has not been through init.
        DefaultMutableDService dmds = new DefaultMutableDService();
        dmds.init();
        return(dmds);
    }

    /**
     * Creates a new <code>MutableDService</code> with content loaded from the
     * <code>DServicePkg</code> supplied as parameter.
     *
     * @param pkg The <code>DServicePkg</code> to load in input.
     *
     * @return a <code>MutableDService</code>.
     */
    public static final MutableDService createDService(DServicePkg pkg)
        throws DServiceException
    {
        // If init(pkg) throws, the exception propagates and the partly built instance is never
        // handed out.
        DefaultMutableDService dmds = new DefaultMutableDService();
        dmds.init(pkg);
        return(dmds);
    }
}
