/*
 * Static entry points that forward Unity requests to PokktManager, always passing the activity
 * UnityPlayer currently reports. Toast, coin, campaign, video and log export calls go through
 * runOnUiHelper, which queues them onto the activity's UI thread. Session, app info, debug and
 * query calls run directly on the caller's thread. Offerwall and video results come back
 * asynchronously through the delegates registered in initTellalin.
 */
package com.tellalin.unity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.PokktManager;
import com.app.pokktsdk.util.Logger;
import com.app.pokktsdk.util.PokktUtils;

public class TellalinManagerHandler {

	interface IUIHelperFunction {
		void execute();
	}

	/**
	 * Runs func on the current activity's UI thread as a message handled by a Handler made there,
	 * so it executes after the runOnUiThread runnable has posted it rather than inside that
	 * runnable.
	 */
	private static void runOnUiHelper(final IUIHelperFunction func) {
		//    Use current activity
		TellalinState.getActivity().runOnUiThread(new Runnable() {
			private final Message msg = new Message();

			@Override
			public void run() {
				// A Handler built with no argument binds to the current thread's looper, so one
				// must exist before the Handler is created.
				boolean ownLooper = Looper.myLooper() == null;
				if (ownLooper)
					Looper.prepare();
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Only a message with arg1 set to 1 runs the function; the message is
						// marked just before it is sent.
						if (msg.arg1 == 1) // FOR EXECUTING
							// RUNNABLE
						{
							func.execute();
						}
					}
				};
				msg.arg1 = 1;
				handler.sendMessage(msg);
				// The UI thread's looper already runs and delivers the message; only a looper
				// prepared here needs Looper.loop, which blocks this runnable until it quits.
				if (ownLooper)
					Looper.loop();
			}
		});

	}

	public static void initTellalin(PokktConfig config) {
		Logger.d("initTellalin method Called");
		try {
			// A null config, or an empty security key or application id, skips initialization with
			// only a log entry.
			if (config == null || config.getSecurityKey().length() == 0 || config.getApplicationId().length() == 0) {
				Logger.d("cannot initialize tellalin, invalid configuration!");
			} else {
				// Fresh delegate instances are installed before the SDK is initialized with the
				// current activity.
				PokktManager.setOfferwallCampaignDelegate(new OfferwallEventsHandler());
				PokktManager.setVideoCampaignDelegate(new VideoEventsHandler());
				PokktManager.initTellalin(TellalinState.getActivity(), config);
			}
		} catch(Exception e) {
			Logger.printStackTrace("Exception occured in initTellalin ", e);
		}

	}

	public static void setDebug(boolean isDebug){
		Logger.d("setDebug method Called");
		PokktManager.setDebug(isDebug);
	}

	public static void showLog(String msg){
		Logger.d("showLog method Called");
		Logger.e(msg);
	}

	public static void showToast(final String message){
		Logger.d("showToast method Called");
		runOnUiHelper(new IUIHelperFunction() {

			@Override
			public void execute() {
				Toast.makeText(TellalinState.getActivity(), message, Toast.LENGTH_LONG).show();				
			}
		});
	}

	public static void startSession(PokktConfig config) {
		Logger.d("startSession method Called");
		PokktManager.startSession(TellalinState.getActivity(), config);
	}

	public static void endSession() {
		Logger.d("endSession method Called");
		PokktManager.endSession();
	}

	public static void getCoins(final PokktConfig config) {
		Logger.d("getCoins method Called");
		runOnUiHelper(new IUIHelperFunction() {

			@Override
			public void execute() {
				PokktManager.getCoins(TellalinState.getActivity(), config);				
			}
		});
	}

	public static void getPendingCoins(final PokktConfig config) {
		Logger.d("getPendingCoins method Called");
		runOnUiHelper(new IUIHelperFunction() {

			@Override
			public void execute() {
				PokktManager.getPendingCoins(TellalinState.getActivity(), config);				
			}
		});
	}

	public static void checkOfferWallCampaign(final PokktConfig config) {
		Logger.d("checkOfferWallCampaign method Called");
		runOnUiHelper(new IUIHelperFunction() {

			@Override
			public void execute() {
				PokktManager.checkCampaignAvailable(TellalinState.getActivity(), config);					
			}
		});
	}

	public static void	getVideo(final PokktConfig config){
		Logger.d("getVideo method Called");
		runOnUiHelper(new IUIHelperFunction() {

			@Override
			public void execute() {
				// Availability is checked when the queued function runs, not when getVideo is
				// called; if no video is available nothing plays and Unity receives no event.
				if (PokktManager.isVideoAvailable()) {
					PokktManager.playVideoCampaign(TellalinState.getActivity(), config);
				} else {
					if (Logger.getShouldLog()) {
						Toast.makeText(TellalinState.getActivity(), "No Videos Available Right Now!!", Toast.LENGTH_LONG).show();
					}
				}					
			}
		});
	}

	public static void cacheVideoCampaign(final PokktConfig config) {
		Logger.d("cacheVideoCampaign method Called");
		runOnUiHelper(new IUIHelperFunction() {

			@Override
			public void execute() {
				PokktManager.cacheVideoCampaign(TellalinState.getActivity(), config);					
			}
		});
	}

	public static void sendAppInfo(PokktConfig config) {
		Logger.d("sendAppInfo method Called");
		PokktManager.sendAppInfo(TellalinState.getActivity(), config);
	}

	public static void exportLog() {
		Logger.d("exportLog method Called");
		runOnUiHelper(new IUIHelperFunction() {

			@Override
			public void execute() {
				PokktManager.exportLog(TellalinState.getActivity());					
			}
		});
	}

	/**
	 * Returns directly on the caller's thread, unlike the queued calls.
	 */
	public static boolean isVideoAvailable() {
		Logger.d("isVideoAvailable method Called");
		return PokktManager.isVideoAvailable();
	}

	public static float getVideoVc() {
		Logger.d("getVideoVC method Called");
		return PokktManager.getVideoVc(TellalinState.getActivity());
	}

	public static String getSDKVersion() {
		Logger.d("getSDKVersion method Called");
		return PokktUtils.getSdkVersion();			
	}	

}
