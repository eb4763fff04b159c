/*
 * Holds the app ID and the ad placement IDs (splash, interstitial, app wall, banner and grid app
 * wall) as compile-time string constants.
 */
package com.cymetix.nocrash;

public class Constants {
	
	// 开屏广告  \ 插屏广告 \ 推荐墙
	
    public static final String SplashPosId="YOUR_SPLASH_POS_ID";
    public static final String InterteristalPosId="YOUR_INTERSTITIAL_POS_ID";
    public static final String APPWallPosId = "YOUR_APP_WALL_POS_ID";
    
    // 应用ID
    public static final String APPId = "YOUR_APP_ID";
    
    //banner广告
    public static final String BannerPosId="YOUR_BANNER_POS_ID";
    //九宫格应用推荐位
    public static final String GridAppWallPosId = "YOUR_APP_WALL_POS_ID";

}
