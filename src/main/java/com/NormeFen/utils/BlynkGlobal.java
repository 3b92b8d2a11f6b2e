/*
 * Holds app-wide values as static fields: preference file and key names, request values that
 * ServiceImpl reads (HOTEL_APP_ID, ZIPTIMESTAMP, APP_VERSION), connectivity status, and fixed
 * string names. The non-final fields can be reassigned from anywhere. ServiceImpl reads them when
 * each request is built, so a change takes effect on the next request. Fields without an
 * initializer start as null, 0 or false.
 */
package com.NormeFen.utils;

public final class BlynkGlobal {

	public static String APP_VERSION = "3.4.1";
	public static final String TAG = "Blynk";
	/**
	 * Preference file name; PASSWORD and EMAIL_ID below are the keys autoLoginRequest reads from
	 * it.
	 */
	public static String USER_PREFERENCE = "blynk";
	public static String PASSWORD = "password";
	public static String EMAIL_ID = "email_id";
	public static String GUEST_ID = "guest_id";
	/**
	 * Null until assigned; ServiceImpl sends it as hotel_id in most requests, so it should be set
	 * first.
	 */
	public static String HOTEL_APP_ID = null;
	public static String HOTEL_APP_VERSION = null;
	public static String WEB_SERVICE_URL = null;
	public static String ZIPTIMESTAMP;
	public static String DBINSERTED = "dbinserted";
	public static String ITEM_URL = "item_url";
	public static String HotelInformation = "hotelinformation";
	public static int wifiStatus;
	public static int airplaneModeStatus;
	public static String wifiStatusString;
	public static boolean isMobileDataAvailable;
	public static boolean isWifiAvailable;

	/**
	 * From here on every field is a static final String literal, so each is a compile-time
	 * constant that the compiler copies into classes using it; changing one means recompiling
	 * those classes.
	 */
	public static final String JSON_DATA_TABLE = "json_data";
	public static final String ELEMENT = "element";
	public static final String HOTEL_ID = "hotel_id";
	public static final String MENU_ID_COLUMN = "menu_id";
	public static final String JSON_STRING_COLUMN = "json_string";
	public static final String MENU_SEQUENCE_COLUMN = "menu_sequence";
	public static final String REQUEST_TYPE_COLUMN = "request_type";
	public static final String PARENT_ID_COLUMN = "parent_id";
	public static final String IMAGE_URL_COLUMN = "image_url";
	public static final String MENU_TYPE = "menu_type";
	public static final String TEMPLATE_ID = "template_id";
	public static final String HOTEL_INFO_TABLE = "hotel_info";
	public static final String ITEM_INFO_TABLE = "item_info";
	public static final String TEMPLATE_INFO_TABLE = "template_info";
	public static final String ITEM_ID = "item_id";
	public static final String BACKLOG_DATA_TABLE = "backlog";
	public static final String TIMESTAMP = "time_stamp";
	
	

}
