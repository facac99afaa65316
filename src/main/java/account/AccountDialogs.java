/*
 * Shows a one-button notice that the given account has no email bound. The name is put into a
 * string resource, and the dialog is built through MessageDialog.Builder.
 */
package account;

import android.content.Context;
import android.content.DialogInterface;

import com.youzitv.yyds.R;

/**
 * 账号相关提示框
 */
public class AccountDialogs {

    /** 提示账号尚未绑定邮箱 */
    public static void showEmailTip(Context context, String username) {
        // Passing true makes the dialog cancelable, so the back key also closes it.
        MessageDialog.Builder builder = new MessageDialog.Builder(context, true);
        builder.setMessage(context.getString(R.string.email_tip, username));
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // create only builds the dialog, so show must follow here or nothing appears.
        builder.create().show();
    }
}
