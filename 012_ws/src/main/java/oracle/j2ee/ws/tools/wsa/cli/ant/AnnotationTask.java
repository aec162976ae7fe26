/*
 * Chooses how a WSATask runs. Without annotations it uses WSATask's own execute; otherwise it
 * hands itself to a WSAForkedTask and rethrows any CommandLineException as a BuildException so
 * that Ant reports the failure.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;

import org.apache.tools.ant.BuildException;

public abstract class AnnotationTask extends WSATask {
    
    @Override
    public void execute() throws BuildException {
        boolean annotations = isAnnotationsAvailable();
        if (!annotations) {
        	super.execute();
        } else {
            WSAForkedTask task = new WSAForkedTask(this);
            try {
                task.execute();
            } catch (CommandLineException e) {
                throw new BuildException(e);
            }
        }
    }
}
