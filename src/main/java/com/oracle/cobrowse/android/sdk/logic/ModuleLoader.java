package com.oracle.cobrowse.android.sdk.logic;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.interfaces.AbstractModule;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * loads available modules
 */
 
class ModuleLoader {
	private final ModuleContext moduleContext;

	ModuleLoader(ModuleContext moduleContext) {
		this.moduleContext = moduleContext;
	}

	/**
	 * tries to instantiate the provided class
	 * @param clsName name of the module class
	 * @param pathName path for the module class
	 * @return null if the module could not be created, else the module instance
	 */
	private AbstractModule instantiateModule(String clsName, String pathName) {
		// Tries the subpackage form first, then the flat one; for Pointer under base path p that
		// is p.pointer.Pointer, then p.Pointer.
		AbstractModule oModule = null;
		try {
			String finalpath = pathName + "." + clsName.toLowerCase(Locale.US) + "." + clsName;
			oModule = (AbstractModule) Class.forName(finalpath).newInstance();
			oModule.init(moduleContext);
		} catch (ClassNotFoundException exc) {
			try {
				oModule = (AbstractModule) Class.forName(pathName + "." + clsName).newInstance();
				oModule.init(moduleContext);
			} catch (Throwable e) {
				// we don't know the class, just don't do anything
			}
		} catch (Throwable e) {
			// oModule may already be set when init throws, so the partly created instance is still
			// returned.
			Logger.error("instance of " + oModule + " cannot be created", e);
		}
		return oModule;
	}
	
	/**
	 * loads the built-in modules
	 * @return array of loaded modules
	 */
	AbstractModule[] loadModules() {
		List<AbstractModule> lstModules = new ArrayList<>();
		final String moduleClsPath = "com.oracle.cobrowse.android.sdk.logic.modules";
		// This order is kept in the returned array.
		StringTokenizer tokenizer = new StringTokenizer("Screensharing,Pointer,Mouse,Diagnostic", ",");
		while (tokenizer.hasMoreElements()) {
			String moduleCls = (String) tokenizer.nextElement();
			AbstractModule oModule = instantiateModule(moduleCls, moduleClsPath);
			if (oModule != null) {
				lstModules.add(oModule);
			}
		}
		StringBuilder sbMessage = new StringBuilder();
		sbMessage.append("Loaded modules: ");
		for (AbstractModule module : lstModules) {
			sbMessage.append(module).append("\n");
		}
		Logger.info(sbMessage.toString());
		// Copies into an array sized to the modules actually created, which may be fewer than the
		// four names.
		AbstractModule[] ret = new AbstractModule[lstModules.size()];
		for (int ii = 0; ii < ret.length; ii++) {
			ret[ii] = lstModules.get(ii);
		}
		return ret;
	}
}
