package oracle.ds.v2.impl.service.engine.serializer;

/**
 * The <code>DServiceSerializerExceptionConstants</code> groups all the
 * possible error codes that can occur while serializing a dService.
 *
 */
public interface DServiceSerializerExceptionConstants
{
    /** The directory specified as output is not found */
    public final static int ERR_DIR_NOT_FOUND = 850;

    /** The input directory is not a directory */
    public final static int ERR_NOT_A_DIRECTORY = 851;

    /** Cannot write files */
    public final static int ERR_CANNOT_WRITE = 852;

    /** Cannot create files */
    public final static int ERR_CANNOT_CREATE = 852;

    /** Internal Error - Other */
    public final static int ERR_INTERNAL_OTHER = 899;


}
