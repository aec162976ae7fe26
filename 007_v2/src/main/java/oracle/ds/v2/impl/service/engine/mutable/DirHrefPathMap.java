package oracle.ds.v2.impl.service.engine.mutable;

import java.net.URL;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdNaming;
import oracle.ds.v2.service.SdNamingConstants;
import oracle.ds.v2.service.SdOrganization;
import oracle.ds.v2.service.SdOrganizationConstants;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.service.engine.mutable.HrefPathMap;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.impl.service.DServiceExceptionConstants;

/**
 * A <code>DirHrefPathMap</code> is a a complex <code>HrefPathMap</code>
 * implementation that takes into account the application distribution
 * scenario.
 */
public class DirHrefPathMap implements HrefPathMap
{
    /** Complete SD path, as a secondary distribution */
    private String m_szSdPath;

    /** Path of the organization from which the SD comes from */
    private String m_szOrgPath;

    /** Path of the "service name" (instance name) */
    private String m_szSvcName;


    /**
     * Default constructor. It processes the service description and computes
     * all the paths that might be necessary.
     */
    public DirHrefPathMap(EngineDService eds) throws DServiceException
    {
        // All paths are computed once, here, so a missing organization or an unusable URL fails
        // construction with a DServiceException rather than a later call to getHrefPath.
        buildPaths(eds);
    }

    /**
     * Returns the service name, with illegal path characters removed.
     *
     * @return the service name
     */
    public String getServiceName()
    {
        // This value has already had illegal path characters removed, and it is the same value
        // used as the last segment of the SD path.
        return m_szSvcName;
    }

    /**
     * Returns the path to be used to store/retrieve a file of the type
     * <code>iType</code>.
     *
     * @param iType The type of file hrefs/paths that must be generated.
     *
     * @return the path of the href to be generated.
     */
    public String getHrefPath(int iType)
    {
        String hrefPath = null;

        // Types 1, 4, 5, 6, 8 and 9 map to the SD path, and types 2 and 3 map to the organization
        // path. Any other type falls through and returns null, so callers must handle a null path.
        switch(iType)
        {
            // SD
            case HREF_SERVICEDESCRIPTOR:
            case HREF_CLASSIFICATION:
            case HREF_INTERFACE:
            case HREF_RENDERER:
            case HREF_BINARYRESOURCES:
            case HREF_RESOURCES:

                hrefPath = m_szSdPath;
                break;

            // Organization
            case HREF_CONTACT:
            case HREF_ORGANIZATION:

                hrefPath = m_szOrgPath;
                break;
        }

        return hrefPath;
    }

    // private methods

    /**
     * Creates the <code>m_szOrgPath</code> and <code>m_szSdPath</code>
     * based on the information contained in the deployment descriptor.
     */
    private void buildPaths(EngineDService eds) throws DServiceException
    {
        // Get the naming
        SdNaming sdNaming = eds.getNaming();
        // The name is read and cleaned before the organization is checked, so it is already set
        // even when construction fails afterwards.
        m_szSvcName =
            IoUtil.removeIllegalPathChar(sdNaming.getValue(
                SdNamingConstants.NAME));

        // Get the organization
        SdOrganization sdOrganization = eds.getOrganization();
        // A service with no organization cannot be placed under a host directory, so it fails here
        // with code 809.
        if(sdOrganization == null)
            throw new DServiceException(DServiceExceptionConstants.ERR_INVALID_ORG_URL);

        // Start to compute the paths
        String szHost = "";
        String szPackagePath = "";

        // Get the URL and extracts host info
        try
        {
            String szUrl =
                sdOrganization.getValue(SdOrganizationConstants.URL);
            // Any failure while reading or parsing the URL, including a null value, is reported as
            // the same code 809, and the original cause is not kept.
            URL url = new URL(szUrl);
            // A URL with no host component, such as one using the file scheme, gives an empty
            // host, and the organization path then becomes "//dServices/".
            szHost = url.getHost();
        } catch(Exception e)
        {
            throw new DServiceException(DServiceExceptionConstants.ERR_INVALID_ORG_URL);
        }

        // Build the Organization path
        // Form: /<hostname>/dServices/
        m_szOrgPath = "/" + szHost + "/dServices/";

        // Build the SD path
        // Form: /<hostname>/dServices/<svc_name>/
        m_szSdPath = m_szOrgPath + m_szSvcName + "/";
    }


}
