package com.lormetor.allinone.listeners;

/**
 * Authentication callback interface.
 */
public interface IAuthenticateResult {
    /**
     * Called with the sign-in result.
     *
     * @param result sign-in result
     */
    public void signInResult(Object result);
}
