/*
 * Builder gathers the title, message, button and progress settings, and build() turns them into a
 * MessageDialog in one pass. A title id of 0 leaves the title unset, and a button whose text id is
 * 0 or that was switched off is not added. A progress bar is made only when the builder's
 * setProgress was called, and the dialog keeps it so that its own setProgress can move it later.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * An alert dialog with a title, a message, up to two buttons and an optional progress bar.
 * The listener hears the positive button; the negative button only dismisses.
 */
public class MessageDialog extends AlertDialog {

    public interface OnButtonClickListener {
        void onButtonClick(MessageDialog dialog, DialogButton button);
    }

    /**
     * Null unless the builder asked for progress; build() sets it directly, which it can because
     * Builder is nested in this class. While it is null, setProgress does nothing.
     */
    private ProgressBar progressBar;

    /**
     * Protected, so dialogs are made through Builder.build() or a subclass.
     */
    protected MessageDialog(Context context) {
        super(context);
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public static class Builder {

        private final Context context;
        /**
         * String resource id; 0, the default, means no title is set.
         */
        private int title;
        private CharSequence message;
        private boolean progress;
        private boolean indeterminate;
        private int max;
        private boolean cancelable = true;
        private int positiveButton;
        private int negativeButton;
        /**
         * Both buttons show by default, but only once they are given a nonzero text id.
         */
        private boolean showPositiveButton = true;
        private boolean showNegativeButton = true;
        private OnButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        /**
         * Formats args into the string resource, as Context.getString(int, Object...) does.
         */
        public Builder setMessage(int message, Object... args) {
            return setMessage(context.getString(message, args));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setProgress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        /**
         * This changes the style and mode only when setProgress was also called; on its own it
         * shows no bar, because progress stays false.
         */
        public Builder setIndeterminate(boolean indeterminate) {
            this.indeterminate = indeterminate;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(int text) {
            this.negativeButton = text;
            return this;
        }

        public Builder setShowPositiveButton(boolean show) {
            this.showPositiveButton = show;
            return this;
        }

        public Builder setShowNegativeButton(boolean show) {
            this.showNegativeButton = show;
            return this;
        }

        public Builder setButtonListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialog build() {
            final MessageDialog dialog = new MessageDialog(context);
            if (title != 0) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            if (progress) {
                // Indeterminate picks the spinner style; otherwise the horizontal bar is used,
                // which is the one that shows setProgress values against max.
                dialog.progressBar = new ProgressBar(context, null, indeterminate
                        ? android.R.attr.progressBarStyle : android.R.attr.progressBarStyleHorizontal);
                dialog.progressBar.setIndeterminate(indeterminate);
                dialog.progressBar.setMax(max);
                // 48 is the spacing left and right of the bar, in pixels, as setView takes it.
                dialog.setView(dialog.progressBar, 48, 0, 48, 0);
            }
            if (showPositiveButton && positiveButton != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getString(positiveButton), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // listener is the builder's field and is read when the button is clicked,
                        // so calling setButtonListener on the same builder after build() still
                        // takes effect.
                        if (listener != null) {
                            listener.onButtonClick(dialog, DialogButton.POSITIVE);
                        }
                    }
                });
            }
            if (showNegativeButton && negativeButton != 0) {
                // With a null listener the click only closes the dialog, as AlertDialog buttons do
                // after their listener runs.
                dialog.setButton(BUTTON_NEGATIVE, context.getString(negativeButton), (DialogInterface.OnClickListener) null);
            }
            return dialog;
        }
    }
}
