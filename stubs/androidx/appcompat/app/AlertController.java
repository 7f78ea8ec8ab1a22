// Stand-in for androidx.appcompat.app.AlertController (androidx appcompat): builds an AlertDialog's
// content (title, message, custom view, buttons) when the dialog is first shown. Its AlertParams
// collects what a Builder is told. Obfuscated fields that callers set: here h = custom view,
// i = custom view layout id, n = view spacing given; in AlertParams k = negative button text,
// l = negative button listener, m = cancelable, s = custom view layout id, t = custom view,
// u = view spacing given.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertController {
    private final Context context;
    private final AlertDialog dialog;
    CharSequence title;
    CharSequence message;
    /** Custom view. */
    public View h;
    /** Custom view layout id, inflated when there is no view. */
    public int i;
    /** Whether the custom view's spacing was given. */
    public boolean n;
    private final CharSequence[] buttonText = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListener = new DialogInterface.OnClickListener[3];
    private final Button[] buttons = new Button[3];
    private TextView titleView;
    private TextView messageView;

    AlertController(Context context, AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    void setView(View view) {
        h = view;
        i = 0;
        n = false;
    }

    /** which is DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL. */
    void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        int index = index(which);
        buttonText[index] = text;
        buttonListener[index] = listener;
    }

    Button getButton(int which) {
        return buttons[index(which)];
    }

    private static int index(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return 0;
            case DialogInterface.BUTTON_NEGATIVE:
                return 1;
            case DialogInterface.BUTTON_NEUTRAL:
                return 2;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /** Puts the content into the dialog's window. */
    void installContent() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleView);
        setTitle(title);

        messageView = new TextView(context);
        messageView.setPadding(pad, pad / 2, pad, pad / 2);
        messageView.setTextSize(16);
        root.addView(messageView);
        setMessage(message);

        View custom = h;
        if (custom == null && i != 0) {
            custom = LayoutInflater.from(context).inflate(i, root, false);
        }
        if (custom != null) {
            if (custom.getParent() instanceof ViewGroup) {
                ((ViewGroup) custom.getParent()).removeView(custom);
            }
            root.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.END);
        bar.setPadding(pad / 2, 0, pad / 2, pad / 4);
        int[] order = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        boolean anyButton = false;
        for (final int which : order) {
            int index = index(which);
            Button button = new Button(context);
            button.setText(buttonText[index]);
            // A button without text is not shown.
            boolean shown = !TextUtils.isEmpty(buttonText[index]);
            button.setVisibility(shown ? View.VISIBLE : View.GONE);
            anyButton |= shown;
            final DialogInterface.OnClickListener listener = buttonListener[index];
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            buttons[index] = button;
            bar.addView(button);
        }
        bar.setVisibility(anyButton ? View.VISIBLE : View.GONE);
        root.addView(bar);
        dialog.setContentView(root);
    }

    /** What a Builder was told, applied to the dialog it creates. */
    public static class AlertParams {
        final Context context;
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        /** Negative button text. */
        public CharSequence k;
        /** Negative button listener. */
        public DialogInterface.OnClickListener l;
        /** Whether Back and a tap outside cancel the dialog. */
        public boolean m = true;
        /** Custom view layout id. */
        public int s;
        /** Custom view. */
        public View t;
        /** Whether the custom view's spacing was given. */
        public boolean u;

        AlertParams(Context context) {
            this.context = context;
        }

        void apply(AlertController controller) {
            controller.setTitle(title);
            controller.setMessage(message);
            if (positiveText != null) {
                controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (k != null) {
                controller.setButton(DialogInterface.BUTTON_NEGATIVE, k, l);
            }
            if (t != null) {
                controller.setView(t);
            } else if (s != 0) {
                controller.h = null;
                controller.i = s;
                controller.n = false;
            }
        }
    }
}
