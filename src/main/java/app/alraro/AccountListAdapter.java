/*
 * Binds a list of AccountInfo to rows that each show an account label and a delete icon, reusing
 * inflated rows through a view holder kept as the row's tag. The caller supplies the list through
 * setAccounts and a listener through setListener, and taps on a row's label or icon reach that
 * listener with the row's position.
 */
package app.alraro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.AccountInfo;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the list reference it is given, not a copy, and may be null until setAccounts is
     * called, in which case getCount reports zero rows.
     */
    private List<AccountInfo> accounts;
    private AccountActionListener listener;

    public interface AccountActionListener {
        // 删除账号
        void onDelete(int position);

        // 选择账号
        void onSelect(int position);
    }

    public AccountListAdapter(Context context) {
        this.context = context;
    }

    public void setAccounts(List<AccountInfo> accounts) {
        this.accounts = accounts;
    }

    public void setListener(AccountActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    class AccountViewHolder {
        TextView accountText;
        ImageView deleteIcon;

        public AccountViewHolder(View view) {
            accountText = view.findViewById(ResUtils.getId(context, "account_tv"));
            deleteIcon = view.findViewById(ResUtils.getId(context, "delete_iv"));
            // Forced visible each time a row is inflated, whatever the layout's default.
            deleteIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResUtils.getLayout(context, "yy_account_pop_item"), null);
            holder = new AccountViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        AccountInfo accountInfo = accounts.get(position);
        // Login types "3" and "2" show the phone number and every other type shows the account;
        // getLoginType must not return null, since equals is called on it.
        if (!accountInfo.getLoginType().equals("3") && !accountInfo.getLoginType().equals("2")) {
            holder.accountText.setText(accountInfo.getAccount());
        } else {
            holder.accountText.setText(accountInfo.getPhone());
        }
        // Listeners are set again on every bind so a recycled row reports the position it now
        // shows; with no listener set, taps do nothing.
        holder.accountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(position);
                }
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        return convertView;
    }
}
