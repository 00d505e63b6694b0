package liston.shopping;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens alcarro.db, the app's one SQLite file. A new file gets the three tables and the single
 * LITE_OPTION row of a fresh install: skin 1, sound 1, new 1 (the welcome dialog), count 0 and
 * count2 0.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// Version 1 with an empty onUpgrade: onCreate runs only for a new file, so a raised
		// version would leave existing files on their old tables.
		super(context, "alcarro.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE LITE_ITEM (ID INTEGER PRIMARY KEY, ITEM TEXT, TYPE INTEGER)");
		db.execSQL("CREATE TABLE LITE_SUG_PRODUCT_TRA (ID_PRODUCT INTEGER PRIMARY KEY, NAME TEXT, ID_IDIOM INTEGER)");
		db.execSQL("CREATE TABLE LITE_OPTION (ID INTEGER PRIMARY KEY, skin INTEGER, sound INTEGER, new INTEGER, count INTEGER, count2 INTEGER)");
		// The tests read LITE_OPTION with no WHERE and expect one value, so this must stay the
		// only row.
		db.execSQL("INSERT INTO LITE_OPTION VALUES (1, 1, 1, 1, 0, 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
