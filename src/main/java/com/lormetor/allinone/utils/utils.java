/*
 * Looks up a string resource by name in a given package, and returns the name itself when the
 * lookup fails.
 */
package com.lormetor.allinone.utils;

import android.content.Context;
import android.util.Log;

public class utils {

    public static String getConfigString(Context context, String package_name,String id_name)
    {
        // getIdentifier yields 0 for an unknown name, so getString throws and the catch returns
        // id_name.
        int config_id = context.getResources().getIdentifier(id_name, "string", package_name);
        try {
            return context.getString(config_id);
        }
        catch(Exception e)
        {
            Log.d("Utils","No resource with name; "+id_name+" is found!");
            return id_name;
        }
    }
}
