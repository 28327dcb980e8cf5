/* Stand-in for the SmartCross push SDK (a service that can't be had here): keeps the app's calls compiling and running; it sends and shows no pushes. */
package com.smartcross.app;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The settings the app gives the push SDK; here they are only held. */
public class SmartCrossConfig {
    private String appKey;
    private String channelId;
    private int smallIcon;
    private Integer smallStatusBarIconColor;
    private int largeIcon;
    private Class<?> homeActivity;
    private Class<?> clickActivity;
    private Integer buttonFontColor;
    private int[] bannerRes;
    private String defaultTitle;
    private String defaultSubtitle;
    private final List<Integer> pushTypes = new ArrayList<Integer>();
    private Uri bigBannerUri;
    private int minTime;
    private boolean notCoverTest;
    private int minOpenAppTimes;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public Integer getSmallStatusBarIconColor() {
        return smallStatusBarIconColor;
    }

    public void setSmallStatusBarIconColor(Integer smallStatusBarIconColor) {
        this.smallStatusBarIconColor = smallStatusBarIconColor;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Class<?> getHomeActivity() {
        return homeActivity;
    }

    public void setHomeActivity(Class<?> homeActivity) {
        this.homeActivity = homeActivity;
    }

    public Class<?> getClickActivity() {
        return clickActivity;
    }

    public void setClickActivity(Class<?> clickActivity) {
        this.clickActivity = clickActivity;
    }

    public Integer getButtonFontColor() {
        return buttonFontColor;
    }

    public void setButtonFontColor(Integer buttonFontColor) {
        this.buttonFontColor = buttonFontColor;
    }

    public int[] getBannerRes() {
        return bannerRes;
    }

    public void setBannerRes(int[] bannerRes) {
        this.bannerRes = bannerRes;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public String getDefaultSubtitle() {
        return defaultSubtitle;
    }

    public void setDefaultSubtitle(String defaultSubtitle) {
        this.defaultSubtitle = defaultSubtitle;
    }

    /** A mutable list: the app clears it and adds its types. */
    public List<Integer> getPushTypes() {
        return pushTypes;
    }

    public Uri getBigBannerUri() {
        return bigBannerUri;
    }

    public void setBigBannerUri(Uri bigBannerUri) {
        this.bigBannerUri = bigBannerUri;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    // Named get..., not is..., so that Kotlin sees the property as notCoverTest.
    public boolean getNotCoverTest() {
        return notCoverTest;
    }

    public void setNotCoverTest(boolean notCoverTest) {
        this.notCoverTest = notCoverTest;
    }

    public int getMinOpenAppTimes() {
        return minOpenAppTimes;
    }

    public void setMinOpenAppTimes(int minOpenAppTimes) {
        this.minOpenAppTimes = minOpenAppTimes;
    }
}
