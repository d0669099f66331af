// Stand-in for the ad SDK's configuration (no registry serves the SDK): keeps each value that the
// game sets, by name, and prints them all.
package com.app.pokktsdk;

import com.app.pokktsdk.enums.AnalyticsType;
import com.app.pokktsdk.enums.PokktIntegrationType;

import java.util.LinkedHashMap;
import java.util.Map;

public class PokktConfig {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public String getSecurityKey() {
		return values.containsKey("securityKey") ? (String) values.get("securityKey") : "";
	}

	public String getApplicationId() {
		return values.containsKey("applicationId") ? (String) values.get("applicationId") : "";
	}

	public void setSkipEnabled(boolean skipEnabled) {
		values.put("skipEnabled", skipEnabled);
	}

	public void setCloseOnSuccessFlag(boolean closeOnSuccessFlag) {
		values.put("closeOnSuccessFlag", closeOnSuccessFlag);
	}

	public void setCustomSkipMessage(String customSkipMessage) {
		values.put("customSkipMessage", customSkipMessage);
	}

	public void setDefaultSkipTime(int defaultSkipTime) {
		values.put("defaultSkipTime", defaultSkipTime);
	}

	public void setAutoCacheVideo(boolean autoCacheVideo) {
		values.put("autoCacheVideo", autoCacheVideo);
	}

	public void setSecurityKey(String securityKey) {
		values.put("securityKey", securityKey);
	}

	public void setApplicationId(String applicationId) {
		values.put("applicationId", applicationId);
	}

	public void setBirthday(String birthday) {
		values.put("birthday", birthday);
	}

	public void setName(String name) {
		values.put("name", name);
	}

	public void setSex(String sex) {
		values.put("sex", sex);
	}

	public void setAge(String age) {
		values.put("age", age);
	}

	public void setLocation(String location) {
		values.put("location", location);
	}

	public void setEducation(String education) {
		values.put("education", education);
	}

	public void setNationality(String nationality) {
		values.put("nationality", nationality);
	}

	public void setEmailAddress(String emailAddress) {
		values.put("emailAddress", emailAddress);
	}

	public void setMobileNo(String mobileNo) {
		values.put("mobileNo", mobileNo);
	}

	public void setThirdPartyUserId(String thirdPartyUserId) {
		values.put("thirdPartyUserId", thirdPartyUserId);
	}

	public void setFacebookId(String facebookId) {
		values.put("facebookId", facebookId);
	}

	public void setTwitterHandle(String twitterHandle) {
		values.put("twitterHandle", twitterHandle);
	}

	public void setMaritalStatus(String maritalStatus) {
		values.put("maritalStatus", maritalStatus);
	}

	public void setEmployment(String employment) {
		values.put("employment", employment);
	}

	public void setMaturityRating(String maturityRating) {
		values.put("maturityRating", maturityRating);
	}

	public void setBackButtonDisabled(boolean backButtonDisabled) {
		values.put("backButtonDisabled", backButtonDisabled);
	}

	public void setSelectedAnalyticsType(AnalyticsType selectedAnalyticsType) {
		values.put("selectedAnalyticsType", selectedAnalyticsType);
	}

	public void setMixPanelProjectToken(String mixPanelProjectToken) {
		values.put("mixPanelProjectToken", mixPanelProjectToken);
	}

	public void setFlurryApplicationKey(String flurryApplicationKey) {
		values.put("flurryApplicationKey", flurryApplicationKey);
	}

	public void setIntegrationType(PokktIntegrationType integrationType) {
		values.put("integrationType", integrationType);
	}

	public void setGoogleAnalyticsID(String googleAnalyticsID) {
		values.put("googleAnalyticsID", googleAnalyticsID);
	}

	public void setScreenName(String screenName) {
		values.put("screenName", screenName);
	}

	public void setIncentivised(boolean incentivised) {
		values.put("incentivised", incentivised);
	}

	public void setOfferWallAssetValue(String offerWallAssetValue) {
		values.put("offerWallAssetValue", offerWallAssetValue);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
