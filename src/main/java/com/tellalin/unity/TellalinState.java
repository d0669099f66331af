package com.tellalin.unity;

import android.app.Activity;

import com.app.pokktsdk.PokktConfig;
import com.unity3d.player.UnityPlayer;

/**
 * Static state shared by the bridge classes: the listener name, a single config and the current
 * activity.
 */
public class TellalinState {

	//name of the Unity game object that receives the callbacks, defining this so as to reuse
	protected static final String UnityListenerGOName = "tellalinDispatcher";
	
	//Tellalin Configuration is packed in config and is used wherever needed.
	protected static final PokktConfig config =  new PokktConfig();
	
	//Get hold of current activity to perform calls through. 
	protected static Activity getActivity() {
		// Read again on each call, so callers always get Unity's current activity, which may be
		// null.
		return UnityPlayer.currentActivity;
	};
	
}
