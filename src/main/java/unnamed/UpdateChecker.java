/*
 * Checks in the background whether a newer build of the running app is available and reacts in one
 * of two modes. checkForUpdates uses the quiet mode: nothing is shown while checking or when there
 * is no update, and an available update gets a prompt whose positive button opens AppsActivity.
 * With showResult set, a checking dialog is shown, no update produces a toast, and an available
 * update opens AppsActivity directly. Both modes go through checkLatest and AppInfoLoader, which
 * report failures as no update.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvira.apps.sdk.activity.AppsActivity;

public class UpdateChecker {

    public static void checkForUpdates(final Context context) {
        checkUpdates(context, false);
    }

    /*
    Checks in the background whether an update is available for this package
     */

    public static void checkLatest(Context context, AppInfoLoader.Callback callback) {
        AppInfoLoader loader = new AppInfoLoader(context, context.getPackageName(), callback);
        // The thread pool executor lets this check run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void checkUpdates(final Context context, final boolean showResult) {
        final MessageDialog dialog;
        final MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setMessage(R.string.apps_sdk_info_checking_for_update);
        builder.setProgress(true, 0);
        builder.setIndeterminate(true);
        builder.setCancelable(true);
        // The dialog is always built, but it is shown only when showResult is set; dismissing it
        // in the callbacks is harmless otherwise.
        dialog = builder.build();

        if (showResult) {
            showSafely(dialog);
        }

        checkLatest(context, new AppInfoLoader.Callback() {

            @Override
            public void onNoUpdate() {

                // dismiss checking for update dialog
                dismissSafely(dialog);

                // update is not available, show toast if requested
                if (showResult) {
                    Toast.makeText(context, R.string.apps_sdk_info_no_update, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onUpdateAvailable(App app) {

                // dismiss checking for update dialog
                dismissSafely(dialog);

                if (!showResult) {

                    // update is available, show update prompt
                    MessageDialog.Builder builder = new MessageDialog.Builder(context);
                    builder.setTitle(R.string.apps_sdk_title_update_available);
                    builder.setMessage(R.string.apps_sdk_info_update_available, app.getName());
                    builder.setPositiveButton(R.string.apps_sdk_action_update_now);
                    builder.setNegativeButton(R.string.apps_sdk_action_dismiss);
                    builder.setCancelable(true);
                    builder.setButtonListener(new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(MessageDialog dialog, DialogButton button) {
                            // Only the positive button opens AppsActivity; the negative button
                            // just closes the prompt.
                            if (button == DialogButton.POSITIVE) {
                                AppsActivity.launch(context);
                            }
                        }
                    });
                    showSafely(builder.build());

                } else {

                    AppsActivity.launch(context);

                }
            }
        });
    }

    private static void showSafely(Dialog dialog) {
        // Exceptions from show or dismiss, for example when the Context's window is no longer
        // available, are swallowed so a late callback can't crash the app.
        try {
            dialog.show();
        } catch (Exception e) {}
    }

    private static void dismissSafely(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {}
    }
}
