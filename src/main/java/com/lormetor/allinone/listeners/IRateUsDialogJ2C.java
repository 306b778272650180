package com.lormetor.allinone.listeners;

/**
 * Rate-us dialog callback interface.
 */
public interface IRateUsDialogJ2C {
    /**
     * Called with the rate-us dialog result.
     *
     * @param button result
     */
    public void OnRateUsResult(int button);
}
