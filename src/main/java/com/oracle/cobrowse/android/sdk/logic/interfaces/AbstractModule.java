package com.oracle.cobrowse.android.sdk.logic.interfaces;

import com.oracle.cobrowse.android.sdk.logic.helpers.logger.Logger;
import com.oracle.cobrowse.android.sdk.logic.modules.ModuleContext;

/**
 * Class that all SDK modules should implement.
 *
 * @see CaptureDecorator
 * @see ICapture
 */
public abstract class AbstractModule {

    /**
     * Actions sent from the core to the modules
     */
    public static final class Core2Modules {
        /**
         * Action is sent when bitmaps are cached
         */
        public static final String BITMAPS_CACHED = "BITMAPS_CACHED";

        /**
         * Action is sent when module's bootstrap is created
         */
        public static final String BOOTSTRAP_CREATED = "BOOTSTRAP_CREATED";

        /**
         * Action is sent when the context changes
         */
        public static final String CONTEXT_CHANGED = "CONTEXT_CHANGED";
    }

    /**
     * Client to app actions. These actions are sent from SDK client to Cobrowse SDK
     */
    public static final class Client2App {

        /**
         * Action is sent when remote control is asked for
         */
        public static final String ASK_FOR_RC = "ASK_FOR_RC";

        /**
         * Action is sent when remote control is denied
         */
        public static final String DENY_RC = "DENY_RC";

        /**
         * Action is sent when remote control is granted
         */
        public static final String GRANT_RC = "GRANT_RC";

        /**
         * Action is sent when everything should be reset
         *
         */
        public static final String RESET_ALL = "RESET_ALL";

        /**
         * Action is sent when sharing should be resumed
         */
        public static final String RESUME_SHARING = "RESUME_SHARING";

        /**
         * Action is sent when sharing is started
         */
        public static final String START_SHARING = "START_SHARING";

        /**
         * Action is sent when sharing is stopped
         */
        public static final String STOP_SHARING = "STOP_SHARING";

        /**
         * Action is sent when a viewer is connected
         */
        public static final String VIEWER_CONNECTED="VIEWER_CONNECTED";

        public static final String IMPORTANT_SPEED="IMPORTANT_SPEED";

        /**
         * Action is sent when a number is generated
         */
        public static final String NUMBER_GENERATED = "NUMBER_GENERATED";
    }
    /**
     * Module2Module actions. This actions are send from one module to other module
     */
    public static final class Module2Module {
        public static final String DATA = "DATA";
        public static final String HAS_CHANGES = "HAS_CHANGES";
    }

    /**
     * Id of the transparent view
     */
    protected final static int TRANSPARENT_VIEW = 789879787;

    /**
     * Transient, so the context is left out when a module is serialized.
     */
    protected transient ModuleContext moduleContext;

    /**
     * Method for sending actions to all modules.
     *
     * @param commandName  String command name
     * @param commandParam Object[] command parameters
     * @param moduleContext  Module context
     */
    public static void notifyEventToModules(ModuleContext moduleContext,String commandName,
            Object[] commandParam) {
        // Throws if the context returns null for the module array. An empty array sends nothing.
        AbstractModule[] modules = moduleContext.getModules();
        if(commandParam==null){
            commandParam = new Object[0];
        }
        for (AbstractModule module : modules) {
            try {
                module.handleAction(commandName,commandParam);
            } catch (Throwable e) {
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * Method for creating subclass of an {@link ICapture} capturer and moving through chain of capturers.
     *
     * @param iCapture {@link ICapture} capturer object
     * @return {@link ICapture} Proxied or subclassed capturer which handles rendering
     */
    public abstract ICapture getCapturerImpl(ICapture iCapture);

    /**
     * Action handler of the module.
     *
     * @param commandName  String name of the command.
     * @param commandParam Object[] command parameters.
     */
    public abstract void handleAction(String commandName, Object[] commandParam);

    /**
     * Method for destroying instances of the module.
     */
    public abstract void destroy();

    /**
     * Keeps the context used by subclasses. It must be called before any handler that reads
     * moduleContext.
     */
    public void init(ModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }
}
