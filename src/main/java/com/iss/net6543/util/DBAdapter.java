/*
 * Keeps one shared SQLite connection in static fields and runs SQL strings from callers against
 * it, with a nested SQLiteOpenHelper subclass that owns the table schema. Each public helper first
 * calls createOrOpeanData when the handle is null. It then either runs execSQL and reports success
 * as a boolean or a 0/1 code, or runs rawQuery and turns the cursor into a list of DBModel rows,
 * an int or a String. Failures from opening, running or reading come back as the method's default
 * result (false, 1, 0, "" or an empty list) rather than as exceptions. closeAllSql resets both
 * static fields, so the next helper call builds a new helper and opens a new handle.
 */
package com.iss.net6543.util;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public class DBAdapter {
    /**
     * Shared open-helper; null means the next createOrOpeanData call builds a new one with DB_NAME
     * and DB_VERSION.
     */
    public static DBOpenHelper dbOpenHelper;
    private static final String DB_NAME = "Net6543_DB";
    /**
     * Raising it above the stored version triggers onUpgrade, which drops every table and its
     * rows.
     */
    private static final int DB_VERSION = 23;
    /**
     * Cached connection shared by every helper below; null means not yet opened or closed by
     * closeAllSql, and the helpers reopen it on demand.
     */
    private static SQLiteDatabase mSQLiteDatabase;

    /**
     * Opens the database on the first call after start, after closeAllSql or after a failed open.
     * Later calls return the cached handle even if it was closed elsewhere.
     */
    public static synchronized SQLiteDatabase createOrOpeanData(Context context) {
        // Either field being null forces a reopen, so a live helper whose handle was cleared is
        // reused instead of rebuilt.
        if (dbOpenHelper == null || mSQLiteDatabase == null) {
            if (dbOpenHelper == null) {
                dbOpenHelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
            }

            try {
                // Opening may run DBOpenHelper.onCreate or onUpgrade first, because the helper
                // compares the stored schema version with DB_VERSION at this point.
                mSQLiteDatabase = dbOpenHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                // If the writable open throws SQLiteException, the handle can be read-only; writes
                // through it then fail in the callers' execSQL and return their failure results.
                mSQLiteDatabase = dbOpenHelper.getReadableDatabase();
            }
        }
        return mSQLiteDatabase;
    }

    /**
     * Runs any single statement, not only create or drop, and returns 0 on success or 1 when no
     * handle could be opened or execSQL threw SQLException; doUpdate_More returns the same codes.
     */
    public static synchronized int create_deteleTable(String sql_createTable, Context context) {
        int resultInt = 1;
        try {
            if (mSQLiteDatabase == null) {
                createOrOpeanData(context);
            }
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.execSQL(sql_createTable);
                resultInt = 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultInt;
    }

    /**
     * Closes the handle and clears its reference. Methods that test the handle for null then
     * reopen it through createOrOpeanData, because the helper becomes null.
     */
    public static synchronized void closeAllSql() {
        try {
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
                mSQLiteDatabase = null;
            }
            if (dbOpenHelper != null) {
                dbOpenHelper.close();
                dbOpenHelper = null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers whether sqlite_master lists a table with the trimmed name; a null name returns false
     * without opening the database, and any exception also gives false.
     */
    public synchronized static boolean tabIsExist(String tabName, Context context) {
        boolean result = false;
        if (tabName == null) {
            return result;
        }
        try {
            if (mSQLiteDatabase == null) {
                createOrOpeanData(context);
            }
            if (mSQLiteDatabase == null) {
                return result;
            }
            // The name is bound as a parameter and compared with =, which in SQLite is
            // case-sensitive by default, so tabIsExist("CARNUM") is false while
            // tabIsExist("carnum") matches the table onCreate makes.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[]{tabName.trim()});
            try {
                // count(*) always yields exactly one row, so a count above zero is the only way to
                // get true.
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        return true;
                    }
                }
            } finally {
                // Runs on every exit from the try, including the early return true, so the cursor
                // is never left open.
                closeCursor(cursor);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Checks only for a file at the app's database path for that name; it does not open or
     * validate it, and dbName need not equal DB_NAME.
     */
    public synchronized static boolean DBexist(Context mContext, String dbName) {
        File dbFile = mContext.getDatabasePath(dbName);
        if (dbFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts null so callers can close a cursor that rawQuery never returned.
     */
    private static synchronized void closeCursor(Cursor cur) {
        if (null != cur) {
            try {
                cur.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies every row into a DBModel, storing each column's text under its column index; two rows
     * of three columns give two DBModels with items 0, 1 and 2. No handle, a failed query or zero
     * rows give an empty list.
     */
    public static ArrayList<DBModel> doQuery_array(String sql, String[] selectionArgs, Context context) {
        ArrayList<DBModel> array = new ArrayList<>();
        Cursor _cur = null;
        try {
            if (null == mSQLiteDatabase) {
                createOrOpeanData(context);
            }
            if (null == mSQLiteDatabase) {
                return array;
            }
            _cur = mSQLiteDatabase.rawQuery(sql, selectionArgs);
        } catch (SQLException e) {
            closeCursor(_cur);
            e.printStackTrace();
        }
        // _cur stays null when rawQuery threw, so there is nothing to read or close.
        if (_cur == null) {
            return array;
        }
        int resultCoounts = countRows(_cur);
        // countRows runs the query; zero rows or a failed move returns the empty list after
        // closing the cursor.
        if (resultCoounts == 0 || !_cur.moveToFirst()) {
            closeCursor(_cur);
            return array;
        }
        // After the check above this moveToFirst succeeds, so the first row is copied here and the
        // while loop copies the rest in order.
        if (_cur.moveToFirst()) {
            DBModel into = new DBModel();
            for (int i = 0; i < _cur.getColumnCount(); i++) {
                into.setItem(i, _cur.getString(i));
            }
            array.add(into);
            while (_cur.moveToNext()) {
                DBModel into1 = new DBModel();
                for (int j = 0; j < _cur.getColumnCount(); j++) {
                    into1.setItem(j, _cur.getString(j));
                }
                array.add(into1);
            }
        }
        // Closed only after every row is copied, because DBModel holds strings, not the cursor.
        closeCursor(_cur);
        return array;
    }

    /**
     * Returns column 0 of the first row as an int, for example 5 for "select count(*) from
     * ORDER_DET" when that table has five rows; no handle, a failed query or no rows give 0. The
     * sql string takes no bound arguments.
     */
    public synchronized static int getTableCount(String sql, Context context) {
        int opBillNum_result = 0;
        Cursor _cur = null;
        try {
            if (null == mSQLiteDatabase) {
                createOrOpeanData(context);
            }
            if (null == mSQLiteDatabase) {
                return opBillNum_result;
            }
            _cur = mSQLiteDatabase.rawQuery(sql, null);
        } catch (SQLException e) {
            closeCursor(_cur);
            e.printStackTrace();
        }
        if (_cur == null) {
            return opBillNum_result;
        }
        int resultCoounts = countRows(_cur);
        // When the query yields rows and the cursor can move to the first one, its first column is
        // the result; otherwise the cursor is closed and 0 is returned.
        if (resultCoounts == 0 || !_cur.moveToFirst()) {
            closeCursor(_cur);
            return opBillNum_result;
        } else if (_cur.moveToFirst()) {
            int count = _cur.getInt(0);
            closeCursor(_cur);
            return count;
        }
        closeCursor(_cur);
        return opBillNum_result;
    }

    /**
     * Returns the first column of the first row as text, or "" when there is no handle, the query
     * fails or it yields no rows; later rows and columns are ignored.
     */
    public synchronized static String doQuery_String(String sql, Context context) {
        String opBillNum_result = "";
        Cursor _cur = null;
        try {
            if (null == mSQLiteDatabase) {
                createOrOpeanData(context);
            }
            if (null == mSQLiteDatabase) {
                return opBillNum_result;
            }
            _cur = mSQLiteDatabase.rawQuery(sql, null);
        } catch (SQLException e) {
            closeCursor(_cur);
            e.printStackTrace();
        }
        if (_cur == null) {
            return opBillNum_result;
        }
        // The row count is read before moving, and countRows turns a failure during the query into
        // zero rows, so the method returns "".
        int resultCoounts = countRows(_cur);
        if (resultCoounts == 0 || !_cur.moveToFirst()) {
            closeCursor(_cur);
            return opBillNum_result;
        } else if (_cur.moveToFirst()) {
            opBillNum_result = _cur.getString(0);
        }
        closeCursor(_cur);
        return opBillNum_result;
    }

    /**
     * Same steps and results as doQuery_String.
     */
    public synchronized static String doQuery_String2(String sql, Context context) {
        String opBillNum_result = "";
        Cursor _cur = null;
        try {
            if (mSQLiteDatabase == null) {
                createOrOpeanData(context);
            }
            if (mSQLiteDatabase == null) {
                return opBillNum_result;
            }
            _cur = mSQLiteDatabase.rawQuery(sql, null);
        } catch (SQLException e) {
            closeCursor(_cur);
            e.printStackTrace();
        }
        if (_cur == null) {
            return opBillNum_result;
        }
        int resultCoounts = countRows(_cur);
        if (resultCoounts == 0 || !_cur.moveToFirst()) {
            closeCursor(_cur);
            return opBillNum_result;
        } else if (_cur.moveToFirst()) {
            opBillNum_result = _cur.getString(0);
        }
        closeCursor(_cur);
        return opBillNum_result;
    }

    /**
     * getCount runs the query. A query that fails there is logged and counts as no rows, so the
     * caller closes the cursor and returns its empty result.
     */
    private static int countRows(Cursor cursor) {
        try {
            return cursor.getCount();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns true after execSQL completes, and false when no handle could be opened or an
     * Exception was thrown; the exception is printed, not rethrown.
     */
    public synchronized static boolean doUpdate(String sql, Context context) {
        boolean result = false;
        try {
            if (mSQLiteDatabase == null) {
                createOrOpeanData(context);
            }
            if (mSQLiteDatabase == null) {
                return result;
            }
            mSQLiteDatabase.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } catch (Error er) {
        }
        return true;
    }

    /**
     * Catches only SQLException, so other exceptions from opening or running reach the caller
     * instead of becoming code 1.
     */
    public synchronized static int doUpdate_More(String sql, Context context) {
        int resultInt = 1;
        try {
            if (mSQLiteDatabase == null) {
                createOrOpeanData(context);
            }
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.execSQL(sql);
                resultInt = 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultInt;
    }

    /**
     * Holds one CREATE TABLE string per table. SQLiteOpenHelper calls onCreate for a new file and
     * onUpgrade when the stored version is below DB_VERSION, and it runs both inside one
     * transaction, so a failing statement rolls back the whole step.
     */
    public static class DBOpenHelper extends SQLiteOpenHelper {
        /**
         * carnum has no primary key, so the same member and card pair can be inserted more than
         * once.
         */
        private final String DB_CARD_NUM = "create table if not exists carnum (MEMBER_AUTO_ID text,CARDNUM text)";
        private final String DB_CREATE_COMMON_DATA = "create table if not exists COMMON_DATA (COMMON_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, COMMON_CATEGORY text, COMMON_TEXT text, COOMON_PIC text, DELETE_FLAG text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        private final String DB_CREATE_FABRIC_BASIC_INFO = "create table if not exists FABRIC_BASIC_INFO (FABRIC_ID INTEGER PRIMARY KEY AUTOINCREMENT, FABRIC_NO text, FABRIL_MATERIAL text, FABRIC_PATTERN text, FABRIC_COLOR text, FABRIC_NAME text, FABRIC_PRICE text, FABRIC_DATE text, POPULARITY int, SALE_COUNT int, LINE_NO text, DELETE_FLAG text, ORDER_BY text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        private String DB_CREATE_FABRIC_TYPE = "create table if not exists FABRIC_TYPE (FAB_TYPE_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, FABRIC_ID int, ITEM_AUTO_ID_CATE int, ITEM_AUTO_ID_TYPE int, PRO_NO text, LINE_NO text, DELETE_FLAG text, ORDER_BY text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        private final String DB_CREATE_FABRIC_TYPE_PIC = "create table if not exists FABRIC_TYPE_PIC (TYPE_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, FAB_TYPE_AUTO_ID int, PIC_NAME text, PIC_DES text, PIC_ADD text, MAIN_FLAG text, DELETE_FLAG text, ORDER_BY text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        /**
         * ENSHRINE_PIC is keyed by the text PIC_PATH, so inserting a second row with an existing
         * path fails with a constraint error.
         */
        private final String DB_CREATE_ENSHRINE_PIC = "create table if not exists ENSHRINE_PIC (PIC_PATH text PRIMARY KEY, PRICE text, PATTERN text, MCOATNAME_ID text, MFABRIC_ID text, CREATE_DATE text, BANXINGID text)";
        private final String DB_CREATE_FABRIC_PIC = "create table if not exists FABRIC_PIC (FAB_PIC_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, ITEM_AUTO_ID_CATE int, FABRIC_ID int, PIC_NAME text, PIC_DES text, PIC_ADD text, MAIN_FLAG text, DELETE_FLAG text, ORDER_BY text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        private final String DB_CREATE_FABRIC_PRICE = "create table if not exists FABRIC_PRICE (FAB_PRC_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, FABRIC_ID int, ITEM_AUTO_ID_CATE int, PRICE text, DELETE_FLAG text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        private final String DB_CREATE_MEMBER_HISTORY = "create table if not exists MEMBER_HISTORY (HIS_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, MEMBER_AUTO_ID int, FABRIC_NO text, FABRIL_MATERIAL text, FABRIC_PRICE text, ITEM_AUTO_ID_CATE int, FABRIC_ID int, HIS_DATE text, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text,FABRIC_NAME text)";
        private final String DB_CREATE_MEMBER_INFO = "create table if not exists MEMBER_INFO (MEMBER_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, MEM_MOBILE text, MEM_PASS text, MEM_CONTACE text, MEN_DATE text, DELETE_FLAG text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        private final String DB_CREATE_MEMBER_PROPOSE = "create table if not exists MEMBER_PROPOSE (PRO_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, MEMBER_AUTO_ID int, PRO_CATEGORY int, PRO_CONTEXT text, PRO_DATE text, PRO_CONTACT text, DELETE_FLAG text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        private final String DB_CREATE_NEWS_INFO = "create table if not exists NEWS_INFO (NEWS_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, NEWS_CATEGORY int, NEWS_TITLE text, MAIN_CONTEXT text, DET_CONTEXT text, NEWS_DATE text, MAIN_PIC text, DET_PIC_1 text, DET_PIC_2 text, DET_PIC_3 text, JUMP_CATEGORY int, NEWS_ID int, ITEM_AUTO_ID_CATE int, FABRIC_ID int, FAB_TYPE_AUTO_ID int, DELETE_FLAG text, VERSION int, ORDER_BY int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        private final String DB_CREATE_ORDER_BASIC_INFO = "create table if not exists ORDER_BASIC_INFO (ORDER_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, ORDER_ID text, MEMBER_AUTO_ID int, ORD_DATE text, ORD_TIME text, ORD_STATUS text, DELETE_FLAG text, ORDER_BY text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        private final String DB_CREATE_ORDER_DET = "create table if not exists ORDER_DET (ORD_DET_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, MEMBER_AUTO_ID text, TYPE_AUTO_ID int, FABRIC_NAME text, FABRIL_MATERIAL text, ITEM_AUTO_ADD text, PRO_TYPE int,  PRO_NO text, GOOD_NO text, FABRIC_NO text, BX text, COMMIT_COUNT int, PRICE text, XK_CHAR text, XK_FONT text, LK_CHAR text, LK_FONT text, PEP text, DET_ADD text, MOBILE text, PIC_ADD text, HEIGHT text, IS_HIGH_GET text, HG_LK text, HG_XK text, DELETE_FLAG text, ORDER_BY text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text, YOUHUI_TYPE text, YOUHUI_CARDNUM text, BALANCE text, IS_XM_SERVICE text, XM_CATEGORY text, XM_DET text, XM_PRICE text, IS_MT_SERVICE text, MT_PRICE text,USER_REMARK text,IS_OLD_CUSTOM text)";
        private final String DB_CREATE_TAKEIMAGE_PIC = "create table if not exists TAKEIMAGE_PIC (TAKEIMAGE_PIC_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, COMMON_CATEGORY text, COMMON_TEXT text, MEMBER_AUTO_ID text, DELETE_FLAG text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text)";
        /**
         * temple repeats every ORDER_DET column and adds flowpath at the end, so code that copies
         * rows between the two tables must name its columns.
         */
        private final String DB_CREATE_TEMPLE = "create table if not exists temple (ORD_DET_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, MEMBER_AUTO_ID text, TYPE_AUTO_ID int, FABRIC_NAME text, FABRIL_MATERIAL text, ITEM_AUTO_ADD text, PRO_TYPE int,  PRO_NO text, GOOD_NO text, FABRIC_NO text, BX text, COMMIT_COUNT int, PRICE text, XK_CHAR text, XK_FONT text, LK_CHAR text, LK_FONT text, PEP text, DET_ADD text, MOBILE text, PIC_ADD text, HEIGHT text, IS_HIGH_GET text, HG_LK text, HG_XK text, DELETE_FLAG text, ORDER_BY text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text, YOUHUI_TYPE text, YOUHUI_CARDNUM text, BALANCE text, IS_XM_SERVICE text, XM_CATEGORY text, XM_DET text, XM_PRICE text, IS_MT_SERVICE text, MT_PRICE text,USER_REMARK text,IS_OLD_CUSTOM text, flowpath text)";
        private final String DATE_ITEM_MAIN = "create table if not exists DATE_ITEM_MAIN (ITEM_AUTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, PARENT_ID text, ITEM_CATEGORY text, ITEM_DES text, ITEM_VALUE text, ITEM_TEXT text, ITEM_PIC text, DELETE_FLAG text, ORDER_BY text, VERSION int, REMARK text, CREATOR text, CREATE_DATE text, UPDATOR text, UPDATE_DATE text,ATTACH_FLAG text)";

        public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Each statement uses "if not exists", so running it on a file that already holds some of
         * these tables skips those tables and keeps their rows; no foreign keys are declared, so
         * the order does not matter.
         */
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DB_CREATE_MEMBER_INFO);
            db.execSQL(DB_CREATE_MEMBER_HISTORY);
            db.execSQL(DB_CREATE_MEMBER_PROPOSE);
            db.execSQL(DB_CREATE_COMMON_DATA);
            db.execSQL(DB_CREATE_NEWS_INFO);
            db.execSQL(DATE_ITEM_MAIN);
            db.execSQL(DB_CREATE_ORDER_BASIC_INFO);
            db.execSQL(DB_CREATE_FABRIC_TYPE_PIC);
            db.execSQL(DB_CREATE_FABRIC_TYPE);
            db.execSQL(DB_CREATE_FABRIC_BASIC_INFO);
            db.execSQL(DB_CREATE_FABRIC_PIC);
            db.execSQL(DB_CREATE_FABRIC_PRICE);
            db.execSQL(DB_CREATE_ORDER_DET);
            db.execSQL(DB_CREATE_TAKEIMAGE_PIC);
            db.execSQL(DB_CREATE_ENSHRINE_PIC);
            db.execSQL(DB_CREATE_TEMPLE);
            db.execSQL(DB_CARD_NUM);
        }

        /**
         * The same drop-and-recreate path runs for any version step, whether from 22 or from 5 up
         * to 23; the two versions are only logged.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            deleAllTable(db, oldVersion, newVersion);
            onCreate(db);
        }

        private void deleAllTable(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Prints the new and old versions to standard output before the drops.
            System.out.println(String.valueOf(newVersion) + "-newVersion--oldVersion-" + oldVersion);
            // Each drop uses "if exists", so a table missing from an older schema does not throw
            // and end the upgrade transaction.
            db.execSQL("DROP TABLE IF EXISTS MEMBER_HISTORY");
            db.execSQL("DROP TABLE IF EXISTS MEMBER_INFO");
            db.execSQL("DROP TABLE IF EXISTS MEMBER_PROPOSE");
            db.execSQL("DROP TABLE IF EXISTS COMMON_DATA");
            db.execSQL("DROP TABLE IF EXISTS NEWS_INFO");
            db.execSQL("DROP TABLE IF EXISTS DATE_ITEM_MAIN");
            db.execSQL("DROP TABLE IF EXISTS ORDER_BASIC_INFO");
            db.execSQL("DROP TABLE IF EXISTS FABRIC_TYPE_PIC");
            db.execSQL("DROP TABLE IF EXISTS FABRIC_TYPE");
            db.execSQL("DROP TABLE IF EXISTS FABRIC_BASIC_INFO");
            db.execSQL("DROP TABLE IF EXISTS FABRIC_PIC");
            db.execSQL("DROP TABLE IF EXISTS FABRIC_PRICE");
            db.execSQL("DROP TABLE IF EXISTS ORDER_DET");
            db.execSQL("DROP TABLE IF EXISTS TAKEIMAGE_PIC");
            db.execSQL("DROP TABLE IF EXISTS ENSHRINE_PIC");
            db.execSQL("DROP TABLE IF EXISTS temple");
            db.execSQL("DROP TABLE IF EXISTS carnum");
            String ziduan="SELECT * FROM sqlite_master WHERE tbl_name='MEMBER_INFO' AND sql LIKE '%DFFJ%'";
            if(doQuery(db,ziduan)) {
                db.execSQL("ALTER TABLE 'MEMBER_INFO' ADD 'DFFJ' VARCHAR(20)");
            }
        }
        // Always answers false, and closes the cursor either way.
        private boolean doQuery(SQLiteDatabase db,String sql){
            Cursor _cur = null;
            try {
                _cur = db.rawQuery(sql, null);
                if(_cur==null)return false;
                }  catch (SQLException e) {
                closeCursor(_cur);
                e.printStackTrace();
                return false;
            }
            // getCount runs the query here, outside the try, so an SQLException raised at this
            // point goes to the caller.
            int resultCoounts = _cur.getCount();
            if (resultCoounts == 0 || !_cur.moveToFirst()) {
                closeCursor(_cur);
                return false;
            }
            closeCursor(_cur);
            return false;
        }
    }
}
