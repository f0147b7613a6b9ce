/*
 * Stores app data in a local SQLite database with two tables: favourites for short rows, and
 * favourites_news for rows that also carry a date, URL and video image. Every row is tagged with a
 * type string. Callers treat each type as one list, which they empty with a clear method and
 * refill with the add methods. Reads return a single column, chosen by index, from each row of one
 * type. A version change drops both tables and recreates them empty.
 */
package com.cynetro.janataatv;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
 
	public DatabaseHandler dh;
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 2;
 ArrayList<HashMap<String, String>> favobj;
    // Database Name
    private static final String DATABASE_NAME = "db_favorites";
 
    // Table names
    private static final String TABLE_FAVORITES = "favourites";
    private static final String TABLE_NEWS = "favourites_news";
 
    // Column names
    public static final String KEY_ROW_ID = "id";
    public static final String KEY_ID = "itemid";
    public static final String KEY_NAME = "title";
    public static final String KEY_DES = "description";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATE_UPLOAD = "date";
    public static final String KEY_URL = "url";
    public static final String KEY_VIDEO_IMAGE = "video_image";
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order fixes the indices getData uses: 0 id, 1 itemid, 2 title, 3 description, 4
        // image, 5 type.
        String CREATE_FAVORITES_TABLE = "CREATE TABLE " + TABLE_FAVORITES + "(" + KEY_ROW_ID + " INTEGER PRIMARY KEY,"
                + KEY_ID + " INTEGER," + KEY_NAME + " TEXT," + KEY_DES + " TEXT," + KEY_IMAGE + " TEXT,"+ KEY_TYPE + " TEXT" + ")";
        // Indices for getData_news: 0 id, 1 itemid, 2 title, 3 description, 4 image, 5 date, 6
        // url, 7 video_image, 8 type.
        String CREATE_FAVORITES_TABLE_NEWS = "CREATE TABLE " + TABLE_NEWS + "(" + KEY_ROW_ID + " INTEGER PRIMARY KEY,"
                + KEY_ID + " INTEGER," + KEY_NAME + " TEXT," + KEY_DES + " TEXT," + KEY_IMAGE + " TEXT," + KEY_DATE_UPLOAD + " TEXT," + KEY_URL + " TEXT," + KEY_VIDEO_IMAGE + " TEXT,"+ KEY_TYPE + " TEXT" + ")";
 
        db.execSQL(CREATE_FAVORITES_TABLE);
        db.execSQL(CREATE_FAVORITES_TABLE_NEWS);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
 
        // Create tables again
        onCreate(db);
    }
    
    // Adding a favourite
    public void addfav(int id,String name,String des,String image,String type) {
        // Inserts one favourites row and then closes the database; the id argument goes to itemid,
        // not to the row id.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(KEY_NAME, name);
        values.put(KEY_DES, des);
        values.put(KEY_IMAGE, image);
        values.put(KEY_TYPE,type);
 
        // Inserting Row
        db.insert(TABLE_FAVORITES, null, values);
        db.close(); 
        // Closing database connection
    }
    /**
     * Same as addfav for favourites_news, with the extra date, url and video_image columns.
     * Mainsplash reuses the columns loosely, for example putting a category id in title and its
     * name in description for type NewsCats.
     */
    public void addfav_news(int id,String name,String des,String image,String date,String url,String video_image,String type) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(KEY_ID, id);
        values.put(KEY_NAME, name);
        values.put(KEY_DES, des);
        values.put(KEY_IMAGE, image);
        values.put(KEY_DATE_UPLOAD,date);
        values.put(KEY_URL,url);
        values.put(KEY_VIDEO_IMAGE,video_image);
        values.put(KEY_TYPE,type);
 
        // Inserting Row
        db.insert(TABLE_NEWS, null, values);
        db.close(); 
        // Closing database connection
    }
    /**
     * Returns the largest row id across all types in favourites, not just one type.
     */
    public int getmaxid()
    {
        SQLiteStatement stmt = getWritableDatabase().compileStatement("SELECT MAX(id) FROM favourites");
        return (int) stmt.simpleQueryForLong();
    }
    public void clearall_news(String type)
    {
    	 // Removes every favourites_news row of the given type; the value is bound as a parameter,
    	 // so it is matched literally.
    	 SQLiteDatabase db = this.getWritableDatabase();
    	  db.execSQL("DELETE FROM favourites_news WHERE type=?;", new Object[] { String.valueOf(type) });
    	 db.close();
    }
    public void clearall(String type)
    {
    	 // Removes every favourites row of the type, as Mainsplash does with youtube_playlist
    	 // before refilling it.
    	 SQLiteDatabase db = this.getWritableDatabase();
    	  db.execSQL("DELETE FROM favourites WHERE type=?;", new Object[] { String.valueOf(type) });
    }
    // Deleting single favourite
    public void delete(String description,String type)
    {
       // Removes every favourites row whose description and type both match, so duplicates are
       // removed together.
       SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM favourites WHERE description = ? AND type=?;",
                new Object[] { String.valueOf(description), String.valueOf(type) });
    }    
  /**
   * Returns column i of each row of the given type, or an empty list when the type has none. For
   * example, index 2 with youtube_playlist gives the playlist ids that Mainsplash stores in title.
   */
  public List<String> getData(int i,String type) {
    List<String> Data = new ArrayList<String>();
        String selectQuery = "SELECT * FROM favourites WHERE type = ?";
       
      
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(type) });
 
        if (cursor.moveToFirst()) {
            do {
                
                // Adding column value to list
            	Data.add(cursor.getString(i));
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return data list
        return Data;
    }
  /**
   * Same as getData on favourites_news; getData_news(2, "NewsCats") gives the category ids, and
   * index 3 gives their names, as Mainsplash stores them.
   */
  public List<String> getData_news(int i,String type) {
	    List<String> Data = new ArrayList<String>();
	        String selectQuery = "SELECT * FROM favourites_news WHERE type = ?";
	       
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(type) });
	 
	        if (cursor.moveToFirst()) {
	            do {
	                
	                // Adding column value to list
	            	Data.add(cursor.getString(i));
	            } while (cursor.moveToNext());
	        }
	 
	        // return data list
	cursor.close();
	db.close();
	        return Data;
	    }
    // Deleting single favourites
    public void delete_news(int id,String type)
    {
       // Removes the rows with this itemid and type.
       SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM favourites_news WHERE itemid = "+id+" AND type=?;",
                new Object[] { String.valueOf(type) });
        db.close();
    }
    // Deleting single favourites
    public void delete_favourites(String date,String type)
    {
       // Removes the favourites_news rows whose date column and type both match.
       SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM favourites_news WHERE date = ? AND type=?;",
                new Object[] { String.valueOf(date), String.valueOf(type) });
        db.close();
    }
   
  
    // Getting favourites count
    public int getCount() {
        // Counts every favourites row of all types by running a full select and reading the cursor
        // size.
        String countQuery = "SELECT  * FROM " + TABLE_FAVORITES;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
       
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
    public int getCount_news() {
        // Same count over favourites_news.
        String countQuery = "SELECT  * FROM " + TABLE_NEWS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
       
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }
   
 
}
