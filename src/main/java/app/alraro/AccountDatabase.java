/*
 * Keeps a SQLite table of the accounts saved on the device, one row per uid, holding its account,
 * password, token, login type, phone and the time it was last saved. getInstance hands out one
 * helper bound to the application context. saveAccount overwrites any row with the same uid, and
 * queryAccounts lists rows newest first.
 */
package app.alraro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts saved on this device, one row per uid, newest login first.
 */
public class AccountDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "account";
    private static AccountDatabase instance;
    private final Context context;

    private AccountDatabase(Context context) {
        super(context, "yy_account.db", null, 1);
        this.context = context;
    }

    /**
     * Builds a new helper when none exists or when the application context differs from the held
     * one; synchronized so two threads cannot each create a helper.
     */
    public static synchronized AccountDatabase getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AccountDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid as primary key is what makes saveAccount's CONFLICT_REPLACE overwrite a uid's
        // earlier row instead of adding a second one.
        db.execSQL("CREATE TABLE " + TABLE + " (uid TEXT PRIMARY KEY, account TEXT, pwd TEXT, token TEXT,"
                + " login_type TEXT, yy_phone TEXT, timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor queryAccounts() {
        // Two saves in the same millisecond fall back to rowid, so the later-inserted row still
        // comes first; the caller must close the returned cursor.
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "timestamp DESC, rowid DESC");
    }

    public void saveAccount(String uid, String account, String pwd, String token, String loginType, String phone) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("account", account);
        values.put("pwd", pwd);
        values.put("token", token);
        values.put("login_type", loginType);
        values.put("yy_phone", phone);
        // The save time drives the ordering, so saving an existing account again moves it to the
        // top of queryAccounts.
        values.put("timestamp", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAccount(String uid) {
        getWritableDatabase().delete(TABLE, "uid = ?", new String[]{uid});
    }
}
