/*
 * Wraps a DolbyAudioProcessing handle behind a shared instance and tracks whether its client is
 * connected. Callers get the manager through getInstance and call initialize, which asks for
 * processing with the MOVIE profile and registers this object for the library's events. The
 * connected flag is set only by the client-connected callback, so isProcessingEnabled and
 * setProcessingEnabled do nothing useful until that callback has arrived. release, also reached
 * through deinitialize, drops the handle, clears the flag and clears the static instance, so the
 * next getInstance builds a new manager. Connect and disconnect events are passed on to an
 * optional AnalogWizard listener.
 */
package unnamed;

import android.content.Context;

import com.dolby.dap.DolbyAudioProcessing;
import com.dolby.dap.OnDolbyAudioProcessingEventListener;
import com.velrofen.heos.control.ui.settings.wizard.analog.AnalogWizard;

public class DolbyAudioManager implements OnDolbyAudioProcessingEventListener {

    /**
     * Fixed at false here; it gates both the snackbar messages in log and the extra trace lines in
     * setProcessingEnabled.
     */
    private static boolean	     debugEnabled = false;

    /**
     * Shared by every getInstance call and set back to null by release.
     */
    private static DolbyAudioManager 	   instance = null;

    private Context context;
    private DolbyAudioProcessing	   audioProcessing = null;
    /**
     * Reset to false by initialize and release, set true by onDolbyAudioProcessingClientConnected
     * and false again on disconnect.
     */
    private boolean                        processingConnected = false;
    /**
     * Optional; the connection callbacks check it for null before forwarding.
     */
    private AnalogWizard listener = null;


    public DolbyAudioManager(Context context) {
        this.context = context;
    }

    private void releaseInstance() {
        instance.release();
    }

    /**
     * Shared tail of the three specific loggers below, so each failure they report produces two
     * log entries, the specific message first and then this general one.
     */
    private void logGeneralError(Exception e){
        Logger4.logException("DolbyAudioApplication", "Dolby General Exception: ", e);
    }

    private void logInvalidArgument(Exception e){
        Logger4.logException("DolbyAudioApplication", "One of the passed arguments is invalid", e);
        logGeneralError(e);
    }

    private void logInvalidState(Exception e){
        Logger4.logException("DolbyAudioApplication", "Dolby Audio Processing has a wrong state", e);
        logGeneralError(e);
    }

    private void logInternalError(Exception e){
        Logger4.logException("DolbyAudioApplication", "Internal error occured in Dolby Audio Processing", e);
        logGeneralError(e);
    }

    /**
     * Synchronized so concurrent first calls create one manager; the context is used only when the
     * instance is created, and later calls ignore their argument.
     */
    public static synchronized DolbyAudioManager getInstance(Context context)	{
        if(instance == null){
            instance = new DolbyAudioManager(context);
        }
        instance.log(":::::Dolby INIT called:::::",false);
        instance.log(":::::Dolby Instance Value= "+instance,false);


        return instance;
    }

    /**
     * Any exception from the factory is logged and swallowed, so the null check below is the
     * single success test.
     */
    public boolean initialize() {
        try{
            audioProcessing = DolbyAudioProcessing.getDolbyAudioProcessing(context, DolbyAudioProcessing.PROFILE.MOVIE, this);
        } catch (IllegalStateException e) {
            logInvalidState(e);
        } catch (IllegalArgumentException e) {
            logInvalidArgument(e);
        } catch (RuntimeException e) {
            logInternalError(e);
        }
        // Covers both a thrown exception and a factory that returns null.
        if (audioProcessing == null){
            log("Dolby Audio Processing can't be instantiated on this device.", true);
            return false;
        }
        log("Dolby Audio Processing was successully instantiated.", true);
        // The handle exists but is not yet usable; processing calls wait for the client-connected
        // callback.
        processingConnected = false;
        return true;
    }

    public void deinitialize()
    {
        log(":::::Dolby DE-INIT called:::::",false);

        release();

    }

    /**
     * Check current status of dolby's processing.
     */
    public boolean isProcessingEnabled(){
        // Returns false before the client connects and whenever the library throws, so callers
        // cannot tell these cases apart.
        if(null == audioProcessing || !processingConnected)	return false;
        try {
            return audioProcessing.isEnabled();
        } catch (IllegalStateException e) {
            logInvalidState(e);
            return false;
        } catch (RuntimeException e) {
            logInternalError(e);
            return false;
        }
    }

    /**
     * True once a handle exists, even if the client has not connected yet.
     */
    public boolean isInitialized(){
    	if(null == audioProcessing)
    		return false;
    	return true;
    }

    /**
     * Every message goes to Logger4; a snackbar is shown only when debugEnabled and isToast are
     * both true.
     */
    public void log(String message,boolean isToast){
        if(debugEnabled && isToast){
            SnackbarProvider.showInfo(message);
        }
      Logger4.log("DolbyAudioApplication","====Dolby=====>  "+message);

    }

    /**
     * Safe to call repeatedly: with no handle it only resets the flag and the static instance.
     */
    public void release() {
        if (null != audioProcessing) {
            try {
                audioProcessing.release();
                log("Dolby Released",true);
                audioProcessing = null;
            } catch (IllegalStateException e) {
                logInvalidState(e);
            } catch (RuntimeException e) {
                logInternalError(e);
            }
        }
        // These run even if the library's release threw, so getInstance will build a new manager
        // afterwards.
        processingConnected = false;
        instance = null;
    }

    /**
     * Silently ignored unless a handle exists and the client is connected; library errors are
     * logged, not rethrown.
     */
    public void setProcessingEnabled(boolean shouldBeEnabled){

        if(true == debugEnabled){
            log("[[ setDolbyAudioProcessingEnabled ]]",true);
            log("[[ we were asked to " + (shouldBeEnabled ? "enable Dolby ]]" : "disable Dolby ]]"),true);
            log("[[ Before we try to change, Dolby is currently " + (isProcessingEnabled() ? "enabled ]]" : "disabled ]]"),true);
        }

        if(null != audioProcessing && processingConnected){
            if(true == debugEnabled){
                log("[[ setDolbyAudioProcessingEnabled to " + (shouldBeEnabled ? "ENABLE ]]" : "DISABLE ]]"),true);
            }
            try {
                audioProcessing.setEnabled(shouldBeEnabled);
            } catch (IllegalStateException e) {
                logInvalidState(e);
            } catch (RuntimeException e) {
                logInternalError(e);
            }
        }

        if(true == debugEnabled){
            log("[[ TIME TO CHECK... ]]",true);
            log("[[ Currently Dolby is " + ((isProcessingEnabled()) ? "enabled ]]" : "disabled ]]"),true);
        }

    }

    public void setListener(AnalogWizard listener) {
        this.listener = listener;
    }

    /**
     * This is the point from which setProcessingEnabled and isProcessingEnabled start to act.
     */
    @Override
    public void onDolbyAudioProcessingClientConnected() {
        this.processingConnected = true;
        log("onDolbyAudioProcessingClientConnected",true);
        if(null != listener){
            listener.onClientConnected();
        }
    }

    @Override
    public void onDolbyAudioProcessingClientDisconnected() {
        this.processingConnected = false;
        log("onDolbyAudioProcessingClientDisconnected",true);
        if(null != listener){
            listener.onClientDisconnected();
        }
    }

    /**
     * Only logged; neither this nor the profile callback changes any state.
     */
    @Override
    public void onDolbyAudioProcessingEnabled(boolean enabled) {
        Logger4.log("DolbyAudioApplication", "onDolbyAudioProcessingEnabled is received : "+ enabled);
    }

    @Override
    public void onDolbyAudioProcessingProfileSelected(DolbyAudioProcessing.PROFILE profile) {
        Logger4.log("DolbyAudioApplication", "onDolbyAudioProcessingProfileSelected is received : "+profile);

    }
}
