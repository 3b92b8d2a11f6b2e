/*
 * Keeps one SQLiteOpenHelper per process over the database BlynkDB, built from the application
 * context. Menu JSON and its timestamp are stored per menu id and request type, and the hotel info
 * per menu type. Three further tables list shop item images, amenity template elements and menu
 * resources that wait for download. Rows are added with replace and removed by the matching delete
 * method. All table and column names come from BlynkGlobal through the static import.
 */
package com.NormeFen.jsinterface;

import static com.NormeFen.utils.BlynkGlobal.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.NormeFen.data.Item;

import java.util.ArrayList;

/**
 * The app's database "BlynkDB": the menus' JSON with their timestamps, the hotel info,
 * and the resources that wait for their download.
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Created lazily in getInstance; the test Harness sets it back to null by reflection so each
	 * test gets a fresh helper.
	 */
	private static DBHelper dbHelper;

	private DBHelper(Context context) {
		// Database file BlynkDB, schema version 1, default cursor factory; onCreate builds the
		// tables the first time the file is opened.
		super(context, "BlynkDB", null, 1);
	}

	public static synchronized DBHelper getInstance(Context context) {
		if (dbHelper == null) {
			// The application context outlives any activity, so the shared helper holds no
			// activity.
			dbHelper = new DBHelper(context.getApplicationContext());
		}
		return dbHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key on menu id and request type lets insertJSONData overwrite a
		// stored menu instead of adding a second row.
		db.execSQL("CREATE TABLE " + JSON_DATA_TABLE + " (" + MENU_ID_COLUMN + " TEXT, " + REQUEST_TYPE_COLUMN + " TEXT, "
				+ TIMESTAMP + " TEXT, " + JSON_STRING_COLUMN + " TEXT, PRIMARY KEY (" + MENU_ID_COLUMN + ", " + REQUEST_TYPE_COLUMN + "))");
		db.execSQL("CREATE TABLE " + HOTEL_INFO_TABLE + " (" + MENU_TYPE + " TEXT PRIMARY KEY, " + TIMESTAMP + " TEXT, "
				+ JSON_STRING_COLUMN + " TEXT)");
		db.execSQL("CREATE TABLE " + ITEM_INFO_TABLE + " (" + ITEM_ID + " TEXT, " + IMAGE_URL_COLUMN + " TEXT, PRIMARY KEY ("
				+ ITEM_ID + ", " + IMAGE_URL_COLUMN + "))");
		db.execSQL("CREATE TABLE " + TEMPLATE_INFO_TABLE + " (" + TEMPLATE_ID + " TEXT, " + ELEMENT + " TEXT, PRIMARY KEY ("
				+ TEMPLATE_ID + ", " + ELEMENT + "))");
		// Backlog rows are keyed on the image url alone, so the same url under another item id
		// replaces the first row. For the same reason, deleteBacklogEntry matches on the url only.
		db.execSQL("CREATE TABLE " + BACKLOG_DATA_TABLE + " (" + ITEM_ID + " TEXT, " + IMAGE_URL_COLUMN + " TEXT PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** the stored JSON of the menu, or "ERROR" when there is none */
	public String getJsonDataWhere(String menuId, String reqType) {
		// A fixed string replaces null, so a menu that was never stored, such as id 99, gives
		// "ERROR".
		String json = getMenuColumn(JSON_STRING_COLUMN, menuId, reqType);
		return json == null ? "ERROR" : json;
	}

	/**
	 * Returns null when no row exists for the two keys.
	 */
	public String getTimeStampWhere(String menuId, String reqType) {
		return getMenuColumn(TIMESTAMP, menuId, reqType);
	}

	/**
	 * Reads one column of the first row that matches both keys; the primary key allows at most one
	 * such row. The cursor is closed in finally, even if getString throws.
	 */
	private String getMenuColumn(String column, String menuId, String reqType) {
		Cursor cursor = getReadableDatabase().query(JSON_DATA_TABLE, new String[] { column },
				where(MENU_ID_COLUMN, REQUEST_TYPE_COLUMN), new String[] { menuId, reqType }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public void insertJSONData(String menuId, String reqType, String timestamp, String json) {
		ContentValues values = jsonValues(timestamp, json);
		values.put(MENU_ID_COLUMN, menuId);
		values.put(REQUEST_TYPE_COLUMN, reqType);
		// On a primary key clash, replace deletes the old row and inserts this one. A second call
		// for menu 10 and folder therefore overwrites both the timestamp and the JSON.
		getWritableDatabase().replace(JSON_DATA_TABLE, null, values);
	}

	public void updateJSONData(String menuId, String reqType, String timestamp, String json) {
		// Unlike insertJSONData, this changes nothing when no row exists for the keys.
		getWritableDatabase().update(JSON_DATA_TABLE, jsonValues(timestamp, json), where(MENU_ID_COLUMN, REQUEST_TYPE_COLUMN),
				new String[] { menuId, reqType });
	}

	public void insertJSONInHotelInfo(String menuType, String timestamp, String json) {
		ContentValues values = jsonValues(timestamp, json);
		values.put(MENU_TYPE, menuType);
		getWritableDatabase().replace(HOTEL_INFO_TABLE, null, values);
	}

	/**
	 * Shared by the menu table and the hotel info table, which both hold a timestamp and a JSON
	 * string.
	 */
	private ContentValues jsonValues(String timestamp, String json) {
		ContentValues values = new ContentValues();
		values.put(TIMESTAMP, timestamp);
		values.put(JSON_STRING_COLUMN, json);
		return values;
	}

	/** a shop item whose image waits for its download */
	public void insertItemInfo(String itemId, String itemImage) {
		ContentValues values = new ContentValues();
		values.put(ITEM_ID, itemId);
		values.put(IMAGE_URL_COLUMN, itemImage);
		// Replace keeps one row per item id and image pair, so a repeated insert adds nothing.
		getWritableDatabase().replace(ITEM_INFO_TABLE, null, values);
	}

	public boolean isItemExist(String itemId, String itemImage) {
		// Counts the matching rows; the primary key limits the count to 0 or 1.
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), ITEM_INFO_TABLE, where(ITEM_ID, IMAGE_URL_COLUMN),
				new String[] { itemId, itemImage }) > 0;
	}

	public void deleteItem(Item item) {
		getWritableDatabase().delete(ITEM_INFO_TABLE, where(ITEM_ID, IMAGE_URL_COLUMN),
				new String[] { item.getItem_id(), item.getItem_image() });
	}

	/** an amenity element that waits for its download */
	public void insertTemplatesInfo(String templateId, String element) {
		ContentValues values = new ContentValues();
		values.put(TEMPLATE_ID, templateId);
		values.put(ELEMENT, element);
		getWritableDatabase().replace(TEMPLATE_INFO_TABLE, null, values);
	}

	public ArrayList<Item> getAllElementWithTamplatID(String templateId) {
		ArrayList<Item> items = new ArrayList<Item>();
		// Each row for the template becomes an Item with template id and element set and every
		// other field left at its default.
		Cursor cursor = getReadableDatabase().query(TEMPLATE_INFO_TABLE, new String[] { ELEMENT }, TEMPLATE_ID + "=?",
				new String[] { templateId }, null, null, null);
		while (cursor.moveToNext()) {
			Item item = new Item();
			item.setTemplate_id(templateId);
			item.setElement(cursor.getString(0));
			items.add(item);
		}
		cursor.close();
		return items;
	}

	public void deleteTemplateEntry(Item item) {
		getWritableDatabase().delete(TEMPLATE_INFO_TABLE, where(TEMPLATE_ID, ELEMENT),
				new String[] { item.getTemplate_id(), item.getElement() });
	}

	/** a menu resource that waits for its download */
	public void insertBackLogEntry(Item item) {
		ContentValues values = new ContentValues();
		values.put(ITEM_ID, item.getItem_id());
		values.put(IMAGE_URL_COLUMN, imageOf(item));
		getWritableDatabase().replace(BACKLOG_DATA_TABLE, null, values);
	}

	public void deleteBacklogEntry(Item item) {
		// Matches on the url only, the backlog's key, so the item id does not matter here.
		getWritableDatabase().delete(BACKLOG_DATA_TABLE, IMAGE_URL_COLUMN + "=?", new String[] { imageOf(item) });
	}

	private static String imageOf(Item item) {
		// The item image takes precedence. A menu resource has only menu_image, so that url is
		// used, and if both are null the column is null.
		return item.getItem_image() != null ? item.getItem_image() : item.getMenu_image();
	}

	private static String where(String column1, String column2) {
		// Builds a two-key clause with placeholders so values are passed as bound arguments; for
		// example, where("a", "b") gives "a=? AND b=?".
		return column1 + "=? AND " + column2 + "=?";
	}

}
