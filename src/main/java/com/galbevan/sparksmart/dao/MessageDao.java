/*
 * Writes message records to the xhy_msgs_v1 table of the MessageDB database and reads them back as
 * MessageBean objects, scoping most reads and deletes to one account. The account is captured
 * once, in the constructor, and every later call uses that value. Each method opens the database,
 * runs its statements and closes it before returning, so no connection is held between calls.
 * Reads come back newest first by _id in several forms: a first page, an offset page, or up to 20
 * rows filtered by time range and text.
 */
package com.galbevan.sparksmart.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galbevan.sparksmart.BaseApplication;
import com.galbevan.sparksmart.db.MessageDB;
import com.galbevan.sparksmart.model.MessageBean;
import com.galbevan.sparksmart.utils.SPUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageDao {

    /**
     * Helper created per DAO; each method obtains and closes its own database handle.
     */
    private MessageDB message_db;
    private Context context;
    /**
     * Value SPUtils returns for "login_name" from the application context (not the passed
     * context); stored on each inserted row and bound into the account filters.
     */
    private String account;

    public MessageDao(Context context) {
        this.account = SPUtils.getString(BaseApplication.mContext, "login_name");
        message_db = new MessageDB(context);
        this.context = context;
    }

    /**
     * The row's _id comes from the table's autoincrement, which is what the newest-first ordering
     * in the read methods relies on.
     */
    public void addMessage(MessageBean mMessageBean) {
        SQLiteDatabase db = message_db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("things", mMessageBean.getThings());
        values.put("opentime", mMessageBean.getOpenTime());
        values.put("device_name", mMessageBean.getDeviceName());
        values.put("snap_url", mMessageBean.getSnapUrl());
        values.put("vedio_url", mMessageBean.getVedioUrl());
        values.put("device_serialnumber", mMessageBean.getDeviceSerialNumber());
        values.put("account", account);
        db.insert("xhy_msgs_v1", null, values);
        db.close();
    }

    /**
     * For each bean, deletes every row of this account with an equal opentime, so rows sharing an
     * opentime are removed together; an empty list only opens and closes the database.
     */
    public void deleteOneItem(CopyOnWriteArrayList<MessageBean> messageBeans) {
        SQLiteDatabase db = message_db.getWritableDatabase();
        for (int i = 0; i < messageBeans.size(); i++) {
            db.delete("xhy_msgs_v1", "account =? and opentime=?",
                    new String[]{account, messageBeans.get(i).getOpenTime()});
        }
        db.close();
    }

    /**
     * Same per-opentime delete as deleteOneItem, but accepts any List.
     */
    public void deleteItems(List<MessageBean> messageBeans) {
        SQLiteDatabase db = message_db.getWritableDatabase();
        for (int i = 0; i < messageBeans.size(); i++) {
            db.delete("xhy_msgs_v1", "account =? and opentime=?",
                    new String[]{account, messageBeans.get(i).getOpenTime()});
        }
        db.close();
    }

    public void deleteAll() {
        SQLiteDatabase db = message_db.getWritableDatabase();
        // Removes every row of this account, like the per-account deletes.
        db.delete("xhy_msgs_v1", "account =?", new String[]{account});
        db.close();
    }

    /**
     * Drops the whole table for all accounts instead of deleting rows, so later statements against
     * xhy_msgs_v1 fail until the table is created again.
     */
    public void deleteAllItem() {
        SQLiteDatabase db = message_db.getWritableDatabase();
        db.execSQL("drop table xhy_msgs_v1");
        db.close();
    }

    public void upgradeItem() {

    }

    public void seachOneItem() {

    }

    /**
     * No ORDER BY here, and device_serialnumber is not read, so the serial number is left unset on
     * each bean.
     */
    public List<MessageBean> searchAllItem() {
        List<MessageBean> mMessageBeans = new CopyOnWriteArrayList<>();
        SQLiteDatabase db = message_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from xhy_msgs_v1 where account =? ", new String[]{account});
        MessageBean mMessageBean;
        while (cursor.moveToNext()) {
            mMessageBean = new MessageBean();
            mMessageBean.setSnapUrl(cursor.getString(cursor.getColumnIndex("snap_url")));
            mMessageBean.setOpenTime(cursor.getString(cursor.getColumnIndex("opentime")));
            mMessageBean.setThings(cursor.getString(cursor.getColumnIndex("things")));
            mMessageBean.setVedioUrl(cursor.getString(cursor.getColumnIndex("vedio_url")));
            mMessageBean.setDeviceName(cursor.getString(cursor.getColumnIndex("device_name")));
            mMessageBeans.add(mMessageBean);
        }
        cursor.close();
        db.close();
        return mMessageBeans;
    }

    /**
     * Returns the newest requestRecordNum rows of the account; for example, 10 requested from 25
     * rows gives the ten highest _id values. page_count caps the result at the same count even if
     * the cursor returns more.
     */
    public CopyOnWriteArrayList<MessageBean> firstTimeGetItem(int requestRecordNum) {
        CopyOnWriteArrayList<MessageBean> mMessageBeans = new CopyOnWriteArrayList<>();
        SQLiteDatabase db = message_db.getReadableDatabase();
        // select * from table where account =? order by id desc limit 0,n 从第一条开始查询.
        Cursor cursor = db.rawQuery("select * from xhy_msgs_v1 where account =? order by _id desc limit ?, ?", new String[]{account, 0 + "", requestRecordNum+""});
        MessageBean mMessageBean;
        int page_count = 0;
        while (cursor.moveToNext()) {
            if (page_count < requestRecordNum) {
                page_count++;
                mMessageBean = new MessageBean();
                mMessageBean.setSnapUrl(cursor.getString(cursor.getColumnIndex("snap_url")));
                mMessageBean.setOpenTime(cursor.getString(cursor.getColumnIndex("opentime")));
                mMessageBean.setThings(cursor.getString(cursor.getColumnIndex("things")));
                mMessageBean.setVedioUrl(cursor.getString(cursor.getColumnIndex("vedio_url")));
                mMessageBean.setDeviceName(cursor.getString(cursor.getColumnIndex("device_name")));
                int de = cursor.getInt(cursor.getColumnIndex("device_serialnumber"));
                mMessageBean.setDeviceSerialNumber(de);
                mMessageBeans.add(mMessageBean);
            } else {
                break;
            }
        }
        cursor.close();
        db.close();
        return mMessageBeans;
    }

    /**
     * pageNumber is bound as the LIMIT offset, a row count rather than a page index: pageNumber 20
     * with number 10 skips the 20 newest rows and returns the next 10.
     */
    public CopyOnWriteArrayList<MessageBean> getItemFrom(int pageNumber, int number) {
        CopyOnWriteArrayList<MessageBean> mMessageBeans = new CopyOnWriteArrayList<>();
        SQLiteDatabase db = message_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from xhy_msgs_v1 where account =? order by _id desc limit ? , ?", new String[]{account, pageNumber+"", number+""});
        MessageBean mMessageBean;
        while (cursor.moveToNext()) {
            mMessageBean = new MessageBean();
            mMessageBean.setSnapUrl(cursor.getString(cursor.getColumnIndex("snap_url")));
            mMessageBean.setOpenTime(cursor.getString(cursor.getColumnIndex("opentime")));
            mMessageBean.setThings(cursor.getString(cursor.getColumnIndex("things")));
            mMessageBean.setVedioUrl(cursor.getString(cursor.getColumnIndex("vedio_url")));
            mMessageBean.setDeviceName(cursor.getString(cursor.getColumnIndex("device_name")));
            int de = cursor.getInt(cursor.getColumnIndex("device_serialnumber"));
            mMessageBean.setDeviceSerialNumber(de);
            mMessageBeans.add(mMessageBean);
        }
        cursor.close();
        db.close();
        return mMessageBeans;
    }

    /**
     * Unlike the other reads, this one has no account filter: it returns every account's rows,
     * newest first, without serial numbers.
     */
    public List<MessageBean> getAllItem() {
        List<MessageBean> mMessageBeans = new CopyOnWriteArrayList<>();
        SQLiteDatabase db = message_db.getReadableDatabase();
        Cursor cursor = db.query("xhy_msgs_v1", null, null, null, null, null, "_id" + " desc");
        MessageBean mMessageBean;
        while (cursor.moveToNext()) {
            mMessageBean = new MessageBean();
            mMessageBean.setSnapUrl(cursor.getString(cursor.getColumnIndex("snap_url")));
            mMessageBean.setOpenTime(cursor.getString(cursor.getColumnIndex("opentime")));
            mMessageBean.setThings(cursor.getString(cursor.getColumnIndex("things")));
            mMessageBean.setVedioUrl(cursor.getString(cursor.getColumnIndex("vedio_url")));
            mMessageBean.setDeviceName(cursor.getString(cursor.getColumnIndex("device_name")));
            mMessageBeans.add(mMessageBean);
        }
        cursor.close();
        db.close();
        return mMessageBeans;
    }

    /**
     * count(1) produces one row, so the loop reads it once; if the cursor were empty the result
     * would stay 0.
     */
    public int getTotalRows() {
        int totalRecord = 0;
        SQLiteDatabase db = message_db.getReadableDatabase();
        // Counts rows of this account only, matching the account-filtered queries.
        Cursor cursor = db.rawQuery("select count(1) from xhy_msgs_v1 where account =?", new String[]{account});
        while (cursor.moveToNext()) {
            totalRecord = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return totalRecord;
    }

    /**
     * Returns up to 20 rows older than a given item. The base is the newest row of this account
     * whose opentime equals messageBean's. Older rows are then scanned newest first, and only
     * those inside the time range and matching searchLack in things are kept.
     */
    public List<MessageBean> getSelect20Item(MessageBean messageBean, String startTime, String endTime, String searchLack) {
        List<MessageBean> mMessageBeans = new CopyOnWriteArrayList<>();
        SQLiteDatabase db = message_db.getReadableDatabase();
        // 先拿id为基准转换成时间格式. 从表头查询id为基准的记录(全部). 去掉超过指定时间范围的. 最后得到20条记录.
        Cursor cursor = db.rawQuery("select * from xhy_msgs_v1 where account =? and opentime = ? order by _id desc ", new String[]{account, messageBean.getOpenTime()});
        int standard_id = 0;
        if (cursor.moveToNext()) {
            // Column 0 is _id, because the table is created with _id first.
            standard_id = cursor.getInt(0);
        } else {
            // With no matching row the base stays 0, so only rows whose _id is below 0 would
            // qualify.
            standard_id = 0;
        }
        // Rows older than the base row, newest first.
        Cursor cursor1 = db.rawQuery("select * from xhy_msgs_v1 where account =? and  _id < ? order by _id desc", new String[]{account, standard_id+""});
        MessageBean mMessageBean;
        while (cursor1.moveToNext()) {
            // The size is checked before each row is read, so skipped rows do not count; scanning
            // goes on until 20 are kept or the cursor ends.
            if (mMessageBeans.size() < 20) {
                mMessageBean = new MessageBean();
                mMessageBean.setSnapUrl(cursor1.getString(cursor1.getColumnIndex("snap_url")));
                mMessageBean.setOpenTime(cursor1.getString(cursor1.getColumnIndex("opentime")));
                mMessageBean.setThings(cursor1.getString(cursor1.getColumnIndex("things")));
                mMessageBean.setVedioUrl(cursor1.getString(cursor1.getColumnIndex("vedio_url")));
                mMessageBean.setDeviceName(cursor1.getString(cursor1.getColumnIndex("device_name")));
                // Strips every '-', ':' and space, then drops the last two characters; for example
                // "12:34:56" becomes "123456" and then "1234". startTime and endTime must be digit
                // strings of the same shape, or parseLong throws NumberFormatException.
                String deleteline = mMessageBean.getOpenTime().replace("-", "").replace(":", "").replace(" ", "");
                String open = deleteline.substring(0, deleteline.length() - 2);
                // Both bounds are exclusive here, so a row equal to startTime or endTime is
                // skipped.
                if (! (Long.parseLong(startTime.toString().trim()) < Long.parseLong(open.toString().trim()) &&
                        Long.parseLong(endTime.toString().trim()) > Long.parseLong(open.toString().trim()))) {
                    continue;
                } else {
                    if (searchLack == null || searchLack.equals("")) {
                        mMessageBeans.add(mMessageBean);
                    } else {
                        // Text search is on things, so things must be non-null whenever searchLack
                        // is non-empty.
                        if (mMessageBean.getThings().contains(searchLack)) {
                            mMessageBeans.add(mMessageBean);
                        } else {
                            continue;
                        }
                    }
                }
            } else {
                break;
            }
        }
        cursor1.close();
        cursor.close();
        db.close();
        return mMessageBeans;
    }

    /**
     * Same scan as getSelect20Item, but it starts from the newest row of the account, uses
     * inclusive bounds, and matches searchLack against the device name. A searchLack that is blank
     * after trim means no text filter.
     */
    public List<MessageBean> getSelectFirst20Item(String startTime, String endTime, String searchLack) {
        List<MessageBean> mMessageBeans = new CopyOnWriteArrayList<>();
        SQLiteDatabase db = message_db.getReadableDatabase();
        // 从最新的记录开始查询, 去掉超过指定时间范围的. 最后得到20条记录.
        Cursor cursor = db.rawQuery("select * from xhy_msgs_v1 where account =?  order by _id desc", new String[]{account});
        MessageBean mMessageBean;
        while (cursor.moveToNext()) {
            if (mMessageBeans.size() < 20) {
                mMessageBean = new MessageBean();
                mMessageBean.setSnapUrl(cursor.getString(cursor.getColumnIndex("snap_url")));
                mMessageBean.setOpenTime(cursor.getString(cursor.getColumnIndex("opentime")));
                mMessageBean.setThings(cursor.getString(cursor.getColumnIndex("things")));
                mMessageBean.setVedioUrl(cursor.getString(cursor.getColumnIndex("vedio_url")));
                mMessageBean.setDeviceName(cursor.getString(cursor.getColumnIndex("device_name")));
                String deleteline = mMessageBean.getOpenTime().replace("-", "").replace(":", "").replace(" ", "");
                String open = deleteline.substring(0, deleteline.length() - 2);
                if (Long.parseLong(startTime.toString().trim()) <= Long.parseLong(open.toString().trim()) &&
                        Long.parseLong(endTime.toString().trim()) >= Long.parseLong(open.toString().trim())) {
                    if (searchLack == null || searchLack.trim().equals("")) {
                        mMessageBeans.add(mMessageBean);
                    } else {
                        // A null device name makes the row count as not matching, rather than
                        // calling contains on null.
                        if (mMessageBean.getDeviceName() != null && mMessageBean.getDeviceName().contains(searchLack)) {
                            mMessageBeans.add(mMessageBean);
                        } else {
                            continue;
                        }
                    }
                }
            } else {
                break;
            }
        }
        cursor.close();
        db.close();
        return mMessageBeans;
    }
}
