/*
 * Answers package, permission and caller-identity questions by delegating to the wrapped Context,
 * its PackageManager and AppOpsManager; the context is the only state. Package lookups throw
 * NameNotFoundException for unknown packages, and a SecurityException from the app-ops package
 * check becomes a false result.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public class ContextPermissions
{
	protected final Context context;

	public ContextPermissions(Context context) {
		super();
		this.context = context;
	}

	public ApplicationInfo getApplicationInfo2(String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager().getApplicationInfo(packageName, flags);
	}

	public CharSequence getApplicationLabel2(String packageName)
			throws PackageManager.NameNotFoundException {
		// Fetches the ApplicationInfo with no flags and then asks the PackageManager for its
		// label.
		return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
	}

	public PackageInfo getPackageInfo2(String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		return this.context.getPackageManager().getPackageInfo(packageName, flags);
	}

	/**
	 * A caller with this process's uid, which includes calls made outside any binder transaction,
	 * is judged by checking this context. Other callers are looked up by uid name on Oreo and
	 * later, and an unknown uid or an older platform gives false.
	 */
	public boolean isCallerInstantApp() {
		if(Binder.getCallingUid() == android.os.Process.myUid()) {
			return InstantAppsChecker.isInstantApp2(this.context);
		}

		if(SdkVersions.isAtLeastOreo()) {
			String callerName = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
			if(callerName != null) {
				return this.context.getPackageManager().isInstantApp(callerName);
			}
		}

		return false;
	}

	public int checkSelfPermission(String permission) {
		// Reports granted if either the current binder caller or this process holds the
		// permission.
		return this.context.checkCallingOrSelfPermission(permission);
	}

	public int checkPackagePermission(String permission, String packageName) {
		return this.context.getPackageManager().checkPermission(permission, packageName);
	}

	/**
	 * Returns true only when the package belongs to the uid. A missing app-ops service throws
	 * NullPointerException rather than returning false.
	 */
	public final boolean checkAppOp(int uid, String packageName) {
		try {
			AppOpsManager appOps = ((AppOpsManager)this.context.getSystemService("appops"));
			if(appOps == null) {
				throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
			}

			appOps.checkPackage(uid, packageName);
			return true;
		}
		catch(SecurityException e) {
			return false;
		}
	}
}
