/*
 * A ContentProvider backed by one SQLite table of fKey/fValue text pairs. insertData writes
 * through the content resolver to this package's own authority, and query, update and delete pass
 * their selection straight to that table. The database file is opened by the helper on first use,
 * not in onCreate.
 */
package sdk.proxy.component.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

/**
 * Keeps the SDK's sandbox records (fKey, fValue) for other apps of the publisher to read.
 * Authority: "<package>.ftprovider".
 */
class FtProvider : ContentProvider() {

    companion object {
        const val TABLE = "ft_info"

        /**
         * None of the provider methods read the uri they are given, so any path under the
         * authority reaches the one table.
         */
        @JvmStatic
        fun uri(context: Context): Uri = Uri.parse("content://${context.packageName}.ftprovider/$TABLE")

        @JvmStatic
        fun insertData(context: Context, values: ContentValues) {
            context.contentResolver.insert(uri(context), values)
        }
    }

    private lateinit var helper: SQLiteOpenHelper

    override fun onCreate(): Boolean {
        // The schema is at version 1 and onUpgrade is empty, so raising the version would leave
        // the old table as it is.
        helper = object : SQLiteOpenHelper(context, "ft_provider.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                // fKey is the primary key, which is what lets insert replace a row by key.
                db.execSQL("CREATE TABLE $TABLE (fKey TEXT PRIMARY KEY, fValue TEXT)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return helper.readableDatabase.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // A key written again replaces its earlier value.
        helper.writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        // Returns the uri it was given, not one for the new row.
        return uri
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return helper.writableDatabase.update(TABLE, values, selection, selectionArgs)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return helper.writableDatabase.delete(TABLE, selection, selectionArgs)
    }

    override fun getType(uri: Uri): String? = null
}
