/*
 * Tracks the device location through static state shared by all methods. setContext must run
 * first: it stores the activity, fetches the LocationManager and builds the listener that writes
 * each new fix into lastKnownLocation. onStart checks network availability and which providers the
 * system settings allow, then picks GPS or network, reads the last known fix and starts updates.
 * onPause and onResume stop and restart updates with the chosen provider, following the activity
 * lifecycle.
 */
package com.lanrodex.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class GameLocation {
	public static final String TAG = "cocos2d-x debug info";
	
	public static Activity context;

	public static final String LOCATION_PROVIDERS_ALLOWED = "location_providers_allowed";

	// 判断 provider 是否在系统允许的定位来源列表（逗号分隔）中
	private static boolean isLocationProviderAvaliable(ContentResolver resolver, String provider){
		String allowedProviders = Settings.Secure.getString(resolver, LOCATION_PROVIDERS_ALLOWED);
        Log.d(TAG, "isLocationProviderEnabled. allowedProviders: " + allowedProviders);
        // Only whole comma-separated entries match. With "gps,network", gps passes the startsWith
        // test and network passes the endsWith test, while an entry such as "gpsx" would pass
        // none. A null setting gives false.
        return (allowedProviders != null)
				&& (allowedProviders.equals(provider)
						|| allowedProviders.contains("," + provider + ",")
						|| allowedProviders.startsWith(provider+",")
						|| allowedProviders.endsWith("," + provider));
	}
	
	/**
	 * 根据context判断GPS的设置是否已开启
	 */
	public static boolean isGPSProviderAvaliable(Context context){
		ContentResolver resolver = context.getContentResolver();
		return isLocationProviderAvaliable(resolver, LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * 根据context判断网络定位的设置是否已开启
	 */
	public static boolean isWIFIProviderAvaliable(Context context){
		ContentResolver resolver = context.getContentResolver();
		return isLocationProviderAvaliable(resolver, LocationManager.NETWORK_PROVIDER);
	}
	
	private static String mProviderName = null;
    private static LocationListener mLocationListener = null;
    private static LocationManager mLocationManager = null;
    public static Location lastKnownLocation = null;
    public static void onResume() {
    	Log.d(TAG, "onResume. Provider Name: " + mProviderName);
        // mProviderName stays empty until onStart picks a provider, so resuming before that
        // requests nothing. Updates here come at most every 3000 ms and 1 m, slower than the 1000
        // ms that onStart uses.
        if (!TextUtils.isEmpty(mProviderName)) {
        	mLocationManager.requestLocationUpdates(mProviderName, 3000L, 1.0f, mLocationListener);
        }
    }
    public static void onPause() {
        // mLocationManager is null until setContext has run.
        if (mLocationManager != null) {
        	mLocationManager.removeUpdates(mLocationListener);
        }
    }
    
    /**
     * setContext must run first, because both context and mLocationManager are read below.
     */
    public static void onStart()
    {
    	if( GameNative.getNetWorkIsUsefull() == false)
    		 Log.d(TAG, "getNetWorkIsUsefull. == false ");
    	else
    	{
	    	boolean isGpsEnabled =  isGPSProviderAvaliable(context);
	    	boolean isWIFIEnabled =  isWIFIProviderAvaliable(context);
	    	Log.d(TAG, "isGpsEnabled == " + isGpsEnabled);
	    	Log.d(TAG, "isWIFIEnabled == " + isWIFIEnabled);
	    	// When neither provider is enabled, mProviderName and lastKnownLocation keep any
	    	// earlier values and no new updates are requested here.
	    	if(isGpsEnabled ||isWIFIEnabled){
	    		if(isGpsEnabled && !isWIFIEnabled){
	    			lastKnownLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	    			mProviderName = LocationManager.GPS_PROVIDER;
	    		}else if(!isGpsEnabled && isWIFIEnabled){
	    			lastKnownLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	    			mProviderName = LocationManager.NETWORK_PROVIDER;
	    		}else if(isGpsEnabled && isWIFIEnabled){
	    			lastKnownLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	    			mProviderName = LocationManager.GPS_PROVIDER;
	    			if(lastKnownLocation == null){
	    				lastKnownLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	    				mProviderName = LocationManager.NETWORK_PROVIDER;
	    			}
	    		}
	    		
	    		if (!TextUtils.isEmpty(mProviderName)) {
	    			mLocationManager.requestLocationUpdates(mProviderName, 1000L, 1.0f, mLocationListener);
	    		}
	    		if (lastKnownLocation != null) {
	            	// Formats with four decimals in the default locale, so 31.230416 and
	            	// 121.473701 give "31.2304:121.4737".
	            	String locationString = String.format("%.4f", lastKnownLocation.getLatitude())
	            			+ ":" + String.format("%.4f", lastKnownLocation.getLongitude());
	    			Log.d(TAG, "locationString" + locationString );
	            }
	    	}
    	}
    }
    
    public static void setContext(Activity activity)
    {
    	context = activity;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        
        // The listener is registered only by onStart and onResume, and each delivered fix replaces
        // lastKnownLocation.
        mLocationListener = new LocationListener() {
			public void onLocationChanged(Location loc) {
				lastKnownLocation = loc;
                Log.d(TAG, "onLocationChanged. loc: " + loc);
                if (loc != null) {
                    Log.d(TAG, "onLocationChanged. latitude: " + loc.getLatitude() + " , longtitude: " + loc.getLongitude());
                }
                else {
                    Log.d(TAG, "Your current location is temporarily unavailable.");
                }
			}

			public void onProviderDisabled(String provider) {
                Log.d(TAG, "onProviderDisabled. ");
			}


			public void onProviderEnabled(String provider) {
                Log.d(TAG, "onProviderEnabled. ");
			}


			public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d(TAG, "onStatusChanged. ");
			}
        };
    }
}
