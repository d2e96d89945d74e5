/*
 * Wraps the app's SQLite database file and exposes raw SQL execution and querying, with results
 * returned as plain maps and lists. onCreate creates the nx_user table on first open.
 * executeCommand runs any statement and then answers with queryCommand over the whole named table,
 * so the caller sees that table after the change. Both methods report failures by returning a map
 * with a single error_msg entry instead of throwing.
 */
package app.core;

import app.base.BaseActivity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

public final class NxSqliteHelper extends SQLiteOpenHelper {

    public final String createTableSql;

    public NxSqliteHelper(BaseActivity baseActivity) {
        super(baseActivity, "netcells.db", null, 1);
        this.createTableSql =
            "CREATE TABLE IF NOT EXISTS \"nx_user\"( "+
                "id INTEGER PRIMARY KEY, "+
                " user_info TEXT UNIQUE NOT NULL"+
                ");";
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        db.execSQL(this.createTableSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final Object executeCommand(String table, String command) {
        Intrinsics.checkNotNullParameter(table, "table");
        Intrinsics.checkNotNullParameter(command, "command");
        System.out.println("NXSQLiteHelper execute: "+command);
        String selectAll = "select * from "+table;
        // Opening the database sits outside the try, so a failure to open propagates as an
        // exception rather than becoming an error map.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            writableDatabase.execSQL(command);
        } catch (Exception e) {
            HashMap errorMap = new HashMap();
            // String.valueOf turns a null message into the text "null", so error_msg is never
            // null.
            errorMap.put("error_msg", String.valueOf(e.getMessage()));
            return errorMap;
        }
        return queryCommand(selectAll);
    }

    public final Object queryCommand(String command) {
        Intrinsics.checkNotNullParameter(command, "command");
        System.out.println("NXSQLiteHelper query: "+command);
        SQLiteDatabase readableDatabase = getReadableDatabase();
        ArrayList rows = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery(command, null);
            Intrinsics.checkNotNullExpressionValue(cursor, "rawQuery(...)");
            if (cursor.moveToFirst()) {
                do {
                    HashMap row = new HashMap();
                    Iterator columns = ArrayIteratorKt.iterator(cursor.getColumnNames());
                    while (columns.hasNext()) {
                        String column = (String) columns.next();
                        // Every value is read with getString, so numbers arrive as text; for
                        // example, id 3 becomes "3".
                        row.put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
                    }
                    rows.add(row);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            HashMap errorMap = new HashMap();
            errorMap.put("error_msg", String.valueOf(e.getMessage()));
            return errorMap;
        }
        // Exactly one row returns that row's map itself, zero rows give an empty list, and two or
        // more rows give the list. Callers must therefore check whether they got a Map or a List.
        return rows.size() == 1 ? rows.get(0) : rows;
    }

}
