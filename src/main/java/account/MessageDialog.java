/*
 * A thin builder over the platform AlertDialog.Builder. Each setter forwards to the wrapped
 * builder and returns this for chaining. create hands back the built dialog without showing it.
 */
package account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 消息框
 */
public class MessageDialog {

    public static class Builder {

        private final AlertDialog.Builder builder;

        public Builder(Context context, boolean cancelable) {
            // Cancelability is fixed here; no later setter changes it.
            builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /**
         * This overload takes a string resource id instead of text. Whichever positive-button call
         * comes last replaces the earlier one.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * The caller must call show on the result. Title and buttons appear only if their setters
         * were called.
         */
        public Dialog create() {
            return builder.create();
        }
    }
}
