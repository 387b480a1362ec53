// Stand-in for the splash and policy SDK's com.yysg.PolicySplashConfig, not the real library: what the
// splash shows and whether the policy page comes (polciySwitch, as the SDK spells it).
package com.yysg;

import java.util.ArrayList;
import java.util.List;

public class PolicySplashConfig {
    private String language = "";
    private String channelName = "";
    private String sdkVersion = "";
    private String policyUrl = "";
    private String policyBackgroundImageName = "";
    private int splashTimeout;
    private int imageSplashDelay = 1000;
    private boolean microCloudPackage;
    private boolean yybMicroPackaging;
    private boolean yybMicroCloudPackaging;
    private SplashTypeEnum typeEnum = SplashTypeEnum.IMAGE;
    private String videoName = "";
    private boolean polciySwitch = true;
    private List<String> imageList = new ArrayList<>();

    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public String getPolicyUrl() { return policyUrl; }
    public void setPolicyUrl(String policyUrl) { this.policyUrl = policyUrl; }
    public String getPolicyBackgroundImageName() { return policyBackgroundImageName; }
    public void setPolicyBackgroundImageName(String name) { this.policyBackgroundImageName = name; }
    /** Seconds. */
    public int getSplashTimeout() { return splashTimeout; }
    public void setSplashTimeout(int splashTimeout) { this.splashTimeout = splashTimeout; }
    /** Milliseconds each image stays. */
    public int getImageSplashDelay() { return imageSplashDelay; }
    public void setImageSplashDelay(int imageSplashDelay) { this.imageSplashDelay = imageSplashDelay; }
    public boolean isMicroCloudPackage() { return microCloudPackage; }
    public void setMicroCloudPackage(boolean microCloudPackage) { this.microCloudPackage = microCloudPackage; }
    public boolean isYybMicroPackaging() { return yybMicroPackaging; }
    public void setYybMicroPackaging(boolean yybMicroPackaging) { this.yybMicroPackaging = yybMicroPackaging; }
    public boolean isYybMicroCloudPackaging() { return yybMicroCloudPackaging; }
    public void setYybMicroCloudPackaging(boolean b) { this.yybMicroCloudPackaging = b; }
    public SplashTypeEnum getTypeEnum() { return typeEnum; }
    public void setTypeEnum(SplashTypeEnum typeEnum) { this.typeEnum = typeEnum; }
    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public boolean getPolciySwitch() { return polciySwitch; }
    public void setPolciySwitch(boolean polciySwitch) { this.polciySwitch = polciySwitch; }
    /** Drawable names. */
    public List<String> getImageList() { return imageList; }
    public void setImageList(List<String> imageList) { this.imageList = imageList; }
}
