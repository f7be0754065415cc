/*
 * Static logging helpers. Most messages end in logWithLevel, which sends them straight to
 * Android's Log when AppPreferences reports direct UI logging, and otherwise forwards them with
 * their level to DeviceControl. info and debug feed that path without a throwable, while
 * logWithThrowable picks ERROR when a throwable is given and INFO otherwise. Other helpers trim
 * stack traces, write a string to a file, add Crashlytics breadcrumbs, and print device and Wi-Fi
 * details as info lines.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.velrelor.aios.aci.AiosController;
import com.velrelor.bridge.ExceptionUtility;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Locale;

/**
 * Utility class for logging
 */
public class LogHelper {


	public static String stripAndroidFrames(String input){
		// Cuts the text at the first "at androi" frame; e.g. "Boom\n at com.x.A\n at android.os.H"
		// ends just before "at android". The prefix also matches androidx frames. An index of 0 or
		// no match returns the input unchanged.
		int androidFramesIndex = input.indexOf("at androi");
		if(androidFramesIndex > 0){
			return input.substring(0, androidFramesIndex);
		}else {
			return input;
		}
	}

	public static void debug(String tag, String message) {
        // Debug lines pass no throwable, so in direct mode they go out through Log.i, not Log.d.
        logWithLevel(tag, message, null, AiosController.LogLevel.DEBUG);
    }

	public static void writeToFile(String path, String data) {
		// Nothing is written and no file is created when either the path or the data is empty.
		if (StringHelper.isEmpty(path) || StringHelper.isEmpty(data)) {
			return;
		}

		BufferedWriter tmpWriter = null;
		Writer tmpReader = null;

		try {
			// Open files for writing.
			final File logFile = new File(path);
			// FileWriter without append truncates an existing file, so each call replaces the
			// file's contents.
			tmpReader = new FileWriter(logFile);
			tmpWriter = new BufferedWriter(tmpReader);

			tmpWriter.write(data);
			tmpReader.flush();
		} catch (Exception e) {
			// Failures are only logged, never rethrown, so callers get no signal that the write
			// failed.
			Log.e("TraceFile", "Error writing trace file", e);
		} finally {
			// Close the writers regardless of results.
			try {
				// Closing the buffered writer flushes its pending text into the file writer and
				// closes it, so the second close below has no further effect.
				tmpWriter.close();
			} catch (Exception e) {
				Log.e("TraceFile", "Error writing trace file", e);
			}

			try {
				tmpReader.close();
			} catch (Exception e2) {
				Log.e("TraceFile", "Error writing trace file", e2);
			}
		}
	}

	public static String getExceptionTrace(Throwable throwable){
		return ExceptionUtility.getExceptionTrace(throwable);
	}

	public static void info(String tag, String message) {
        logWithThrowable(tag, message, null);
    }

    public static void logWithThrowable(String tag, String message, Throwable throwable) {
        // The level follows from the throwable alone: present gives ERROR, absent gives INFO.
        AiosController.LogLevel logLevel = (throwable != null) ? AiosController.LogLevel.ERROR : AiosController.LogLevel.INFO;
        logWithLevel(tag, message, throwable, logLevel);
    }

    public static void logWithLevel(String tag, String message, Throwable throwable, AiosController.LogLevel logLevel) {
        // Direct mode ignores logLevel and chooses only by the throwable, so a DEBUG message also
        // reaches Log.i.
        if(AppPreferences.isUiLogDirect()) {
            if(throwable != null) {
                Log.e(tag, message, throwable);
            } else {
                Log.i(tag, message);
            }
        } else {
            DeviceControl.logMessage(logLevel, tag, message, throwable);
        }
    }

    public static void logCrashlytics(String tag, String message) {
		// E.g. tag "Net" and message "timeout" give "CrashLog_Net: timeout"; Locale.US keeps the
		// formatting independent of the device locale.
		final String crashlogMessage = "CrashLog_%s: %s";
		FirebaseCrashlytics.getInstance().log(String.format(Locale.US, crashlogMessage, tag, message));
    }

	public static void logDeviceInfo() {
		//Log a bunch of irregular device specific values
		info("DeviceInfo", "***************//////DEVICE INFO////////********************");
		// The region name is lower-cased using the default locale, while the format string itself
		// uses Locale.US.
		info("DeviceInfo", String.format(Locale.US, "Audio App - Version: %s   Build: %d   Release: %s", AppInfo.getVersionName(), AppInfo.getVersionCode(), AppPreferences.getRegion().toString().toLowerCase(Locale.getDefault())));
		info("DeviceInfo", String.format(Locale.US, "%s - %s", Build.MANUFACTURER, Build.MODEL));
		info("DeviceInfo", String.format(Locale.US, "Android Ver: %s  (API Level - %d ) ", Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
		info("DeviceInfo", String.format(Locale.US, "Product : %s", Build.PRODUCT));
		info("DeviceInfo", String.format(Locale.US, "OS Version : %s", System.getProperty("os.version")));
		info("DeviceInfo", String.format(Locale.US, "Build Version : %s", Build.VERSION.INCREMENTAL));
		info("DeviceInfo", String.format(Locale.US, "Density: %.2f ( %s )", DisplayMetricsHelper.getDensity(), DisplayMetricsHelper.getDensityName()));
		info("DeviceInfo", String.format(Locale.US, "Scaled Density : %.2f", DisplayMetricsHelper.getScaledDensity()));
		info("DeviceInfo", String.format(Locale.US, "Width Pixels : %d", DisplayMetricsHelper.getWidthPixels()));
		info("DeviceInfo", String.format(Locale.US, "Height Pixels : %d", DisplayMetricsHelper.getHeightPixels()));
		info("DeviceInfo", String.format(Locale.US, "Width DPI : %d", DisplayMetricsHelper.getWidthDp()));
		info("DeviceInfo", String.format(Locale.US, "Height DPI : %d", DisplayMetricsHelper.getHeightDp()));
		info("DeviceInfo", String.format(Locale.US, "Exact Width Pixels per Inch : %.2f", DisplayMetricsHelper.getXDpi()));
		info("DeviceInfo", String.format(Locale.US, "Exact Height Pixels per Inch : %.2f", DisplayMetricsHelper.getYDpi()));
		info("DeviceInfo", String.format(Locale.US, "Locale: %s", Locale.getDefault().toLanguageTag()));
		info("DeviceInfo", "***************//////DEVICE INFO////////********************");
	}

	public static void logWifiInfo(){
    	// log the connected Wi-Fi network and its BSSID
		if (!AppInfo.isApiAtLeast(Build.VERSION_CODES.O_MR1)) {
			WifiManager wifi = (WifiManager) AppContext.get().getSystemService(Context.WIFI_SERVICE);
			// A missing Wi-Fi service or disabled Wi-Fi skips the log line.
			if (wifi != null && wifi.isWifiEnabled()) {
				WifiInfo info = wifi.getConnectionInfo();
				if(info != null){
					info("WiFi", String.format(Locale.US, "Connected to network:%s BSSID:%s", info.getSSID(), info.getBSSID()));
				}
			}
		}
	}

}
