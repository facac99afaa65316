/*
 * A styled dialog inflated from a fixed layout with a title, a message and a positive and a
 * negative button. After construction, the setters change the texts and the negative button's
 * visibility. Both buttons share one listener that only dismisses. A caller that needs a button to
 * do something must replace that button's listener through the public fields.
 */
package account;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.youzitv.yyds.R;

/**
 * 确认框：标题、内容、确定和取消按钮，按钮都关闭对话框
 */
public class ConfirmDialog extends Dialog {

    public TextView titleView;

    public TextView messageView;

    public Button positiveButton;

    public Button negativeButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_confirm);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        positiveButton = (Button) findViewById(R.id.btn_positive);
        negativeButton = (Button) findViewById(R.id.btn_negative);
        // Both buttons get this one listener, and it only closes the dialog. A replacement
        // listener on a button drops the dismiss unless it calls dismiss itself.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        positiveButton.setOnClickListener(close);
        negativeButton.setOnClickListener(close);
    }

    /**
     * GONE also frees the button's space in the layout. A null argument throws
     * NullPointerException when it is unboxed.
     */
    public void setShowNegative(Boolean show) {
        negativeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setMessageText(String message) {
        messageView.setText(message);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }
}
