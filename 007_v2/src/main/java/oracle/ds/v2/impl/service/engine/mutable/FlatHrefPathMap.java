package oracle.ds.v2.impl.service.engine.mutable;

import oracle.ds.v2.service.engine.mutable.HrefPathMap;
import oracle.ds.v2.util.io.IoUtil;

/**
 * A <code>FlatHrefPathMap</code> is a a basic <code>HrefPathMap</code>
 * implementation that doesn't make any assumption upon the directory
 * structure, and simply use the path supplied in the constructor.
 */
public class FlatHrefPathMap implements HrefPathMap
{
    /** Path of the dService package */
    private String m_szPkgPath;

    /** Path of the "service name" (instance name) */
    private String m_szSvcName;

    /**
     * Default constructor. All the paths are set to the one supplied in the
     * constructor.
     *
     * @param pkgPath The path of the dService; a trailing '/' is appended
     *                if missing
     */
    public FlatHrefPathMap(String pkgPath, String svcName)
    {
        // A null pkgPath fails with a NullPointerException at the trailing-slash check below.
        m_szPkgPath = pkgPath;
        // The service name is cleaned here, but it is never added to the package path.
        m_szSvcName = IoUtil.removeIllegalPathChar(svcName);

        // Makes sure the path ends with a slash
        if(!m_szPkgPath.endsWith("/"))
            m_szPkgPath += "/";
    }

    /**
     * {@inheritDoc}
     */
    public String getHrefPath(int iType)
    {
        // The type is ignored, so every kind of file shares one directory. For example, a pkgPath
        // of "pkg" always yields "pkg/".
        return m_szPkgPath;
    }

    /**
     * {@inheritDoc}
     */
    public String getServiceName()
    {
        return m_szSvcName;
    }




}
