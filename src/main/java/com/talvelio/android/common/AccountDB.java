package com.talvelio.android.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local store: places chosen for errand orders (name, address, latitude, longitude as
 * text), newest first. A place chosen again moves to the top instead of being listed twice.
 */
public class AccountDB extends SQLiteOpenHelper {
	private static final String DB_NAME = "account.db";
	private static final String TABLE = "place";

	public AccountDB(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address TEXT, lat TEXT, lng TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Columns 0 to 4: _id, name, address, lat, lng. */
	public Cursor select() {
		return getReadableDatabase().query(TABLE, null, null, null, null,
				null, "_id DESC");
	}

	public void insert(String name, String address, String lat, String lng) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM " + TABLE + " WHERE name = ? AND address = ?",
				new Object[] { name, address });
		db.execSQL("INSERT INTO " + TABLE
				+ " (name, address, lat, lng) VALUES (?, ?, ?, ?)",
				new Object[] { name, address, lat, lng });
	}
}
