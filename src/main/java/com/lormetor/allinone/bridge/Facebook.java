/*
 * Bridge subclass whose init only delegates to Bridge.init and adds nothing else.
 */
package com.lormetor.allinone.bridge;

import android.content.Context;

import com.lormetor.allinone.listeners.IJava2CSharp;

public class Facebook extends Bridge {
    @Override
    public void init(Context context, IJava2CSharp j2c) {
        super.init(context, j2c);
    }
}
