/*
 * Static helpers for screen and display metrics, dp and px conversion, bitmap target sizing,
 * manifest metadata, query strings and network state. Shared configuration values are held in
 * public static fields. The status bar height is measured once and then cached for the life of the
 * process.
 */
package com.oracle.cobrowse.android.sdk.logic.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;

import java.util.List;

public abstract class Util {

	public static final String LOG_TAG = "Oracle_CoBrowse";
	public static final String VERSION_NAME = "17.5";
	public static final String BUILD_DATE = "2020.02.18 10:03";
	public static final boolean debug = false;
	public static final String META_DATA_LAUNCHER_URL = "com.oracle.cobrowse.android.sdk.LauncherURL";
 	public static volatile int SEQUENCE = 0;
	public static int diagLogLevel;
	public static int logLevel = 3;
	public static String launcherURL;
	/**
	 * Upper bound applied in calculateScaledBitmapSize to the side that is not the longer one.
	 */
	private static final int TARGET_SIZE = 768;

	/**
	 * -1 means not measured yet; getStatusBarHeight fills it on its first call.
	 */
	private static int statusBarHeight = -1;

	/**
	 * Returns {width, height, larger of the two}. When the shorter side exceeds 768 it becomes 768
	 * and the other side keeps the aspect ratio, so 1920x1080 gives 1365x768 and 1080x1920 gives
	 * 768x1365. With a container of zero size, a smaller image comes back unchanged. Square inputs
	 * take the width branch.
	 */
	public static int[] calculateScaledBitmapSize(ViewGroup container, int width,
			int height) {
		int newW;
		int newH;

		if (width > height) {
			if (height > TARGET_SIZE) {
				float hf = TARGET_SIZE;
				float wf = hf / ((float) height / (float) width);
				newH = (int) (hf);
				newW = (int) wf;
			} else {
				if (container.getHeight() == 0) {
					newH = height;
					newW = width;
				} else {
					newW = width * (height / container.getHeight());
					newH = height;
				}
			}
		} else {
			if (width > TARGET_SIZE) {
				float wf = TARGET_SIZE;
				float hf = wf / ((float) width / (float) height);
				newW = (int) (wf);
				newH = (int) hf;
			} else {
				if (container.getWidth() == 0) {
					newW = width;
					newH = height;
				} else {
					newW = width;
					newH = height * (width / container.getWidth());
				}
			}
		}
		int sampleSize = newW > newH ? newW : newH;

		return new int[] {newW, newH, sampleSize};
	}

	/**
	 * Uses the system display density and truncates the result, so 16 dp at density 2.0 is 32 px
	 * and 7 dp at density 1.5 is 10 px.
	 */
	public static int dpToPx(int dp) {
		DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
		return (int) (dp * displayMetrics.density);
	}

	private static DisplayMetrics getDisplayMetrics(Context context){
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public static int getHeightScreen(Activity activity){
		return getDisplayMetrics(activity).heightPixels;
	}

	/**
	 * Returns null when the app has no metadata bundle, when the key is absent, or when the
	 * package lookup fails; a lookup failure is only logged.
	 */
	public static String getMetadata(Context context, String key) {
		String value = null;

		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if(bundle != null){
				value = bundle.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.debug(ErrorMessages.getMessage(ErrorMessages.Keys.NO_LAUNCHER_URL_IN_MANIFEST));
		}

		return value;
	}

	/**
	 * Joins the pairs in list order as name=value separated by "&": [(a,1),(b,2)] gives "a=1&b=2",
	 * and an empty list gives an empty string.
	 */
	public static String getQuery(List<NameValuePair> params) {
		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (NameValuePair pair : params) {
			if (first) {
				first = false;
			} else {
				result.append("&");
			}
			result.append(pair.getName() + "=" + pair.getValue());
		}
		return result.toString();
	}

	/**
	 * The visible frame top of the first activity passed in is cached, so later calls return that
	 * value and ignore their argument.
	 */
	public static int getStatusBarHeight(Activity activity){
		if(statusBarHeight == -1){
			Rect r = new Rect();
			Window w = activity.getWindow();
			View v = w.getDecorView();
			v.getWindowVisibleDisplayFrame(r);
			statusBarHeight = r.top;
		}

		return statusBarHeight;
	}

	public static int getWidthScreen(Activity activity){
		return getDisplayMetrics(activity).widthPixels;
	}

	/**
	 * Returns true as soon as any network reports CONNECTED, and false when there is no
	 * ConnectivityManager or no such network.
	 */
	public static boolean isNetworkAvailable(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm == null)
			return false;
		Network[] networks = cm.getAllNetworks();
		NetworkInfo networkInfo;
		for (Network mNetwork : networks) {
			networkInfo = cm.getNetworkInfo(mNetwork);
			if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	public static boolean isTablet(Context context) {

		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

		return (xlarge || large);
	}

	/**
	 * Inverse of dpToPx and also truncating, so 33 px at density 2.0 gives 16 dp.
	 */
	public static int pxToDp(int px) {
		DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
		return (int) (px / displayMetrics.density);
	}

	public static String removeHTMLFromString(String text) {
		String result = "";
		String[] chars = text.split("");
		boolean isHTML = false;
		for (int i = text.indexOf("<"); i < text.indexOf(">"); i++) {
			isHTML = true;
		}
		if (!isHTML) {
			for (String aChar : chars) {
				result = result + aChar;
			}
		}
		return result;
	}
}
