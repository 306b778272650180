// Stand-in for Play services' common status codes: only the one the plug-in reads.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;
}
