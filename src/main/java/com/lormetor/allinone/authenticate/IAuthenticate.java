/*
 * Declares one sign-in method whose outcome goes to an IAuthenticateResult callback instead of
 * being returned.
 */
package com.lormetor.allinone.authenticate;

import com.lormetor.allinone.listeners.IAuthenticateResult;

public interface IAuthenticate {
    void silentSignIn(IAuthenticateResult callback);
}
