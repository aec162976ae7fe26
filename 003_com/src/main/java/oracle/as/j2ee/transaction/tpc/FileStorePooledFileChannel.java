package oracle.as.j2ee.transaction.tpc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.transaction.xa.Xid;

/**
 * A log file of the file store with its channel, lent to one transaction at a time: it knows the
 * transaction it holds and since when.
 */
class FileStorePooledFileChannel
{
    private final FileOutputStream m_out;
    private final FileChannel m_channel;
    private final String m_fileName;
    private Xid m_xid;
    private long m_timeCreated;

    FileStorePooledFileChannel(Xid xid, FileOutputStream out, String fileName)
    {
        m_out = out;
        // The channel and the stream share one file position, so writing or moving through either
        // one moves the other too.
        m_channel = out.getChannel();
        m_fileName = fileName;
        // A new channel is lent from the moment it is made, so its time is its creation time.
        setXid(xid);
    }

    /** Lends the channel to a transaction, from now. */
    synchronized void setXid(Xid xid)
    {
        // The xid and its time change under the same lock as their getters, so each getter sees a
        // whole lending.
        m_xid = xid;
        m_timeCreated = System.currentTimeMillis();
    }

    synchronized Xid getXid()
    {
        return m_xid;
    }

    synchronized long getTimeCreated()
    {
        return m_timeCreated;
    }

    String getFileName()
    {
        return m_fileName;
    }

    FileOutputStream getFileOutputStream()
    {
        return m_out;
    }

    long write(ByteBuffer[] buffers) throws IOException
    {
        return m_channel.write(buffers);
    }

    /**
     * true also forces file metadata such as the modification time; false forces only the content.
     */
    void force(boolean metaData) throws IOException
    {
        m_channel.force(metaData);
    }

    void truncate(long size) throws IOException
    {
        m_channel.truncate(size);
    }

    void position(long position) throws IOException
    {
        m_channel.position(position);
    }

    long size() throws IOException
    {
        return m_channel.size();
    }

    public String toString()
    {
        return "FileStorePooledFileChannel[" + m_fileName + ", " + m_xid + "]";
    }
}
