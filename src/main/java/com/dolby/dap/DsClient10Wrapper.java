/*
 * Adapts the android.media.dolby.DsClient API to DsClient2 with the same call order as the other
 * wrappers: init registers this object as the event listener and binds the remote service, release
 * clears the listener and unbinds, and the remaining methods forward to the client. Every method
 * but release catches client exceptions, logs them and returns 0, false or null. setDsOn returns 0
 * when the service afterwards reports the requested state and 1 otherwise.
 */
package com.dolby.dap;

import android.content.Context;
import android.media.dolby.DsClient;
import android.media.dolby.DsClientSettings;
import android.media.dolby.IDsClientEvents;
import android.util.Log;

class DsClient10Wrapper implements DsClient2, IDsClientEvents
{
    private Context context;
    private DsClient dsClient = null;
    /**
     * Set to true once init has bound the service; setDsOn reports failure and release is skipped
     * while it stays false.
     */
    private boolean bound;
    private DsClientListener listener;

    
    public DsClient10Wrapper(Context context, DsClientListener listener){
        bound = false;
        this.context = context;
        this.listener = listener;
        // A failed construction is only logged and leaves dsClient null; init then throws inside
        // its try, so bound stays false.
        try{
            dsClient = new DsClient();
            Log.i("DsClient07Wrapper", "DS client1.0 created, thread:"+ Thread.currentThread().getName() + " id:"+Thread.currentThread().getId());
        }catch (Exception e){
            Log.e("DsClient07Wrapper","Exception creating DS client: "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public void release(){
        if (bound){
            DLog.d("DsClient07Wrapper", "Unbinding DS1.0 client");
            // bound is cleared before unbinding, so repeated release calls are no-ops.
            bound = false;
            dsClient.setEventListener(null);
            dsClient.unBindFromRemoteRunningService(context);
        }
    }
    
    @Override
    public void init(){
        try{
            Log.i("DsClient07Wrapper", "Binding DS1.0 Service");
            // The listener is set before binding, and bound becomes true only after
            // bindToRemoteRunningService returns normally.
            dsClient.setEventListener(this);
            dsClient.bindToRemoteRunningService(context);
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
            // Stays 0 if the call throws, which cannot be told apart from profile 0.
            selecteProfile = dsClient.getSelectedProfile();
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
            isDsOn = dsClient.getDsOn();
        }catch ( Exception e ){
            Log.e("DsClient07Wrapper","Exception getting DS client on state : "+e.getMessage());
            e.printStackTrace();
        }
        return isDsOn;
    }
    
    @Override
    public void resetProfile(int profileIndex){
        try{
            // Selects profileIndex through setSelectedProfile; the client's resetProfile is used
            // by setProfile.
            dsClient.setSelectedProfile(profileIndex);
        }catch ( Exception e ){
            Log.e("DsClient07Wrapper","Exception selecting DS profile \'"+ profileIndex +"' : "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public void setProfileIndex(int profileIndex){
        // Same selection as resetProfile, with no default parameters applied.
        this.resetProfile(profileIndex);
    }
    
    @Override
    public Object getProfileSettings(int profileIndex){
        Object profile = null;
        try{
            // Stays null if the client call throws.
            profile = dsClient.getProfileSettings(profileIndex);
        }catch (Exception e){
            Log.e("DsClient07Wrapper","Exception setting DS profile settings : "+e.getMessage());
            e.printStackTrace();
        }
        return profile;
    }
    
    //set dolby on/off
    @Override
    public int setDsOn(boolean on){
        // Reports failure while unbound without calling the client.
        if (!bound)
            return 1;
        boolean isEnableDsSet = false;
        try
        {
            DLog.d("DsClient07Wrapper", "->setDsOn on/off:" + dsClient.getDsOn() + " changed to:" + on);
            dsClient.setDsOn(on);
            // The read-back decides the result: on=true read back as false gives 1. Because an
            // exception leaves false, a throw gives 0 when on is false.
            isEnableDsSet = dsClient.getDsOn();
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
        // Non-DsClientSettings values, null included, are skipped silently.
        if (profileSettings instanceof DsClientSettings){
            try{
                dsClient.setProfileSettings(profileIndex, (DsClientSettings) profileSettings);
            }catch (Exception e){
                Log.e("DsClient07Wrapper","Exception setting DS profile settings : "+e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void setProfile(int profileIndex){
        try{
            // Forwards to the client's resetProfile, not to its profile selection.
            dsClient.resetProfile(profileIndex);
        }catch (Exception e) {
            Log.e("DsClient07Wrapper","Exception resetting DS profile \'"+ profileIndex +"' : "+e.getMessage());
            e.printStackTrace();
        }
    }

}
