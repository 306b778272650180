/*
 * Each test starts from a fresh activity and a plug-in initialised with a recording proxy. It then
 * runs the main looper, so work posted during init has finished before the test body runs.
 * Subclasses assert on events and on Log output.
 */
package com.lormetor.allinone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lormetor.allinone.listeners.IJava2CSharp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does the host's part for the tests: the player's activity, AllInOne.init with a listener that
 * records every callback as "Name[arg, ...]", and the main looper run on demand.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginHarness {
    protected Activity activity;
    protected final List<String> events = new ArrayList<String>();

    @Before
    public void startPlugin() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        initPlugin();
        idle();
    }

    protected void initPlugin() {
        AllInOne.init(activity, (IJava2CSharp) Proxy.newProxyInstance(IJava2CSharp.class.getClassLoader(),
                new Class<?>[] {IJava2CSharp.class}, (proxy, method, args) -> {
                    events.add(method.getName() + Arrays.toString(args));
                    return null;
                }));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any message logged under the tag contains the text as a substring.
     */
    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
