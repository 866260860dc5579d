/*
 * Small replacement for the rest of AT Internet's page-tagging library: the SQLite store of the hits that
 * could not be sent, oldest first.
 */
package com.at;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ATDbHelper extends SQLiteOpenHelper {
	private static final String TABLE = "hits";
	private SQLiteDatabase database;

	public ATDbHelper(Context context) {
		super(context, "attag.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, timestamp INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		database = db;
	}

	public synchronized boolean isOpen() {
		return database != null && database.isOpen();
	}

	public synchronized void insertUrl(String url) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("timestamp", System.currentTimeMillis());
		getWritableDatabase().insert(TABLE, null, values);
	}

	public void insertUrl(ATTagOperation operation) {
		insertUrl(operation.getUrl());
	}

	public synchronized void deleteUrl(int id) {
		getWritableDatabase().delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}

	public synchronized void deleteUrls(int count) {
		getWritableDatabase().execSQL("DELETE FROM " + TABLE + " WHERE id IN (SELECT id FROM " + TABLE
				+ " ORDER BY id LIMIT ?)", new Object[] { count });
	}

	public synchronized ArrayList<ATTagOperation> getWaitTask() {
		ArrayList<ATTagOperation> operations = new ArrayList<ATTagOperation>();
		Cursor cursor = getWritableDatabase().query(TABLE, new String[] { "id", "url" }, null, null, null, null,
				"id");
		try {
			while (cursor.moveToNext()) {
				operations.add(new ATTagOperation(cursor.getString(1), true, cursor.getInt(0)));
			}
		} finally {
			cursor.close();
		}
		return operations;
	}

	public synchronized int getCount() {
		return (int) DatabaseUtils.queryNumEntries(getWritableDatabase(), TABLE);
	}

	/** The time of the hit at that place, oldest first from 0, in epoch milliseconds; null past the end. */
	public synchronized String getHitTimestamp(int row) {
		Cursor cursor = getWritableDatabase().rawQuery("SELECT timestamp FROM " + TABLE + " ORDER BY id LIMIT 1 OFFSET ?",
				new String[] { String.valueOf(row) });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
