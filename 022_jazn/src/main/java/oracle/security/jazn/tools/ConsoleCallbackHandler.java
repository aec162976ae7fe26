/*
 * Answers JAAS callbacks in array order: names and passwords from the values given at
 * construction, text messages printed to the console. A missing name falls back to the callback's
 * default name. A missing password is read from the console without echo when a console exists.
 * The first callback of another kind throws UnsupportedCallbackException, leaving the earlier ones
 * already answered.
 */
package oracle.security.jazn.tools;

import java.io.IOException;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import oracle.security.jazn.JAZNConfig;

/** Answers the tool's login with the name and password given on its command line; messages go to the console. */
public class ConsoleCallbackHandler implements CallbackHandler {
    private final JAZNConfig config;
    private final String name;
    private final char[] password;

    public ConsoleCallbackHandler(JAZNConfig config, String name, char[] password) {
        this.config = config;
        this.name = name;
        this.password = password;
    }

    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        for (int i = 0; i < callbacks.length; i++) {
            Callback c = callbacks[i];
            // ERROR messages go to standard error; information and warning messages go to standard
            // output.
            if (c instanceof NameCallback)
                ((NameCallback) c).setName(name != null ? name : ((NameCallback) c).getDefaultName());
            else if (c instanceof PasswordCallback) {
                char[] pw = password;
                // With no console, as when input is redirected, the password stays null. The
                // prompt is passed through "%s" so that any percent sign in it is printed rather
                // than read as a format.
                if (pw == null && System.console() != null)
                    pw = System.console().readPassword("%s", ((PasswordCallback) c).getPrompt());
                ((PasswordCallback) c).setPassword(pw);
            } else if (c instanceof TextOutputCallback)
                (((TextOutputCallback) c).getMessageType() == TextOutputCallback.ERROR ? System.err : System.out)
                        .println(((TextOutputCallback) c).getMessage());
            else
                throw new UnsupportedCallbackException(c, "not supported by the console login of " + config.getLocationPath());
        }
    }
}
