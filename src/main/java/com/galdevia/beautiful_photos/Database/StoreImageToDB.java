/*
 * Stores order texts and their image blobs in a local SQLite database and reads them back. open()
 * must run before any other call, because every query, insert, update and Reset goes through mDb,
 * which stays null until then. insertData adds an order row, looks up the newest order id and
 * stores each image under that id with status 0. Most reads work on the newest order only, through
 * retreiveImageID, and many of them keep only status-0 rows. updateStatus sets one image row to 1,
 * and updateStatusOnFailure sets it back to 0.
 */
package com.galdevia.beautiful_photos.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class StoreImageToDB {

    private static final String DATABASE_NAME = "Test.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops both tables, so every stored
     * order and image is lost.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TEST_DATA_TABLE = "TestDataTable";
    private static final String TEST_DATA = "test_data";
    private static final String TEST_ID = "id";

    /**
     * Each image row points to an order through IMAGE_ID, which holds that order's TEST_ID. ROW_ID
     * is the image row's own key, and STATUS is 0 or 1.
     */
    private static final String TEST_IMAGE_TABLE = "TestImageTable";
    private static final String IMAGE_ID = "id";
    private static final String ROW_ID = "row_id";
    private static final String IMAGE = "image";
    private static final String STATUS = "status";

    private final Context mContext;

    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    /**
     * Calls onUpgrade directly with equal versions, which drops both tables and recreates them
     * empty. It needs open() first, or mDb is null.
     */
    public void Reset(){
        mDbHelper.onUpgrade(mDb,DATABASE_VERSION,DATABASE_VERSION);
    }

    public StoreImageToDB(Context ctx){
        this.mContext = ctx;
        mDbHelper = new DatabaseHelper(mContext);
    }

    /**
     * The first getWritableDatabase call creates the file and runs onCreate. Returning this allows
     * new StoreImageToDB(ctx).open() as one expression.
     */
    public StoreImageToDB open() throws SQLException {
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close(){
        mDbHelper.close();
    }

    private static final String CREATE_DATA_TABLE =
            "CREATE TABLE " + TEST_DATA_TABLE + " ("
                    + TEST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + TEST_DATA + " TEXT NOT NULL );";

    /**
     * The CHECK constraint rejects any status other than 0 or 1. Through mDb.insert, such a
     * rejected row shows up as a -1 return value, not as an exception.
     */
    private static final String CREATE_IMAGE_TABLE =
            "CREATE TABLE " + TEST_IMAGE_TABLE + " ("
                    + IMAGE_ID + " INTEGER NOT NULL, "
                    + IMAGE + " BLOB NOT NULL, "
                    + ROW_ID + " INTEGER  PRIMARY KEY AUTOINCREMENT, "
                    + STATUS + " BOOLEAN NOT NULL CHECK ( status IN (0,1)));";

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context){
            super(context,DATABASE_NAME,null,DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_DATA_TABLE);
            db.execSQL(CREATE_IMAGE_TABLE);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TEST_DATA_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + TEST_IMAGE_TABLE);

            onCreate(db);
        }
    }

    /**
     * Order of steps matters: the order row goes in first, so retreiveImageID then finds its id.
     * Example: with orders 1 and 2 stored, the new order gets id 3, and two images become two rows
     * with IMAGE_ID 3 and status 0. imageBytes must be non-null whenever an order id is found,
     * because size() is called on it.
     */
    public void insertData(String orderDetails,ArrayList<byte[]> imageBytes){

        ContentValues dataValues = new ContentValues();
        ContentValues imageValues = new ContentValues();

        dataValues.put(TEST_DATA,orderDetails);
        mDb.insert(TEST_DATA_TABLE, null, dataValues);

        int imageId = retreiveImageID();
        Log.e("id",""+imageId);
        // retreiveImageID returns 0 only when the order table has no rows, so in that case no
        // image is stored.
        if(imageId != 0){

            for(int j = 0; j < imageBytes.size(); j++) {
                // The same ContentValues is reused, and each put overwrites the key from the last
                // pass, so every insert carries only the current image.
                imageValues.put(IMAGE_ID, imageId);
                imageValues.put(IMAGE, imageBytes.get(j));
                imageValues.put(STATUS, 0);
                mDb.insert(TEST_IMAGE_TABLE, null, imageValues);
                Log.e("inserting photos..",""+imageId);
            }

        }else {
            Log.e("SQL Error","storing not successful");
        }
    }

    /**
     * Looks up the newest order's images that still have status 0. Since the query filters on
     * status 0, every element is 0, and the list size is the count of those images.
     */
    public ArrayList<Integer> getAllStatus(){

        ArrayList<String> photoList = new ArrayList<>();
        ArrayList<Integer> Statusist = new ArrayList<>();
        Cursor cursor;
        String selectQuery = "SELECT " + STATUS + " FROM " + TEST_IMAGE_TABLE + " Where "
                + IMAGE_ID + " = "+retreiveImageID() + " AND " + STATUS
                + " = "+ 0 + " ;";

        cursor = mDb.rawQuery(selectQuery, null);

        Log.e("cursor",""+cursor);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {
                    int Status = cursor.getInt(cursor.getColumnIndex(STATUS));
                    Log.e("stat",""+Status);

                    Statusist.add(Status);
                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        Log.e("statusList",""+Statusist);
        return Statusist;
    }

    /**
     * Sorts ids in descending order with a limit of 1 to get the highest order id. It returns 0
     * when the table is empty, and AUTOINCREMENT ids start at 1.
     */
    private int retreiveImageID(){
        int imageId = 0;
        Cursor cur = mDb.query(true,TEST_DATA_TABLE, new String[]{TEST_ID},
                null, null, null, null, "id DESC", "1");
        try {
            if (!cur.moveToFirst())
                return imageId;

            imageId = cur.getInt(cur.getColumnIndex(TEST_ID));
        }finally {
            cur.close();
        }
        return imageId;
    }

    /**
     * Returns the test_data text of every order row, in whatever order SQLite yields them, since
     * there is no ORDER BY. The ids are logged.
     */
    public ArrayList getall(){
        ArrayList imggList = new ArrayList();
        ArrayList orderList = new ArrayList();

        String selectQuery = "SELECT  * FROM "+ TEST_DATA_TABLE+";";
        Cursor cursor;

        cursor = mDb.rawQuery(selectQuery, null);

        Log.e("cursor",""+cursor);
        if (cursor != null && cursor.moveToFirst()) {
            try {

                do {
                    int id = cursor.getInt(cursor.getColumnIndex(TEST_ID));
                    String orderData = cursor.getString(cursor.getColumnIndex(TEST_DATA));
                    Log.e("","" +id);

                    imggList.add(id);
                    orderList.add(orderData);
                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        Log.e("imggList",""+imggList);
        Log.e("orderList",""+orderList);
        return orderList;
    }

    /**
     * Walks all order ids and keeps overwriting lastId, so it returns the id of the last row the
     * cursor visits, or 0 when there are no rows.
     */
    public int getallIds(){

        int lastId = 0;
        Cursor cursor;

        String selectQuery = " SELECT "+TEST_ID+" FROM "+ TEST_DATA_TABLE+";";

        cursor = mDb.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex(TEST_ID));
                    Log.e("id",""+id);
                    lastId = id;

                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        Log.e("orderList", "" +lastId);
        return lastId;
    }

    /**
     * Returns the row_id of each status-0 image of the newest order. These are the keys that
     * updateStatus and updateStatusOnFailure take.
     */
    public ArrayList<Integer> getallRowImageIds(){

        ArrayList<Integer> idList = new ArrayList<>();

        Cursor cursor;
        String selectQuery = "SELECT " + ROW_ID + " FROM " + TEST_IMAGE_TABLE
                + " Where " + IMAGE_ID + " = " + retreiveImageID()
                + " AND " + STATUS + " = "+ 0 + " ;";

        cursor = mDb.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex(ROW_ID));
                    idList.add(id);

                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        Log.e("Image row ids", "" + idList);

        return idList;
    }

    /**
     * Every element equals the newest order id, because that id is the WHERE filter. The list
     * length is the number of status-0 images of that order.
     */
    public ArrayList<Integer> getallImageIds(){

        ArrayList<Integer> photoList = new ArrayList<>();
        ArrayList<Integer> idList = new ArrayList<>();

        Cursor cursor;
        String selectQuery = "SELECT " + IMAGE_ID + " FROM " + TEST_IMAGE_TABLE + " Where "
                + IMAGE_ID + " = "+retreiveImageID() + " AND " + STATUS + " = "+ 0 + " ;";

        cursor = mDb.rawQuery(selectQuery, null);
        Log.e("cursor",""+cursor);

        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(IMAGE_ID));

                    idList.add(id);
                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        Log.e("imgId list",""+idList);
        return idList;
    }
    public ArrayList getallImages(){

        ArrayList imggList = new ArrayList();
        ArrayList orderList = new ArrayList();
        ArrayList<byte[]> blobList = new ArrayList<>();

        String selectQuery = "SELECT  * FROM "+ TEST_DATA_TABLE+";";
        Cursor cursor;

        cursor = mDb.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            try {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(TEST_ID));
                    // Index 1 is test_data, the second column in CREATE_DATA_TABLE.
                    String orderData = cursor.getString(1);
                    Log.e("","" +id);

                    imggList.add(id);
                    orderList.add(orderData);
                } while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        int size = imggList.size();
        Log.e("imggList",""+imggList);
        Log.e("orderList",""+orderList);
        return blobList;
    }

    /**
     * Returns the blobs of the newest order's status-0 images, in the row order SQLite yields. The
     * list is empty if there is no order or no pending image.
     */
    public ArrayList<byte[]> getallImagesList(){

        ArrayList<byte[]> blobList = new ArrayList<>();
        Cursor cursor = null;

        String selectQuery = "SELECT " + IMAGE + " FROM " + TEST_IMAGE_TABLE
                + " Where " + IMAGE_ID + " = "+retreiveImageID() + " AND " + STATUS
                + " = "+ 0 + " ;";

        cursor = mDb.rawQuery(selectQuery, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        byte[] blob = cursor.getBlob(cursor.getColumnIndex(IMAGE));

                        blobList.add(blob);

                    } while (cursor.moveToNext());
                }
            } finally { // this gets called even if there is an exception somewhere above

                if (cursor != null)
                    cursor.close();
            }

        }
        Log.e("blobList",""+blobList);
        return blobList;
    }
    /**
     * Same as getallImagesList but with no status filter, so it returns every image of the newest
     * order whether it is marked 0 or 1.
     */
    public ArrayList<byte[]> getImagesToShare(){

        ArrayList<byte[]> blobList = new ArrayList<>();
        Cursor cursor = null;

        String selectQuery = "SELECT " + IMAGE + " FROM " + TEST_IMAGE_TABLE
                + " Where " + IMAGE_ID + " = "+retreiveImageID() + " ;";

        cursor = mDb.rawQuery(selectQuery, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        byte[] blob = cursor.getBlob(cursor.getColumnIndex(IMAGE));

                        blobList.add(blob);

                    } while (cursor.moveToNext());
                }
            } finally { // this gets called even if there is an exception somewhere above

                if (cursor != null)
                    cursor.close();
            }
        }
        Log.e("blobList",""+blobList);
        return blobList;
    }

    /**
     * After the newest order is deleted, retreiveImageID returns the next highest id, and every
     * newest-order query moves to that order.
     */
    public void deleteOderIds(int _id) {
        mDb.delete(TEST_DATA_TABLE, TEST_ID + "=" + _id, null);
    }

    /**
     * Matches IMAGE_ID, so this removes every image row of the given order, not a single row.
     */
    public void deleteImageIds(int _id) {
        mDb.delete(TEST_IMAGE_TABLE, IMAGE_ID + " = " + _id, null);
    }

    /**
     * Only rowid reaches the SQL. The row's status goes back to 0, so the status-filtered queries
     * list it again.
     */
    public void updateStatusOnFailure( int id,int rowid,int index,byte[] imagebytes ) {

        ContentValues rowValues = new ContentValues();

        rowValues.put(ROW_ID, rowid);
        rowValues.put(IMAGE_ID, id);
        rowValues.put(IMAGE, imagebytes);
        rowValues.put(STATUS, 0);

        String strSQL = "UPDATE "+TEST_IMAGE_TABLE+" SET "+STATUS+" = "+0+" WHERE "+ROW_ID+" = "+rowid+";";

        mDb.execSQL(strSQL);
    }

    /**
     * Only rowID selects the row, and the other arguments do not affect the update. Status 1 drops
     * the row from every query filtered on status 0, but getImagesToShare still returns it.
     */
    public void updateStatus(Integer id,Integer rowID,Integer index,byte[] imglist) {

        String strSQL = "UPDATE "+TEST_IMAGE_TABLE+" SET "+STATUS+" = "+1+" WHERE "+ROW_ID+" = "+rowID+";";

        mDb.execSQL(strSQL);
    }
}
