/*
 * Adapts the DolbySurroundClient API to the DsClient2 interface. A caller creates it, calls init
 * to register this object as the client's event listener and bind the remote service, uses the
 * getters and setters, then calls release to undo both. Every method except release wraps its
 * client calls so exceptions are logged rather than thrown, and getters fall back to 0, false or
 * null. setDsOn is the only method that reports an outcome, returning 0 on success and 1 on
 * failure.
 */
package com.dolby.dap;

import android.content.Context;
import android.media.dolby.DolbySurroundClient;
import android.media.dolby.DsClientSettings;
import android.media.dolby.IDsClientEvents;
import android.util.Log;

//Wrapper for the DS 0.7 client (DolbySurroundClient)
class DsClient07Wrapper implements DsClient2, IDsClientEvents
{
    private Context context;
    private DolbySurroundClient dolbyClient = null;
    private boolean bound;
    private DsClientListener listener;
    
    public DsClient07Wrapper(Context context, DsClientListener listener){
        // bound becomes true once init has bound the service; until then setDsOn returns failure
        // and release does nothing.
        bound = false;
        this.context = context;
        this.listener = listener;
        // If construction throws, the failure is only logged and dolbyClient stays null, so the
        // later wrapped calls fail inside their own try blocks and init leaves bound false.
        try{
            dolbyClient = new DolbySurroundClient();
            Log.i("DsClient07Wrapper", "DS client0.7 created, thread:"+ Thread.currentThread().getName() + " id:"+Thread.currentThread().getId());
        }catch (Exception e){
            Log.e("DsClient07Wrapper","Exception creating DS client: "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public void release(){
        if (bound){
            DLog.d("DsClient07Wrapper", "Unbinding DS0.7 client");
            // bound is cleared before the client calls, so a second release does nothing.
            bound = false;
            dolbyClient.setEventListener(null);
            dolbyClient.unBindFromRemoteRunningService(context);
        }
    }
    
    @Override
    public void init(){
        try{
            Log.i("DsClient07Wrapper", "Binding DS0.7 Service");
            // The listener is registered before binding, and bound is set only if
            // bindToRemoteRunningService returns without throwing.
            dolbyClient.setEventListener(this);
            dolbyClient.bindToRemoteRunningService(context);
            bound = true;
        }catch (Exception e){
            Log.e("DsClient07Wrapper","Exception binding DS client: "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public int getSelectedProfile(){
        int selecteProfile = 0;
        try{
            // If the client call throws, 0 is returned, so a failed read looks the same as profile
            // 0.
            selecteProfile = dolbyClient.getSelectedProfile();
        }catch (Exception e){
            Log.e("DsClient07Wrapper","Exception getting DS profile : "+e.getMessage());
            e.printStackTrace();
        }
        return selecteProfile;
    }
    
    @Override
    public boolean isDsOn(){
        boolean isDsOn = false;
        try{
            isDsOn = dolbyClient.getDolbySurroundOn();
        }catch ( Exception e ){
            Log.e("DsClient07Wrapper","Exception getting DS client on state : "+e.getMessage());
            e.printStackTrace();
        }
        return isDsOn;
    }
    
    @Override
    public void resetProfile(int profileIndex){
        try{
            // Calls the client's setSelectedProfile, making profileIndex the active profile; the
            // client's resetProfile is reached through setProfile instead.
            dolbyClient.setSelectedProfile(profileIndex);
        }catch ( Exception e ){
            Log.e("DsClient07Wrapper","Exception selecting DS profile \'"+ profileIndex +"' : "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    //method for default profiles
    @Override
    public void setProfileIndex(int profileIndex){
        // Selects the profile exactly as resetProfile does; this wrapper applies no default
        // parameters.
        this.resetProfile(profileIndex);
    }
    
    //get profile settings
    @Override
    public Object getProfileSettings(int profileIndex){
        Object profile = null;
        try{
            // The client's settings object is passed back as a plain Object, or null if the call
            // throws; restoreProfileSettings accepts the same object back.
            profile = dolbyClient.getProfileSettings(profileIndex);
        }catch (Exception e){
            Log.e("DsClient07Wrapper","Exception setting DS profile settings : "+e.getMessage());
            e.printStackTrace();
        }
        return profile;
    }
    
    //set dolby on/off
    @Override
    public int setDsOn(boolean on){
        // An unbound wrapper reports failure without touching the client.
        if (!bound)
            return 1;
        boolean isEnableDsSet = false;
        try
        {
            DLog.d("DsClient07Wrapper", "->setDsOn on/off:" + dolbyClient.getDolbySurroundOn() + " changed to:" + on);
            dolbyClient.setDolbySurroundOn(on);
            // The state is read back after writing, so success means the service reports the
            // requested state. Example: on=true with a read-back of false returns 1. An exception
            // also leaves false, which returns 0 when on is false.
            isEnableDsSet = dolbyClient.getDolbySurroundOn();
        } catch (Exception e)
        {
            Log.e( "DsClient07Wrapper", "Exception setting DS client " + (on ? "on" : "off") + " : " + e.getMessage());
            isEnableDsSet = false;
        }
        
        if (isEnableDsSet != on)
            return 1;
        
        return 0;
    }
    
    @Override
    public void restoreProfileSettings(int profileIndex, Object profileSettings){
        // Anything that is not a DsClientSettings, including null, is ignored with no log entry.
        if (profileSettings instanceof DsClientSettings){
            try{
                dolbyClient.setProfileSettings(profileIndex, (DsClientSettings) profileSettings);
            }catch (Exception e){
                Log.e("DsClient07Wrapper","Exception setting DS profile settings : "+e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void setProfile(int profileIndex){
        try{
            // Calls the client's resetProfile, unlike this class's resetProfile, which selects a
            // profile.
            dolbyClient.resetProfile(profileIndex);
        }catch (Exception e) {
            Log.e("DsClient07Wrapper","Exception resetting DS profile \'"+ profileIndex +"' : "+e.getMessage());
            e.printStackTrace();
        }
    }
}
