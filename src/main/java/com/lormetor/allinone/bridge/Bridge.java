/*
 * Base for every platform bridge. init stores the Context, the IJava2CSharp channel back to the
 * caller and the package name; subclasses read them through getContext, j2c and getConfigString.
 * The lifecycle and result hooks have empty bodies and exist to be overridden, and they do
 * something only where a subclass overrides them.
 */
package com.lormetor.allinone.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;

import com.lormetor.AndroidSDK.CallbackActivity;
import com.lormetor.allinone.listeners.ICallbackActivityResult;
import com.lormetor.allinone.listeners.IJava2CSharp;
import com.lormetor.allinone.utils.utils;

public class Bridge {
    /**
     * Null until init, so any use of getContext before init yields null.
     */
    private Context mainActive = null;
    protected IJava2CSharp j2c;
    private String packageName;

    public Context getContext() {
        return mainActive;
    }

    public void init(Context context, IJava2CSharp j2c) {
        mainActive = context;
        this.j2c = j2c;
        // Cached once so that getConfigString can look keys up in this package without asking the
        // Context again.
        this.packageName = context.getPackageName();
    }

    public void setGLSurfaceView(GLSurfaceView view) {

    }

    /**
     * Launches CallbackActivity, and when its listener's onCreate runs, starts finalIntent with
     * finalCode from CallbackActivity.instance. A null intent or a failed start is only logged.
     */
    public void startActivityForResult(final Intent finalIntent, final int finalCode) {
        CallbackActivity.start(mainActive, new ICallbackActivityResult() {
            @Override
            public void onCreate() {
                if (finalIntent == null) {
                    Log.d("Bridge", "final intent is null");
                    return;
                }
                try {
                    CallbackActivity.instance.startActivityForResult(finalIntent, finalCode);
                } catch (Exception ex) {
                    Log.e("Bridge", "startActivityFoResult failed!");
                }
            }
        });
    }

    /**
     * Resolves key through utils against this app's package; it needs init to have set both the
     * context and packageName.
     */
    public String getConfigString(String key) {
        return utils.getConfigString(getContext(), packageName, key);
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public void onBackPressed() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
