/*
 * Stores media-channel events in one SQLite table so they outlive the process until reported.
 * getInstance hands out one helper per process. insertData writes a bean and stamps it with its
 * new row id, queryData reads the oldest rows in insertion order, and deleteData removes a row by
 * that id. All three lock on the same instance, so calls from different threads run one at a time.
 */
package com.game.sdk.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quasanex.app.huov7.model.MediaDataDbBean;

import java.util.ArrayList;
import java.util.List;

/** Media-channel events (login, register, payment) kept on the device until they are reported. */
public class MediaDataDao extends SQLiteOpenHelper {
    private static MediaDataDao instance;

    private MediaDataDao(Context context) {
        // Passes the application context, so the process-wide singleton keeps no Activity alive;
        // the schema is version 1.
        super(context.getApplicationContext(), "media_data.db", null, 1);
    }

    public static synchronized MediaDataDao getInstance(Context context) {
        // Created lazily on the first call; the context given in later calls is ignored.
        if (instance == null) instance = new MediaDataDao(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE media_data (id INTEGER PRIMARY KEY AUTOINCREMENT, eventType INTEGER NOT NULL,"
                + " userType TEXT, payChannel TEXT, money TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertData(MediaDataDbBean bean) {
        ContentValues values = new ContentValues();
        values.put("eventType", bean.getEventType());
        values.put("userType", bean.getUserType());
        values.put("payChannel", bean.getPayChannel());
        values.put("money", bean.getMoney());
        // insert returns the new row id, or -1 if the insert failed; deleteData later matches on
        // this id.
        bean.setId(getWritableDatabase().insert("media_data", null, values));
    }

    /** The oldest {@code limit} events. */
    public synchronized List<MediaDataDbBean> queryData(int limit) {
        List<MediaDataDbBean> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, eventType, userType, payChannel, money FROM media_data ORDER BY id LIMIT ?",
                new String[]{String.valueOf(limit)})) {
            while (c.moveToNext()) {
                MediaDataDbBean bean = new MediaDataDbBean();
                bean.setId(c.getLong(0));
                bean.setEventType(c.getInt(1));
                bean.setUserType(c.getString(2));
                bean.setPayChannel(c.getString(3));
                bean.setMoney(c.getString(4));
                list.add(bean);
            }
        }
        return list;
    }

    public synchronized void deleteData(MediaDataDbBean bean) {
        getWritableDatabase().delete("media_data", "id = ?", new String[]{String.valueOf(bean.getId())});
    }
}
