package com.prirador.clt20_2014;

/**
 * Server endpoints; the news, comments and notification URLs all point to the same script.
 */
public class Constants {
	public static String setupDataUrl = "http://appserver.example/base_controller_new.php";
	public static String newsUrl = "http://appserver.example/cricket/base_controller_new.php";
	public static String commentsUrl = "http://appserver.example/cricket/base_controller_new.php";
    public static String notificationUrl = "http://appserver.example/cricket/base_controller_new.php";

}
