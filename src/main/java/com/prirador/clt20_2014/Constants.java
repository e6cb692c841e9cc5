package com.prirador.clt20_2014;

/**
 * Server endpoints; the news, comments and notification URLs all point to the same script. Runs
 * and tests point them, like adsUrl, at a server of their own.
 */
public class Constants {
	public static String setupDataUrl = "http://appserver.example/base_controller_new.php";
	public static String newsUrl = "http://appserver.example/cricket/base_controller_new.php";
	public static String commentsUrl = "http://appserver.example/cricket/base_controller_new.php";
    public static String notificationUrl = "http://appserver.example/cricket/base_controller_new.php";
	// The house-ads server, which IntegrateAdsActivity asks for the ads of other apps.
	public static String adsUrl = "http://www.ads-server.example/base_controller_new.php";

}
