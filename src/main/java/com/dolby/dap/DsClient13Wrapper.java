/*
 * Adapts the android.dolby.DsClient API to DsClient2 and adds two behaviours the other wrappers
 * lack: a table of default parameter values written when a profile is chosen through
 * setProfileIndex, and a setDsOn that first tries a checked switch method found by reflection. The
 * client is created reflectively and kept both as a typed DsClient for ordinary calls and as a raw
 * Class and instance for looking up methods at run time. init binds with bindDsService and release
 * unbinds with unBindDsService. All other methods catch and log client exceptions and return 0,
 * false or null.
 */
package com.dolby.dap;

import android.content.Context;
import android.dolby.DsClient;
import android.dolby.DsClientSettings;
import android.dolby.IDsClientEvents;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DsClient13Wrapper implements DsClient2, IDsClientEvents
{
    private Context context;
    private DsClient dsClient = null; //for 1.3
    /**
     * Default parameter values per profile, indexed by profile number 0 to 3; each map holds the
     * same 22 keys and is read only by setProfileIndex.
     */
    private ArrayList<HashMap<String, Integer>> profileMaps;
    /**
     * Set to true once init has bound the service; setDsOn reports failure until then.
     */
    private boolean bound;
    private DsClientListener listener;
    
    /**
     * Holds the same object as dsClient, untyped and with its Class, so methods not declared on
     * the compile-time DsClient can be looked up by name.
     */
    private Class<?> dsClientClass = null; //for 1.5
    private Object dsClientInstance = null; //for 1.5

    
    /**
     * Suppresses the deprecation warning for Class.newInstance used below.
     */
    @SuppressWarnings("deprecation")
	public DsClient13Wrapper(Context context, DsClientListener listener){
        bound = false;
        this.context = context;
        this.listener = listener;
        profileMaps = new ArrayList<HashMap<String, Integer>>();
        try{
            // The class is loaded by name and instantiated with newInstance, and the cast makes
            // dsClient and dsClientInstance one object. If this throws, both stay null and
            // profileMaps stays empty, so setProfileIndex applies no defaults.
            dsClientClass = Class.forName("android.dolby.DsClient");//for 1.5
            dsClientInstance = dsClientClass.newInstance();//for 1.5
            
            dsClient = (DsClient) dsClientInstance;//for 1.3
            
            //create the Dolby default parameters for each profile
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            map.put("aoon", 2);
            map.put("dea", 5);
            map.put("ded", 0);
            map.put("deon", 1);
            map.put("dhrg", 0);
            map.put("dhsb", 0x60);
            map.put("dssa", 10);
            map.put("dssb", 0x60);
            map.put("dssf", 200);
            map.put("dvla", 7);
            map.put("dvle", 1);
            map.put("dvme", 0);
            map.put("geon", 0);
            map.put("iea", 10);
            map.put("ieon", 0);
            map.put("ngon", 2);
            map.put("plb", 0);
            map.put("plmd", 4);
            map.put("vdhe", 2);
            map.put("vmb", 144);
            map.put("vmon", 2);
            map.put("vspe", 2);
            profileMaps.add(map);

            // A new map is created for each profile; refilling the previous one would make every
            // list entry the same object.
            map = new HashMap<String, Integer>();
            map.put("aoon", 2);
            map.put("dea", 7);
            map.put("ded", 0);
            map.put("deon", 0);
            map.put("dhrg", 0);
            map.put("dhsb", 0x30);
            map.put("dssa", 10);
            map.put("dssb", 0);
            map.put("dssf", 200);
            map.put("dvla", 4);
            map.put("dvle", 1);
            map.put("dvme", 0);
            map.put("geon", 0);
            map.put("iea", 10);
            map.put("ieon", 1);
            map.put("ngon", 2);
            map.put("plb", 0);
            map.put("plmd", 4);
            map.put("vdhe", 2);
            map.put("vmb", 144);
            map.put("vmon", 2);
            map.put("vspe", 2);
            profileMaps.add(map);

            map = new HashMap<String, Integer>();
            map.put("aoon", 2);
            map.put("dea", 7);
            map.put("ded", 0);
            map.put("deon", 0);
            map.put("dhrg", 0);
            map.put("dhsb", 0);
            map.put("dssa", 10);
            map.put("dssb", 0);
            map.put("dssf", 200);
            map.put("dvla", 0);
            map.put("dvle", 1);
            map.put("dvme", 0);
            map.put("geon", 0);
            map.put("iea", 10);
            map.put("ieon", 0);
            map.put("ngon", 2);
            map.put("plb", 0);
            map.put("plmd", 4);
            map.put("vdhe", 2);
            map.put("vmb", 144);
            map.put("vmon", 2);
            map.put("vspe", 2);
            profileMaps.add(map);

            map = new HashMap<String, Integer>();
            map.put("aoon", 2);
            map.put("dea", 10);
            map.put("ded", 0);
            map.put("deon", 1);
            map.put("dhrg", 0);
            map.put("dhsb", 0);
            map.put("dssa", 10);
            map.put("dssb", 0);
            map.put("dssf", 200);
            map.put("dvla", 0);
            map.put("dvle", 0);
            map.put("dvme", 0);
            map.put("geon", 0);
            map.put("iea", 10);
            map.put("ieon", 0);
            map.put("ngon", 2);
            map.put("plb", 0);
            map.put("plmd", 4);
            map.put("vdhe", 0);
            map.put("vmb", 144);
            map.put("vmon", 0);
            map.put("vspe", 0);
            profileMaps.add(map);
            Log.i("DsClient13Wrapper", "DS client1.3 created on thread:"+ Thread.currentThread().getName() + " id:"+Thread.currentThread().getId());
            
        }catch (Exception e){
            Log.e("DsClient13Wrapper","Exception creating DS client: "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public void release(){
        if (bound){
            DLog.d("DsClient13Wrapper", "Unbinding DS1.3+ client");
            // bound is cleared first, so a second release skips the unbind.
            bound = false;
            dsClient.setEventListener(null);
            dsClient.unBindDsService(context);
        }
    }
    
    @Override
    public void init(){
        try{
            Log.i("DsClient13Wrapper", "Binding DS1.3+ Service");
            // The listener is set before binding; bound is set only if bindDsService does not
            // throw.
            dsClient.setEventListener(this);
            dsClient.bindDsService(context);
            bound = true;
        }catch (Exception e){
            Log.e("DsClient13Wrapper","Exception binding DS client: "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public int getSelectedProfile(){
        int selecteProfile = 0;
        try{
            // Stays 0 when the call throws, the same value as profile 0.
            selecteProfile = dsClient.getSelectedProfile();
            DLog.d("DsClient13Wrapper", "->getSelectedProfile : " + selecteProfile);
        }catch (Exception e){
            Log.e("DsClient13Wrapper","Exception getting DS profile : "+e.getMessage());
            e.printStackTrace();
        }
        return selecteProfile;
    }
    
    @Override
    public boolean isDsOn(){
        boolean isDsOn = false;
        try{
            isDsOn = dsClient.getDsOn();
            DLog.d("DsClient13Wrapper", "->getDsOn: "+isDsOn);
        }catch ( Exception e ){
            Log.e("DsClient13Wrapper","Exception getting DS client on state : "+e.getMessage());
            e.printStackTrace();
        }
        return isDsOn;
    }
    
    @Override
    public void resetProfile(int profileIndex){
        try{
            // Only selects the profile; unlike setProfileIndex it writes no default parameters.
            dsClient.setSelectedProfile(profileIndex);
            DLog.d("DsClient13Wrapper", "->setSelectedProfile : " + profileIndex);
        }catch ( Exception e ){
            Log.e("DsClient13Wrapper","Exception selecting DS profile \'"+ profileIndex +"' : "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public void setProfileIndex(int profileIndex){
        try{
            // The profile is selected first; only indexes 0 to 3 have defaults, so any other index
            // is selected and nothing else happens.
            dsClient.setSelectedProfile(profileIndex);
            //apply the Dolby default parameters of the selected profile
            if ((profileIndex >= 0) && (profileIndex < profileMaps.size())) {
                for (Map.Entry<String, Integer> entry : profileMaps.get(profileIndex).entrySet())
                {
                    String key = entry.getKey();
                    int value = entry.getValue();
                    // Each parameter is read first, and only single-value parameters that differ
                    // from the table are written back. Example: profile 1, key dea reads 5 while
                    // the table holds 7, so [7] is written; a parameter returning two values is
                    // skipped.
                    int params[] = dsClient.getDsApParam(key);
                    if (params.length == 1){
                        DLog.d("DsClient13Wrapper", "ak params, profile: "+profileIndex+" key: "+key + " OEM setting:"+params[0]+" Dolby setting:"+value);

                        if (params[0] != value){
                            params[0] = value;
                            dsClient.setDsApParam(key, params);
                        }
                    }
                }
            }
        }catch ( Exception e ){
            // A throw from any call ends the loop early; parameters written before it keep their
            // new values.
            Log.e("DsClient13Wrapper","Exception selecting Dolby Default DS profile \'"+ profileIndex +"' : "+e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public Object getProfileSettings(int profileIndex){
        Object profile = null;
        try{
            profile = dsClient.getProfileSettings(profileIndex);
        }catch (Exception e){
            Log.e("DsClient13Wrapper","Exception setting DS profile settings : "+e.getMessage());
            e.printStackTrace();
        }
        return profile;
    }
    
    //set dolby on/off
    @Override
    public int setDsOn(boolean on){
        if (!bound)
            return 1;
        int isEnableDsChecked = 0;
        boolean isEnableDsSet = false;
        try
        {
            Log.d("DsClient13Wrapper", "DS1.5+ setDsOnChecked on/off:" + dsClient.getDsOn() + " changed to:" + on);
            // setDsOnChecked is looked up by name because it may not be present on the loaded
            // DsClient; if the lookup, the call or the unboxing of its Integer result throws, the
            // fallback below runs.
            Method mSetDsOnChecked= dsClientClass.getMethod("setDsOnChecked", Boolean.TYPE);
            isEnableDsChecked = (Integer) mSetDsOnChecked.invoke(dsClientInstance, on);
            isEnableDsSet = dsClient.getDsOn();
            DLog.d("DsClient13Wrapper", "setDsOnChecked,return:"+isEnableDsChecked);
        } catch (Exception e1)
        {
            DLog.d( "DsClient13Wrapper", "Exception setting DS client " + (on ? "on" : "off") + " (checked) : " + e1.getMessage());
            // The fallback calls plain setDsOn reflectively and returns 1 at once if that also
            // throws. If setDsOnChecked succeeded but the getDsOn read-back threw, the switch is
            // applied a second time here and isEnableDsChecked keeps the checked result.
            try{
                Log.d("DsClient13Wrapper", "DS1.3 setDsOn on/off:" + dsClient.getDsOn() + " changed to:" + on);
                Method mSetDsOn = dsClientClass.getMethod("setDsOn", Boolean.TYPE);
                mSetDsOn.invoke(dsClientInstance, on);
                isEnableDsSet = dsClient.getDsOn();
            } catch (Exception e)
            {
                DLog.d( "DsClient13Wrapper", "Exception setting DS client " + (on ? "on" : "off") + " : " + e.getMessage());
                return 1;
            }
        }
        
        // Example: for on=true, a checked result of 0 and a read-back of true return 0; a checked
        // result of 2 returns 1 even when the state matches.
        if (isEnableDsChecked > 0 || isEnableDsSet != on)
            return 1;

        return 0;
    }
    
    @Override
    public void restoreProfileSettings(int profileIndex, Object profileSettings){
        // Values that are not DsClientSettings, null included, are ignored without logging.
        if (profileSettings instanceof DsClientSettings){
            try{
                dsClient.setProfileSettings(profileIndex, (DsClientSettings) profileSettings);
            }catch (Exception e){
                Log.e("DsClient13Wrapper","Exception setting DS profile settings : "+e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void setProfile(int profileIndex){
        try{
            // Forwards to the client's resetProfile; profile selection is handled by resetProfile
            // and setProfileIndex.
            dsClient.resetProfile(profileIndex);
        }catch (Exception e) {
            Log.e("DsClient13Wrapper","Exception resetting DS profile \'"+ profileIndex +"' : "+e.getMessage());
            e.printStackTrace();
        }
    }
    
}
