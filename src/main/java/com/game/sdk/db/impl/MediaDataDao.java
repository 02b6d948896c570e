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
public class MediaDataDao {
    private static final String DB_NAME = "media_data.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "media_data";

    private static MediaDataDao instance;
    private final SQLiteOpenHelper helper;

    private MediaDataDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " ("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "eventType INTEGER NOT NULL, "
                        + "userType TEXT, "
                        + "payChannel TEXT, "
                        + "money TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized MediaDataDao getInstance(Context context) {
        if (instance == null) {
            instance = new MediaDataDao(context);
        }
        return instance;
    }

    /** Stores an event; the bean gets the new row's id. */
    public synchronized void insertData(MediaDataDbBean bean) {
        ContentValues values = new ContentValues();
        values.put("eventType", bean.getEventType());
        values.put("userType", bean.getUserType());
        values.put("payChannel", bean.getPayChannel());
        values.put("money", bean.getMoney());
        bean.setId(helper.getWritableDatabase().insert(TABLE, null, values));
    }

    /** The oldest {@code limit} events. */
    public synchronized List<MediaDataDbBean> queryData(int limit) {
        List<MediaDataDbBean> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT id, eventType, userType, payChannel, money FROM " + TABLE + " ORDER BY id LIMIT ?",
                new String[]{String.valueOf(limit)});
        try {
            while (c.moveToNext()) {
                MediaDataDbBean bean = new MediaDataDbBean();
                bean.setId(c.getLong(0));
                bean.setEventType(c.getInt(1));
                bean.setUserType(c.getString(2));
                bean.setPayChannel(c.getString(3));
                bean.setMoney(c.getString(4));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Removes a reported event. */
    public synchronized void deleteData(MediaDataDbBean bean) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(bean.getId())});
    }
}
