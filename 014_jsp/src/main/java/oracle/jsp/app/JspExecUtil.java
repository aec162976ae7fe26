package oracle.jsp.app;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class JspExecUtil
{
   private static final String MESSAGE_FILE =
        "oracle.jsp.app.LocalStrings";
   private static ResourceBundle msgs =
        ResourceBundle.getBundle(MESSAGE_FILE);
   private static Runtime runtime = Runtime.getRuntime();

/**
 * exec with options
 * @return exitCode of exec'd process
 * @param execCmd - full path of command to be executed
 * @param execArgs - arguments for execCmd
 * @param execEnvs - command like environment -- can be null
 * @param output - output written to this OutputStream
 */
   public static int executeWmsg(String execCmd, String execArgs[],
			String execEnvs[], OutputStream output)
	{
	  String newCmd[] = new String[execArgs.length + 1];
	  newCmd[0] = execCmd;
	  for(int i=0; i< execArgs.length; i++)
	    {
	      newCmd[i + 1] = execArgs[i];
	    }
	    return execArray( newCmd, execEnvs, output);
	}


/**
 * exec with NO options
 * @return exitCode of exec'd process
 * @param execCmd - full path of command to be executed
 * @param execEnvs - command like environment -- can be null
 * @param output - output written to this OutputStream
 */
   public static int executeWmsg( String execCmd, String execEnvs[], 
				OutputStream output )
   {
      StringTokenizer st = new StringTokenizer( execCmd );
      String cmdArray[] = new String[st.countTokens()];
      for (int i = 0; i < cmdArray.length; i++)
         cmdArray[i] = st.nextToken();
      return execArray( cmdArray, execEnvs, output );
   }

   private static int execArray( String cmdArray[], String execEnvs[],
				OutputStream output )
   {
      try {
         Process proc = runtime.exec( cmdArray, execEnvs );
         InputStream in = proc.getInputStream();  
         InputStream err = proc.getErrorStream();
         OutputStream out = proc.getOutputStream();
         // Both streams are copied into the same output on their own threads, so the child cannot
         // stall on a full pipe; their bytes may interleave.
         InputReader inReader = new InputReader( "input", in, output );
         InputReader errReader = new InputReader( "error", err, output );

         inReader.start();
         errReader.start();

         try 
         {
	    int res = -1 ;
            // An interrupt leaves res at -1, the same value returned when exec fails.
            try { res = proc.waitFor(); } 
	    catch(InterruptedException exc){}
	    inReader.waitToDie();
            errReader.waitToDie();
            return res;
         }
         finally 
         {
            try { if (in != null) in.close(); }
            catch ( IOException ioe ) { /* ignore this */ }

            try { if (err != null) err.close(); }
            catch ( IOException ioe ) { /* ignore this */ }

            try { if (out != null) out.close(); }
            catch ( IOException ioe ) { /* ignore this */ }
         }
      }
      catch (IOException ioe)
      {
         try { output.write( ioe.toString().getBytes() ); }
         catch (IOException ioe2)
	 {
	    // nothing more can be reported
	 }

	 return -1;
      }
   }
   private static class InputReader extends Thread
   {
        String mName;
        InputStream mIn;
        OutputStream mErrorOutput;

        boolean mDone = false;

        public InputReader( String pName, InputStream pIn,
                            OutputStream pErrorOutput )
        {
		mName = pName;
		mIn = pIn;
		mErrorOutput = pErrorOutput;
        }

        /**
         * run holds this monitor until it ends, so either mDone is already set or the wait ends at
         * the notify in run's finally.
         */
        public synchronized void waitToDie()
        {
                if (mDone) return;
                try { wait(); } catch(InterruptedException exc) {}
        }

        public synchronized void run()
        {
                byte[] buf = new byte[1024];
                int numread = 0;

                try
                {
                        while( (numread = mIn.read( buf, 0, buf.length )) >= 0 )
                        {
                                mErrorOutput.write( buf, 0, numread );
                        }
                }
                catch(IOException exc)
                {
                        return;
                }
                finally
                {
                        try { if (mIn != null) mIn.close(); }
                        catch (IOException exc) {}
                        // In finally so a read or write error still wakes the waiter.
                        notify();
                        mDone = true;
                }
        }
    }

  }
