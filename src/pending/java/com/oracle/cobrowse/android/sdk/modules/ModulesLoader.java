/*
 * Turns the comma-separated PRESET list into module instances. Each name maps to a class in a
 * subpackage named after its lowercase form, which is created by reflection, given the shared
 * ModuleContext through init, and added to the result in list order. Names whose class cannot be
 * found or built are logged and skipped.
 */
package com.oracle.cobrowse.android.sdk.modules;

import com.oracle.cobrowse.android.sdk.helpers.Logger;
import com.oracle.cobrowse.android.sdk.interfaces.AbstractModule;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

public class ModulesLoader {
	
	public static final String MODULES_PACKAGE = "com.oracle.cobrowse.android.sdk.modules";
	private static final String PRESET = "Screensharing,Pointer,Mouse";   
    private final ModuleContext context;
	
	public ModulesLoader(ModuleContext context) {
		this.context = context;
	}
    
    /**
     * Create instances of the preset modules.
     * In case if some module class isn't found we just skip it and continue.  
     */
    public AbstractModule[] loadModules() {
    	ArrayList<AbstractModule> lstModules = new ArrayList<AbstractModule>();
    	AbstractModule module = null;
    	
    	String lstModuleParam = PRESET;
    	if (lstModuleParam != null && lstModuleParam.trim().length() > 0) {
			StringTokenizer moduleNames = new StringTokenizer(lstModuleParam, ",");
			while (moduleNames.hasMoreElements()) {
				String obj = (String) moduleNames.nextElement();
				// For the name Pointer this builds
				// com.oracle.cobrowse.android.sdk.modules.pointer.Pointer; Locale.US keeps the
				// lowercasing independent of the device language.
				String className = MODULES_PACKAGE + "." + obj.toLowerCase(Locale.US) + "." + obj;
				try {
					Class<?> moduleCLass = Class.forName(className);
					// Needs a public no-argument constructor. The Throwable catch also covers a
					// missing class, a failed cast and an exception from init, so one bad module
					// does not stop the rest.
					module = ((AbstractModule) moduleCLass.newInstance());
					module.init(context);
					lstModules.add(module);
				} catch (Throwable e) {
					Logger.error("instance of " + className + " cannot be created", e);
				}
			}
	    	AbstractModule[] modules = new AbstractModule[lstModules.size()];
	    	StringBuilder error = new StringBuilder().append("Loaded modules: ");
	    	for (int i = 0; i < modules.length; i++) {
	    		modules[i] = lstModules.get(i);
	    		error.append(modules[i] + "\n");
			}
	    	Logger.info(error.toString());
	    	return modules;
		}
    	return new AbstractModule[0];
    }
}
