package account;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.youzitv.yyds.R;

/**
 * 加载框：转圈和提示文字
 */
public class LoadingDialog3 extends Dialog {

    public TextView messageView;

    public LoadingDialog3(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_loading);
        messageView = (TextView) findViewById(R.id.message);
    }

    /** 提示文字的字符串资源 */
    public void setLoadType(int textId) {
        messageView.setText(textId);
    }
}
