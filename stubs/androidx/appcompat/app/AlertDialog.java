// Stand-in for androidx.appcompat.app.AlertDialog (androidx appcompat); also reached as b.b.k.h_2,
// with its Builder as h_2.a_2. Obfuscated members that callers use: the dialog's m = its
// AlertController; the Builder's a = its AlertController.AlertParams and a() = create().
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class AlertDialog extends Dialog implements DialogInterface {
    public final AlertController m;

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The title, if any, is part of the content, not a window title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        m = new AlertController(getContext(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stub's controller builds the content from plain LinearLayouts, TextViews and
        // Buttons, unlike appcompat, which inflates its alert dialog layout resource, so
        // appcompat's dialog view ids and styling are absent here.
        m.installContent();
    }

    public void setView(View view) {
        m.setView(view);
    }

    public void setMessage(CharSequence message) {
        m.setMessage(message);
    }

    @Override
    public void setTitle(CharSequence title) {
        m.setTitle(title);
    }

    /** The button for DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL, once shown. */
    public Button getButton(int whichButton) {
        return m.getButton(whichButton);
    }

    public static class Builder {
        /** What this builder was told. */
        public final AlertController.AlertParams a;
        private final int theme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            a = new AlertController.AlertParams(context);
            theme = themeResId;
        }

        public Context getContext() {
            return a.context;
        }

        public Builder setTitle(CharSequence title) {
            a.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(a.context.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            a.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(a.context.getText(messageId));
        }

        public Builder setView(View view) {
            a.t = view;
            a.s = 0;
            a.u = false;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.k = text;
            a.l = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            a.m = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(a.context, theme);
            a.apply(dialog.m);
            dialog.setCancelable(a.m);
            if (a.m) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
