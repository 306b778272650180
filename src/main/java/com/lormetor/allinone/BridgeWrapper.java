/*
 * A lazily created singleton that owns the list of bridges and fans out calls to them. init stores
 * the context, builds the list in a fixed order and initializes each bridge. After that, every
 * lifecycle method forwards to each bridge in list order. getBridge is how callers reach a single
 * bridge. All of these methods need init to have run, since the list is null until loadBriges
 * creates it.
 */
package com.lormetor.allinone;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lormetor.allinone.ads.AdsManager;
import com.lormetor.allinone.bridge.AndroidNative;
import com.lormetor.allinone.bridge.Bridge;
import com.lormetor.allinone.bridge.Facebook;
import com.lormetor.allinone.bridge.Firebase;
import com.lormetor.allinone.bridge.GooglePlayGames;
import com.lormetor.allinone.listeners.IJava2CSharp;

import java.util.ArrayList;
import java.util.List;

public class BridgeWrapper {

	private static BridgeWrapper mInstace = null;

	public static BridgeWrapper getInstance() {
		if (mInstace == null) {
			mInstace = new BridgeWrapper();
		}
		return mInstace;
	}

	/**
	 * The context given to init, returned by getContext for bridges that need one.
	 */
	private Context mainActive = null;

	private List<Bridge> bridges;

	public void init(Context ctx, IJava2CSharp java2c) {
		mainActive = ctx;
		loadBriges();
		for (Bridge bridge : bridges) {
			bridge.init(ctx, java2c);
		}
	}

	public Context getContext() {
		return mainActive;
	}

	/**
	 * A linear search on the exact runtime class with ==, so passing a superclass or interface
	 * returns null; AllInOne calls the result directly.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getBridge(Class<T> clas) {
		for (Bridge bridge : bridges) {
			if (bridge.getClass() == clas) {
				return (T) bridge;
			}
		}
		return null;
	}

	/**
	 * Each call builds new, uninitialized instances and drops the old list. The order here is the
	 * order in which lifecycle events reach the bridges.
	 */
	public void loadBriges() {
		bridges = new ArrayList<Bridge>();
		bridges.add(new GooglePlayGames());
		bridges.add(new Firebase());
		bridges.add(new AdsManager());
		bridges.add(new Facebook());
		bridges.add(new AndroidNative());
	}

	public void onResume() {
		for (Bridge bridge : bridges) {
			bridge.onResume();
		}
	}

	public void onPause() {
		for (Bridge bridge : bridges) {
			bridge.onPause();
		}
	}

	public void onDestroy() {
		for (Bridge bridge : bridges) {
			bridge.onDestroy();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each bridge sees every result, so each one must pick out its own requestCode.
		for (Bridge bridge : bridges) {
			bridge.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onNewIntent(Intent intent) {
		for (Bridge bridge : bridges) {
			bridge.onNewIntent(intent);
		}
	}

	public void onRestart() {
		for (Bridge bridge : bridges) {
			bridge.onRestart();
		}
	}

	public void onStop() {
		for (Bridge bridge : bridges) {
			bridge.onStop();
		}
	}


	public void onBackPressed() {
		for (Bridge bridge : bridges) {
			bridge.onBackPressed();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (Bridge bridge : bridges) {
			bridge.onConfigurationChanged(newConfig);
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		for (Bridge bridge : bridges) {
			bridge.onRestoreInstanceState(savedInstanceState);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		for (Bridge bridge : bridges) {
			bridge.onSaveInstanceState(outState);
		}
	}

	public void onStart() {
		for (Bridge bridge : bridges) {
			bridge.onStart();
		}
	}
}
