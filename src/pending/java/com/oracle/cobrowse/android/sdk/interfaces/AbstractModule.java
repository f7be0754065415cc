/*
 * Base type for pluggable modules. Each module is given a ModuleContext by init, handles named
 * actions, and may supply an ICapture from getCapturerImpl. notifyEventToModules broadcasts an
 * event to every module the context lists. The nested classes hold the event and action names as
 * string constants, grouped by who sends them to whom.
 */
package com.oracle.cobrowse.android.sdk.interfaces;

import com.oracle.cobrowse.android.sdk.modules.ModuleContext;

public abstract class AbstractModule {
	// -----------------------------------------------------------------------------
	// Constants
	// -----------------------------------------------------------------------------
	public static final int TRANSPARENT_VIEW = 789879787;

	// -----------------------------------------------------------------------------
	// Global Methods
	// -----------------------------------------------------------------------------
	public static void notifyEventToModules(ModuleContext context, String eventName, Object[] params) {
		// The module array comes from the context on each call, so modules added later receive
		// later events.
		AbstractModule modules[] = context.getModules();

		// A null params value becomes an empty array, so handlers always receive a non-null array.
		if(params == null) {
			params = new Object[0];
		}

		for(int i = 0; i < modules.length; i++) {
			// Each module is called inside its own try block. A Throwable from one module is
			// printed, and the remaining modules are still notified.
			try{
				modules[i].handleAction(eventName, params);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
	}

	// -----------------------------------------------------------------------------
	// Instance Variables
	// -----------------------------------------------------------------------------
	protected transient ModuleContext moduleContext;

	// -----------------------------------------------------------------------------
	// Instance Methods
	// -----------------------------------------------------------------------------
	public abstract void destroy();

	/**
	 * Stores the context for later use by subclasses through moduleContext. Subclasses that
	 * override this method should call super so the context is still set.
	 */
	public void init(ModuleContext context) {
		this.moduleContext = context;
	}

	public abstract void handleAction(String action, Object[] parameters);

	public abstract ICapture getCapturerImpl(ICapture capturerImpl);

	public static final class Core2Modules {
		public static final String BOOTSTRAP_CREATED = "BOOTSTRAP_CREATED";
		public static final String CONTEXT_CHANGED = "CONTEXT_CHANGED";
		public static final String BITMAPS_CACHED = "BITMAPS_CACHED";
	}

	public static final class Module2Module {
		public static final String HAS_CHANGES = "HAS_CHANGES";
		public static final String DATA = "DATA";
	}

	public static final class Client2App {

		public static final String START_SHARING = "START_SHARING";
		public static final String ASK_FOR_RC = "ASK_FOR_RC";
		public static final String GRANT_RC = "GRANT_RC";
		public static final String DENY_RC = "DENY_RC";
		public static final String RESET_ALL = "RESET_ALL";
		public static final String STOP_SHARING = "STOP_SHARING";
		public static final String RESUME_SHARING = "RESUME_SHARING";
		public static final String VIEWER_CONNECTED = "VIEWER_CONNECTED";
		public static final String NUMBER_GENERATED = "NUMBER_GENERATED"; 
		public static final String IMPORTANT_SPEED = "IMPORTANT_SPEED";
	}

	public static class Server2Applet {
		public static final String MOUSE_CLICK_ACTION = "MOUSE_CLICK_ACTION";
	}
}
