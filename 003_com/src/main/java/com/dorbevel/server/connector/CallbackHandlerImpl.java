/*
 * Answers JAAS callbacks from the current thread's state. A NameCallback receives the name of the
 * thread's user, or null when no user is set. Any other callback, including PasswordCallback, ends
 * handling with UnsupportedCallbackException, and callbacks earlier in the array keep the values
 * already set.
 */
package com.dorbevel.server.connector;

import com.dorbevel.security.User;
import com.dorbevel.server.ThreadState;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

public class CallbackHandlerImpl
  implements CallbackHandler
{

  public void handle(Callback[] cb) throws IOException, UnsupportedCallbackException {

    for(int i = 0; i < cb.length; i++) {
      if (cb[i] instanceof NameCallback) {
        NameCallback nc = (NameCallback) cb[i];
        // The name comes from whatever user the calling thread carries, so the result depends on
        // which thread runs the login.
        User user = ThreadState.getCurrentState().getUser();
        String n = null;
        if (user != null) n = user.getName();
        nc.setName(n);
      } else if (cb[i] instanceof PasswordCallback) {
        throw new UnsupportedCallbackException(cb[i], "PasswordCallback is not supported");
      } else {
        throw new UnsupportedCallbackException(cb[i], "Unrecognized Callback");
      }
    }

  }

}
