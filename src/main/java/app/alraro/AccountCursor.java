/*
 * Wraps a database cursor and turns the row it currently points at into an AccountInfo by reading
 * seven named columns; moving the cursor onto a row and closing it are left to the caller.
 */
package app.alraro;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.bravotec.yygamesdk.bean.AccountInfo;

public class AccountCursor extends CursorWrapper {
    public AccountCursor(Cursor cursor) {
        super(cursor);
    }


    public AccountInfo toAccountInfo() {
        String uid = this.getString(this.getColumnIndex("uid"));
        String account = this.getString(this.getColumnIndex("account"));
        String pwd = this.getString(this.getColumnIndex("pwd"));
        String token = this.getString(this.getColumnIndex("token"));
        String loginType = this.getString(this.getColumnIndex("login_type"));
        String yyPhone = this.getString(this.getColumnIndex("yy_phone"));
        long timestamp = this.getLong(this.getColumnIndex("timestamp"));

        // Argument order must match the AccountInfo constructor: uid, account, password, token,
        // login type, phone, then timestamp.
        return new AccountInfo(uid, account, pwd, token, loginType, yyPhone, timestamp);
    }
}
