/*
 * Holds SQLite helpers for the lineup table: creating it and stepping through schema upgrades.
 */
package com.hzy.tvmao.model.db;

import android.database.sqlite.SQLiteDatabase;

public class LineupDbHelper {
	
	public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Steps oldVersion up one at a time so that each intermediate version's case would run in
		// order.
		while(oldVersion < newVersion){
			oldVersion++;
			switch(oldVersion){
			}
		}
	}

	public static void createLineupTable(SQLiteDatabase db){
		db.execSQL("CREATE TABLE IF NOT EXISTS lineup(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			"lineup_id INT,sequence INT, channel_id INT, device_id INT," + 
			"country_id CHAR(2), enc_num BOLB, hd TINYINT, hidden TINYINT, fee TINYINT, " +
			"type TINYINT, enc_name BOLB, logo VARCHAR(128));");
	}

}
