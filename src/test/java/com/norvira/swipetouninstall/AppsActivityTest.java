/*
 * Drives the apps activity end to end under Robolectric, against the local catalogue server that
 * AppTestCase starts. Each helper builds a fresh activity, either through the main menu, through
 * AppsActivity.launch or from a bare intent, and stores it in activity so that list(), details()
 * and click() look inside it. Tests wait with idleUntil for the background loads. They then read
 * the screen through texts() and check started intents and dialogs through Robolectric shadows.
 */
package com.norvira.swipetouninstall;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvira.apps.sdk.activity.AppsActivity;
import com.norvira.swipetouninstall.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApkFiles;
import unnamed.App;
import unnamed.AppDetailFragment;
import unnamed.AppListFragment;
import unnamed.FragmentListPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppsActivityTest extends AppTestCase {

    AppsActivity activity;

    /** Picks a menu item of the main screen and starts the activity that it asks for. */
    AppsActivity fromMainMenu(int item) {
        // setup() runs the activity through create, start and resume, so its menu exists before
        // the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(item);
        // Building from the intent that MainActivity started gives the activity the same action
        // and extras the menu sent.
        activity = Robolectric.buildActivity(AppsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return activity;
    }

    AppsActivity about() {
        // The intent that launch starts from a plain activity is captured and replayed, so this
        // path skips the main menu.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppsActivity.launch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(AppsActivity.class, intent).setup().get();
        return activity;
    }

    AppsActivity appList() {
        // The activity gets no intent extras; the list tests rely on this opening the catalogue
        // list with its pager.
        activity = Robolectric.buildActivity(AppsActivity.class).setup().get();
        return activity;
    }

    RecyclerView list() {
        return activity.findViewById(R.id.recyclerview);
    }

    AppListFragment listFragment() {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The cast shows that page 0 of the pager holds the catalogue list fragment, which the
        // refresh tests drive.
        return (AppListFragment) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /** The view of the details shown over the list by showFragment. */
    View details() {
        return activity.findViewById(R.id.fragmentFrameLayout);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Visibility is checked only on TextViews, so children of a hidden ViewGroup are still
        // collected if they are visible themselves. Children are walked in order, so the indexes
        // in the asserts follow layout order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static AlertDialog waitForDialog() {
        // Waits until the newest alert dialog is showing; an earlier dialog still on screen
        // satisfies the wait at once.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Shows the details of the catalogue's app with that package, as a click on the list does. */
    void showDetails(String packageName) {
        appList();
        // 8 rows is the first page of the served catalogue, which the paging test also expects.
        // Only those rows are searched, so a package past them shows nothing and the final wait
        // times out.
        idleUntil(() -> list().getAdapter().getItemCount() == 8);
        for (int i = 0; i < 8; i++) {
            App app = (App) ((unnamed.AppSummaryAdapter) list().getAdapter()).getItem(i);
            if (app.getPackageName().equals(packageName)) {
                activity.showFragment(AppDetailFragment.newInstance(app));
            }
        }
        // Also waiting for no empty visible text makes sure every field has been filled in, not
        // just laid out.
        idleUntil(() -> texts(details()).contains("Description") && !texts(details()).contains(""));
    }

    void click(int id) {
        // Ids are looked up inside the details view only, so the same id in the list underneath is
        // not hit.
        details().findViewById(id).performClick();
    }

    /**
     * The tall screen lets the RecyclerView lay out every row at once; it only creates views for
     * rows on screen, and texts() sees no others.
     */
    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void aboutShowsThisAppsDetailsFromTheApi() {
        fromMainMenu(R.id.action_about);
        assertEquals("Swipe to Uninstall", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Waits for the list to contain that heading before checking that the progress bar has
        // gone.
        idleUntil(() -> texts(list()).contains("Previous changes"));
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        List<String> texts = texts(list());
        // Indexes come from texts(), so they count visible texts in layout order; indexes 5 and 7
        // are not checked.
        assertEquals("Swipe to Uninstall", texts.get(0));
        assertEquals("Update available", texts.get(1));
        assertEquals("Install update", texts.get(2));
        assertEquals("Latest changes (v1.2)", texts.get(3));
        assertEquals("Undo the last swipe.", texts.get(4));
        assertEquals("v1.1\nSort by name or by install date.", texts.get(6));
        assertEquals("Your installed apps as a stack of cards: swipe right to uninstall, left to keep.", texts.get(8));
        assertTrue(texts.containsAll(java.util.Arrays.asList("Google Play", "Website", "Share")));
    }

    @Test
    public void aboutShowsTheApiErrorOrTheFailedConnection() throws Exception {
        // The empty catalogue has no entry for this app's package, so the error dialog carries the
        // unknown-package message.
        serveEmptyCatalogue();
        about();
        AlertDialog error = waitForDialog();
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
        assertEquals("Oops", shadowOf(error).getTitle().toString());
        assertEquals("Unknown package: com.norvira.swipetouninstall", shadowOf(error).getMessage().toString());

        // With the server down the second launch cannot connect, and the message must name the
        // host and the port the stopped server had.
        server.stop();
        about();
        AlertDialog noServer = waitForDialog();
        assertTrue(noServer != error);
        assertTrue(shadowOf(noServer).getMessage().toString().contains("127.0.0.1:" + server.getPort()));
    }

    @Test
    public void moreAppsPagesThroughTheCatalogueAndRefreshes() {
        fromMainMenu(R.id.action_more_apps);
        assertEquals("Apps", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // 8 rows come first; scrolling far down asks for the next page, which brings the count to
        // 10.
        idleUntil(() -> list().getAdapter().getItemCount() == 8);
        list().scrollBy(0, 5000);
        idleUntil(() -> list().getAdapter().getItemCount() == 10);
        list().scrollBy(0, 5000);
        // A condition that is always true idles the looper once, giving a third page a chance to
        // load; the count staying at 10 shows the catalogue ends there.
        idleUntil(() -> true);
        assertEquals(10, list().getAdapter().getItemCount());

        // Refreshing drops the extra page and loads the first 8 rows again.
        listFragment().onRefresh();
        idleUntil(() -> list().getAdapter().getItemCount() == 8);
    }

    @Test
    public void emptyCatalogueShowsTheEmptyView() throws Exception {
        serveEmptyCatalogue();
        appList();
        TextView empty = activity.findViewById(android.R.id.empty);
        // The empty view shows once the load has finished with no items.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No results", empty.getText().toString());
    }

    @Test
    public void failureOnAnEmptyListRetriesOnTap() throws Exception {
        // The port is kept before stopping, so the restarted server listens at the same address.
        int port = server.getPort();
        server.stop();
        appList();
        TextView empty = activity.findViewById(android.R.id.empty);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong: Could not connect to the server\nTap to retry", empty.getText().toString());

        startServer(port);
        // Tapping the empty view retries the load, and success hides it again.
        empty.performClick();
        idleUntil(() -> list().getAdapter().getItemCount() == 8);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void failureOnAFilledListOffersRetryInADialog() throws Exception {
        appList();
        idleUntil(() -> list().getAdapter().getItemCount() == 8);
        int port = server.getPort();
        server.stop();
        // With rows already shown, the failure comes as a dialog instead of the empty view.
        listFragment().onRefresh();
        AlertDialog dialog = waitForDialog();
        assertEquals("Could not connect to the server", shadowOf(dialog).getMessage().toString());

        startServer(port);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The restarted server is a new instance, so headers recorded by it prove that the retry
        // reached it.
        idleUntil(() -> server.getLastRequestHeaders() != null);
    }

    @Test
    public void clickOnAnAppShowsItsDetails() {
        appList();
        // More than one child is needed so that getChildAt(1), the second row, exists.
        idleUntil(() -> list().getChildCount() > 1);
        list().getChildAt(1).performClick();
        idleUntil(() -> texts(details()).contains("Description"));
        assertEquals("Pocket Notes", texts(details()).get(0));
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void theStateButtonFollowsInstalledUpdateAndGooglePlay() {
        // Each case gives a package, the expected button text and the expected second text; null
        // means the second text is the button text itself.
        String[][] cases = {
                {"com.example.notes", "Install update", "Update available"},
                {"com.example.weather", "Launch", "Installed"},
                {"com.example.flashlight", "View on Google Play", null},
                {"com.example.tips", "Install", null}};
        for (String[] c : cases) {
            // showDetails builds a new activity each round, so each case starts from a freshly
            // loaded list.
            showDetails(c[0]);
            List<String> texts = texts(details());
            assertEquals(c[1], ((TextView) details().findViewById(R.id.button)).getText().toString());
            assertEquals(c[2] == null ? c[1] : c[2], texts.get(1));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void installDownloadsTheApkAndStartsTheInstaller() {
        about();
        idleUntil(() -> texts(list()).contains("Previous changes"));
        // The click shows the progress dialog right away, which is why it is read without waiting.
        list().findViewById(R.id.button).performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Downloading Swipe to Uninstall…", shadowOf(progress).getMessage().toString());
        // The download runs in the background; the test waits for the installer intent that it
        // ends with.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The APK is saved in the apps directory, named after the app.
        assertEquals(new File(ApkFiles.getInstance().getAppsDir(), "Swipe to Uninstall.apk"), apk);
        assertTrue(apk.length() > 0);
        assertFalse(progress.isShowing());
        // The dismissed dialog's bar still holds 100, the last progress set on it.
        assertEquals(100, findProgressBar(progress.getWindow().getDecorView()).getProgress());
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void aFailedDownloadShowsTheError() {
        about();
        idleUntil(() -> texts(list()).contains("Previous changes"));
        server.stop();
        list().findViewById(R.id.button).performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Waits for a dialog newer than the progress one, which is the error.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);
        assertFalse(progress.isShowing());
        assertEquals("Oops", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void launchGooglePlayWebsiteAndShare() {
        showDetails("com.example.weather");
        // The weather app is installed, so its button starts that package.
        click(R.id.button);
        assertEquals("com.example.weather", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        showDetails("com.example.notes");
        click(R.id.googleplayLinearLayout);
        assertEquals("market://details?id=com.example.notes", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.websiteLinearLayout);
        assertEquals("https://www.example.com/notes", shadowOf(activity).getNextStartedActivity().getDataString());
        // Share goes through a chooser whose wrapped intent carries the website link as
        // EXTRA_TEXT.
        click(R.id.shareLinearLayout);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://www.example.com/notes", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Searches depth first and returns the first bar met, or null when there is none.
     */
    static ProgressBar findProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ProgressBar bar = findProgressBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
