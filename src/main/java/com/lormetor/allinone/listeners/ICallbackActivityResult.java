/*
 * Callback interface with one no-argument onCreate method for implementers to supply.
 */
package com.lormetor.allinone.listeners;

public interface ICallbackActivityResult {
    void onCreate();
}
