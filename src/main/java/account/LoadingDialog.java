/*
 * Shows a dialog that cannot be cancelled, with a title, a message and a horizontal progress bar
 * loaded from a layout. The max and progress fields mirror the bar: each setter updates both the
 * field and the bar, and show() writes the stored values back into the bar once the dialog is
 * visible.
 */
package account;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youzitv.yyds.R;

public class LoadingDialog extends Dialog {

    public final TextView messageView;

    public ProgressBar progressBar;

    public TextView titleView;

    public int max;

    public int progress;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.progress_dialog_horizontal);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        // The fields start from the bar's default values, so if no setter is called, show() writes
        // back the same values.
        max = progressBar.getMax();
        progress = progressBar.getProgress();
        // The back key cannot cancel the dialog, so the code must dismiss it.
        setCancelable(false);
    }

    public void setMax(int max) {
        this.max = max;
        progressBar.setMax(max);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        progressBar.setProgress(progress);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void show() {
        // Reapplies values set before the dialog was shown. Max is set first so the bar does not
        // clamp progress to an older, smaller max.
        super.show();
        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }
}
