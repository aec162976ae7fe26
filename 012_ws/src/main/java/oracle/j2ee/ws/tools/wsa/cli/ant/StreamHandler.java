package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A helper class for Ant execs. Just handles reading from one stream
 * and echoing each line to System.out.
 *
 */
class StreamHandler extends Thread {

    /* Stream we are reading from */
    InputStream is;
    
    /* Identifies stream when we use prefixed printlns */
    String streamType;

    
    /**
     * Construct a StreamHandler with the given InputStream
     * and type.
     * @param is The InputStream to wrap in a reader.
     * @param type The prefix to prepend to each line
     * as we output it to System.out.
     */
    public StreamHandler(InputStream is, String type) {
        this.is = is;
        this.streamType = type;
    }

    
    /**
     * Lifecycle: read until the End-Of-File on the reader, and
     * then stop.
     */
    public void run() {
        // Runs until end of stream; the stream must be drained like this or a child process
        // filling its pipe can block. The stream is not closed here.
        try {
            //read from the given inputstream,
            //and write whatever we read to System.out.
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String line = null;
            while ((line = br.readLine()) != null) {
                // A null type prints lines unprefixed; otherwise "err" gives lines such as
                // "<err>message".
                if (streamType != null) {
                	// surround the streamType with <>
                    System.out.println("<" + streamType + ">" + line);
                } else {
                    System.out.println(line);
                }
            }
        } catch (IOException ioe) {
            //If there's an exception copying things over,
            //just print the stack trace.
            ioe.printStackTrace();
        }
        
    }
}
