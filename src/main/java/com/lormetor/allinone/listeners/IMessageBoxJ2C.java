package com.lormetor.allinone.listeners;

/**
 * IMessageBoxJ2C callback interface.
 */
public interface IMessageBoxJ2C {
    /**
     * Called with the message box result.
     *
     * @param bButton result
     */
    public void OnResult(boolean bButton);
}
