/*
 * Bridges Unity and the SDK wrapper in both directions. NotifyAndroid takes an operation name and
 * a string parameter from Unity and either edits the shared TellalinState.config or calls into
 * TellalinManagerHandler. NotifyUnity sends events back to the Unity object named in
 * TellalinState. Every setter writes the same static config, so setter operations must arrive
 * before the action that reads them, such as initTellalin, getCoins or getVideo. A reflective
 * check decides whether Unity can be called; it runs once when the class loads and again after a
 * send is refused.
 */
package com.tellalin.unity;

import com.app.pokktsdk.enums.AnalyticsType;
import com.app.pokktsdk.enums.PokktIntegrationType;
import com.app.pokktsdk.util.Logger;
import com.unity3d.player.UnityPlayer;

public class TellalinNativeExtension {

    /**
     * Set only by loadUnityClasses; NotifyUnity sends nothing while it is false.
     */
    private static boolean unityClassesLoaded = false;

    static {
        // Runs once, when the class is first loaded.
        loadUnityClasses();
    }

    /**
     * Checks that Unity's UnityPlayer class and its members are available
     */
    public static void loadUnityClasses() {
        try {
            Logger.e("Trying to load unity classes .....................................");
            // Looks up the class and both members by reflection, so a missing piece throws here
            // and leaves the flag false, instead of failing later at the direct call.
            Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            unityPlayerClass.getField("currentActivity");
            unityPlayerClass.getMethod("UnitySendMessage", new Class[]{String.class, String.class, String.class});
            unityClassesLoaded = true;
        } catch (ClassNotFoundException e) {
            unityClassesLoaded = false;
            Logger.printStackTrace("could not find UnityPlayer class: ", e);
        } catch (NoSuchFieldException e) {
            unityClassesLoaded = false;
            Logger.printStackTrace("could not find currentActivity field: ", e);
        } catch (Throwable e) {
            unityClassesLoaded = false;
            Logger.printStackTrace("unknown exception occurred locating getActivity(): ", e);
        }
    }

    //Call the methods mentioned in the unity listener via this method. TELLALIN
    public static void NotifyUnity(String operation, String param) {
        if (unityClassesLoaded) {
            try {
                // A failure inside the send is logged and not rethrown to the handler that called
                // it.
                UnityPlayer.UnitySendMessage(TellalinState.UnityListenerGOName, operation, param);
            } catch (Exception e) {
                Logger.printStackTrace("Notifying Unity failed: ", e);
            }
        } else {
            // The event in hand is dropped, not retried; the reload only lets later calls get
            // through.
            Logger.e("Unity Classes not loaded .... could not call notify native .. trying load again ..");
            loadUnityClasses();
        }
    }

    public static void NotifyAndroid(String operation, String param) {

        Logger.d("[TELLALIN-JAVA] operation: " + operation + ", param: " + param);

        // Switching on a null operation throws NullPointerException; an unrecognized name reaches
        // default and is only logged.
        switch (operation) {
        case "initTellalin":
            TellalinManagerHandler.initTellalin(TellalinState.config);
            break;
        case "setDebug":
            // Only the exact lowercase text "true" enables debug, while the Boolean.valueOf cases
            // below accept any capitalization of "true"; every other value means false.
            TellalinManagerHandler.setDebug(param.equals("true"));
            break;
        case "showLog":
            TellalinManagerHandler.showLog(param);
            break;
        case "showToast":
            TellalinManagerHandler.showToast(param);
            break;
        case "getCoins":
            // For getCoins the parameter is the offerwall asset value, not a screen name.
            showOfferwall(param);
            break;
        case "getVideo":
            // getVideo and getVideoNonIncent differ only in the incentivised flag; the parameter
            // is the screen name.
            playVideo(param, true);
            break;
        case "getVideoNonIncent":
            playVideo(param, false);
            break;
        case "setSkipEnabled":
            TellalinState.config.setSkipEnabled(Boolean.valueOf(param));
            break;
        case "setCloseOnSuccessFlag":
            TellalinState.config.setCloseOnSuccessFlag(Boolean.valueOf(param));
            break;
        case "setCustomSkipMessage":
            TellalinState.config.setCustomSkipMessage(param);
            break;
        case "setDefaultSkipTime":
            // Integer.valueOf throws NumberFormatException for non-numeric text such as "abc", and
            // nothing here catches it.
            TellalinState.config.setDefaultSkipTime(Integer.valueOf(param));
            break;
        case "getPendingCoins":
            TellalinManagerHandler.getPendingCoins(TellalinState.config);
            break;
        case "checkOfferWallCampaign":
            TellalinManagerHandler.checkOfferWallCampaign(TellalinState.config);
            break;
        case "cacheVideoCampaign":
            TellalinManagerHandler.cacheVideoCampaign(TellalinState.config);
            break;
        case "setAutoCaching":
            TellalinState.config.setAutoCacheVideo(Boolean.valueOf(param));
            break;
        case "setSecurityKey":
            TellalinState.config.setSecurityKey(param);
            break;
        case "setApplicationId":
            TellalinState.config.setApplicationId(param);
            break;
        case "setBirthday":
            TellalinState.config.setBirthday(param);
            break;
        case "setName":
            TellalinState.config.setName(param);
            break;
        case "setSex":
            TellalinState.config.setSex(param);
            break;
        case "setAge":
            TellalinState.config.setAge(param);
            break;
        case "setLocation":
            TellalinState.config.setLocation(param);
            break;
        case "setEducation":
            TellalinState.config.setEducation(param);
            break;
        case "setNationality":
            TellalinState.config.setNationality(param);
            break;
        case "setEmailAddress":
            TellalinState.config.setEmailAddress(param);
            break;
        case "setMobileNo":
            TellalinState.config.setMobileNo(param);
            break;
        case "setThirdPartyUserId":
            TellalinState.config.setThirdPartyUserId(param);
            break;
        case "sendAppInfo":
            TellalinManagerHandler.sendAppInfo(TellalinState.config);
            break;
        case "setFacebookId":
            TellalinState.config.setFacebookId(param);
            break;
        case "setTwitterHandle":
            TellalinState.config.setTwitterHandle(param);
            break;
        case "setMaritalStatus":
            TellalinState.config.setMaritalStatus(param);
            break;
        case "setEmployment":
            TellalinState.config.setEmployment(param);
            break;
        case "setMaturityRating":
            TellalinState.config.setMaturityRating(param);
            break;
        case "startSession":
            TellalinManagerHandler.startSession(TellalinState.config);
            break;
        case "endSession":
            TellalinManagerHandler.endSession();
            break;
        case "exportLog":
            TellalinManagerHandler.exportLog();
            break;
        case "setBackButtonDisabled":
            TellalinState.config.setBackButtonDisabled(Boolean.valueOf(param));
            break;
        case "setSelectedAnalyticsType":
            // The parameter must match an AnalyticsType constant name exactly, otherwise valueOf
            // throws IllegalArgumentException.
            TellalinState.config.setSelectedAnalyticsType(AnalyticsType.valueOf(param));
            break;
        case "setMixPanelProjectToken":
            TellalinState.config.setMixPanelProjectToken(param);
            break;
        case "setFlurryApplicationKey":
            TellalinState.config.setFlurryApplicationKey(param);
            break;
        case "setIntegrationType":
            // The parameter is parsed as an integer code before PokktIntegrationType.tryParse maps
            // it.
            TellalinState.config.setIntegrationType(PokktIntegrationType.tryParse(Integer.parseInt(param)));
            break;
        case "setGoogleAnalyticsID":
            TellalinState.config.setGoogleAnalyticsID(param);
            break;
        default:
            Logger.d("Unknown operation requested : " + operation + ", with param: " + param);
            break;
        }
    }

    /**
     * These three queries return their values directly, unlike NotifyAndroid, which returns
     * nothing.
     */
    public static boolean isVideoAvailableOnAndroid() {
        return TellalinManagerHandler.isVideoAvailable();
    }

    public static float getVideoVcOnAndroid() {
        return TellalinManagerHandler.getVideoVc();
    }

    public static String getTellalinSDKVersionOnAndroid() {
        return TellalinManagerHandler.getSDKVersion();
    }

    /**
     * Both fields are written to the shared config before the video request is queued, so they
     * stay set for later requests until changed.
     */
    private static void playVideo(String screenName, Boolean incentivised) {
        TellalinState.config.setScreenName(screenName);
        TellalinState.config.setIncentivised(incentivised);
        TellalinManagerHandler.getVideo(TellalinState.config);
    }

    private static void showOfferwall(String assetValue) {
        TellalinState.config.setOfferWallAssetValue(assetValue);
        TellalinManagerHandler.getCoins(TellalinState.config);
    }

}
