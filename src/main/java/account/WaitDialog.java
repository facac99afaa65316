/*
 * A loading dialog using the shared dialog style, with one text line that is set from a string
 * resource.
 */
package account;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.youzitv.yyds.R;

/**
 * 加载框：转圈和提示文字
 */
public class WaitDialog extends Dialog {

    public TextView messageView;

    public WaitDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_loading);
        messageView = (TextView) findViewById(R.id.message);
    }

    /** 提示文字的字符串资源 */
    public void setMessage(int textId) {
        // Takes a resource id, not text. An id that does not exist throws
        // Resources.NotFoundException.
        messageView.setText(textId);
    }
}
