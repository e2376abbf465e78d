package com.norvira.swipetouninstall;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.norvira.apps.sdk.activity.AppsActivity;
import com.norvira.swipetouninstall.activity.MainActivity;
import com.norvira.swipetouninstall.ui.CustomCardStack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    // Oldest install first: this app (installed at 0), then the sample apps; the system app is left out.
    static final List<String> BY_INSTALL_DATE = Arrays.asList("Swipe to Uninstall", "camera Plus", "Pocket Notes", "Rain Check");

    MainActivity activity;
    CustomCardStack stack;

    MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        stack = activity.findViewById(R.id.cardstack);
        idleUntil(() -> stack.getChildCount() > 0);
        return activity;
    }

    View topCard() {
        return stack.getChildAt(stack.getChildCount() - 1);
    }

    String topLabel() {
        return text(topCard(), R.id.titleTextView);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Drags the top card by dx, dy and lets it go. */
    void drag(float dx, float dy) {
        drag(dx, dy, MotionEvent.ACTION_UP);
    }

    /** Drags the top card by dx, dy and ends the gesture with the action (up or cancel). */
    void drag(float dx, float dy, int endAction) {
        View card = topCard();
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx / 2, 100 + dy / 2, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, endAction, 100 + dx, 100 + dy, 0));
    }

    List<String> cardOrder() {
        List<String> labels = new ArrayList<>();
        while (stack.getChildCount() > 0) {
            labels.add(topLabel());
            stack.discardTop(0);
        }
        return labels;
    }

    @Test
    public void startShowsInstalledAppsAsCardsOldestFirst() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SwipeToUninstallApplication);
        PausedExecutorService loader = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loader);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar).getVisibility());
        loader.runAll();
        stack = activity.findViewById(R.id.cardstack);
        idleUntil(() -> stack.getChildCount() > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());

        stack.discardTop(0);
        View card = topCard();
        assertEquals("camera Plus", text(card, R.id.titleTextView));
        assertEquals("Version 5.1 (51)", text(card, R.id.versionTextView));
        assertEquals("com.example.camera", text(card, R.id.packageTextView));
        stack.showPrevious();
        assertEquals(BY_INSTALL_DATE, cardOrder());
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void swipeRightPastThresholdAsksToUninstallTheThrownApp() {
        start();
        drag(120, 10);
        assertEquals("Swipe to Uninstall", topLabel());
        assertNull(shadowOf(activity).getNextStartedActivity());
        int left = ((ViewGroup.MarginLayoutParams) topCard().getLayoutParams()).leftMargin;
        drag(120, 10, MotionEvent.ACTION_CANCEL);
        assertEquals(left, ((ViewGroup.MarginLayoutParams) topCard().getLayoutParams()).leftMargin);

        drag(400, 30);
        assertEquals("camera Plus", topLabel());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.norvira.swipetouninstall", intent.getDataString());

        activity.findViewById(R.id.deleteButton).performClick();
        assertEquals("Pocket Notes", topLabel());
        assertEquals("package:com.example.camera", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void swipeLeftOrKeepKeepsTheAppAndUndoBringsItBack() {
        start();
        drag(-400, 30);
        assertEquals("camera Plus", topLabel());
        activity.findViewById(R.id.keepButton).performClick();
        assertEquals("Pocket Notes", topLabel());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.undoButton).performClick();
        assertEquals("camera Plus", topLabel());
    }

    @Test
    public void launchIconStartsTheAppOrToastsWhenItHasNoLauncher() {
        start();
        stack.discardTop(0);
        topCard().findViewById(R.id.launchImageView).performClick();
        assertEquals(activity.getString(R.string.info_failed_to_launch_application), ShadowToast.getTextOfLatestToast());

        stack.discardTop(0);
        topCard().findViewById(R.id.launchImageView).performClick();
        assertEquals("com.example.notes", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void sortSheetReloadsTheCardsInEachOrder() {
        start();
        BottomSheetLayout sheet = activity.findViewById(R.id.bottomsheetlayout);
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("camera Plus", "Pocket Notes", "Rain Check", "Swipe to Uninstall"),
                Arrays.asList("Swipe to Uninstall", "Rain Check", "Pocket Notes", "camera Plus"),
                BY_INSTALL_DATE,
                Arrays.asList("Rain Check", "Pocket Notes", "camera Plus", "Swipe to Uninstall"));
        for (int row = 0; row < expected.size(); row++) {
            shadowOf(activity).clickMenuItem(R.id.action_sort);
            assertTrue(sheet.isSheetShowing());
            ViewGroup list = sheet.findViewById(R.id.list);
            assertEquals(4, list.getChildCount());
            list.getChildAt(row).performClick();
            assertFalse(sheet.isSheetShowing());
            idleUntil(() -> stack.getChildCount() > 0);
            assertEquals(expected.get(row), cardOrder());
        }
    }

    @Test
    public void updateCheckPromptsWhenTheApiHasANewerVersion() {
        start();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(prompt).getTitle().toString());
        prompt.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("show_current_app", false));
    }

    @Test
    public void updateCheckStaysSilentWithoutANewerVersion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.norvira.swipetouninstall").versionCode = 3;
        start();
        Thread.sleep(500);
        idleUntil(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
