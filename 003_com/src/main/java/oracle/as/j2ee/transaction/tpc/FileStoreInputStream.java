package oracle.as.j2ee.transaction.tpc;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.propagation.ParentReference;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.security.OC4JSecurity;

class FileStoreInputStream
{
    private static Logger m_logger = TraceLogger.getLogger(FileStoreInputStream.class);
    
    private InputStream m_in;
    private String  m_fileName = "unknown";
   
    // Whether we are at beginning of the line,
    //   i.e.,have we reached EOL but not yet moved on one more character
    private boolean m_atBOL;
    /**
     * Once set, nextChar returns -1 without reading the stream again.
     */
    private boolean m_atEOF;
    
    // the type of the most recently read line record 
    private int     m_kind;
    
    FileStoreInputStream(File file)
        throws IOException
    {
        this.m_in       = OC4JSecurity.newFileInputStream(file);
        this.m_fileName = file.getName();
        this.m_atBOL    = true;
    }
    
    boolean atEOF()
    {
        return this.m_atEOF;
    }
    
    private int nextChar() throws IOException
    {
        int c;
        if(m_atEOF) {
            c = -1;
        } else {
            try {
                c = this.m_in.read();
            } catch(EOFException eofex) {
                c = -1;
                m_atEOF = true;
            }
        }
        if(c == -1) {
            m_atEOF = true;
        }
        
        return c;
    }

    /**
     * Returns 1 to 4 for records starting with P, T, B or S, and -1 at end of file. Blank lines
     * and zero bytes give 0 and are skipped by the loop.
     */
    int nextLineType() throws IOException
    {
        this.skipToBeginningOfNextLine();
        this.m_atBOL = false;

        //
        // Read across any whitespace to the end of line.
        // Determine the type of line, skip spaces.
        //
        int char0;
        do {
            // Reads the stream directly instead of through nextChar, so the stream's own -1 is
            // handled in the switch below.
            char0 = this.m_in.read();
            while (char0 != -1 && Character.isWhitespace((char)char0)) {
                char0 = this.m_in.read();
            }
         
            switch (char0) {
            case -1:
                this.m_kind = -1;
                this.m_atEOF = true; // to ensure it is interpreted properly...
                break;
                
            case '\n':
                this.m_kind = 0;
                break;
                
            case 'P':
                this.m_kind = 1;
                // Consumes the rest of the type token up to the first space, leaving the stream at
                // the record's first field.
                skipTo((int)' ');
                break;

            case 'T':
                this.m_kind = 2;
                skipTo((int)' ');
                break;
                
            case 'B':
                this.m_kind = 3;
                skipTo((int)' ');
                break;

            case 'S':
              this.m_kind = 4;
              skipTo((int)' ');
              break;


            case 0:
            //  Disregard 0
              m_logger.log(Level.FINER
                  , "FileStoreInputStream.nextLineType was 0"
                  + ", disregarding..."
                  );
              this.m_kind = 0;
              break;
    
            default:
                // The input file is corrupt.
                // We expect only the reading character to be one of the types defined above.
                throw new IOException("Bad record type: '" + char0 + "' found in file " + this.m_fileName);
            }
        } while (this.m_kind == 0);
        
        return this.m_kind;
    }    
    
    void skipToBeginningOfNextLine() throws IOException
    {
        if (!this.m_atBOL) {
            skipTo((int)'\n');
        }
        this.m_atBOL = true;
    }
    
    void skipTo(int delim) throws IOException
    {
        int c;
        do {
            c = nextChar();
        } while(c != delim && c != -1);
    }
    
    String readToken() throws IOException
    {
    	StringBuffer tok = new StringBuffer();
        int c;
        do {
            c = nextChar();
        } while(c != -1 && Character.isWhitespace((char)c));
            
        // A token may be at most 512 characters long.
        int i =0;
        // A token ends at a space or at end of file. Tabs and newlines inside a token are kept.
        while(c != (int)' ' && c != -1) {
        
            if(++i > 512) {
                throw new IOException(
                        "Field exceeded allowable length of 512"
                        + ", the transaction log may be corrupted"
                        + " in file "
                        + this.m_fileName
                        );
            }
            tok.append((char)c);
            c = nextChar();
        }
            
        return tok.toString();
        
        
    } 
    
    
    // Reads a 4 byte int and checks it against the given maximum.
    int readInt(int maxLength) throws IOException
    {
        // Only 4 bytes are used, and they are read as a big-endian int, the ByteBuffer default.
        ByteBuffer buf = ByteBuffer.allocate(512);
        for(int i=0;i<4;i++) {
            buf.put(readByte());
        }
        buf.flip();

        int i = buf.getInt();

        // Only the upper bound is checked. A negative length passes this check and then fails when
        // readBytes allocates the array.
        if(i > maxLength) {
            throw new IOException("Error reading record, transaction log may be corrupt");
        }
        return i;
    }
    
    byte readByte() throws IOException
    {
        // At end of file read returns -1, which means the record is incomplete.
        int c = this.m_in.read();
        if (c == -1) {
            throw new EOFException("Unexpected end of record, the transaction log may be corrupted in file " + this.m_fileName);
        }
        return (byte)(c & 0xFF);
    }
    
    //-------------------------------------------------------------------------------
    // Create a byte array of the correct size so we do not have to copy
    // when creating the Xid.
    //-------------------------------------------------------------------------------
    byte[] readBytes() throws IOException
    {
    	// A field longer than 4096 bytes is rejected as corrupt.
    	int len = this.readInt(
    			         4096
    			        );
    	byte[] bytes = new byte[0];
    	bytes = new byte[len];
    	for (int xByte=0; xByte<len; xByte++)
    	{
    		bytes[xByte]=readByte();
    	}
        return bytes;
    } 
    
    Xid readXid() throws IOException
    {
    	// Field order is the global transaction id bytes, then the format id int, then the branch
    	// qualifier bytes.
    	return new NormalXid(
                this.readBytes(),
                this.readInt(Integer.MAX_VALUE),
                this.readBytes()
                );
    }
    
    RMId readRMId() throws IOException
    {
        String arg = null;
        String location = this.readToken();
        // A location written as two quote characters marks an empty location, and no argument
        // token follows it.
        if (!"\"\"".equals(location)) {
            arg = this.readToken();
            if("\"\"".equals(arg)) {
                arg = null;
            }
        }
        return new  RecoveredRMId(location, arg);
    } 
    
    ParentReference readParentReference() throws IOException
    {
        // Both tokens are read even when the protocol is empty, so the stream stays aligned with
        // the record.
        String protocol = this.readToken();
        String endpoint = this.readToken();
        // an empty protocol field means there is no parent reference
        if ("\"\"".equals(protocol)) {
            return null;
        }
        return new ParentReference(protocol, endpoint);
    } 
    
    void close() throws IOException
    {
        this.m_in.close();
    }
}
