/*
 * Checks four library classes each on their own under Robolectric: the activity lifecycle tracker,
 * the level-filtering logger, TypeToken and ConnectionTracker. Each test builds its object fresh
 * and reads the results from a plain list, from ShadowLog or from return values.
 */
package com.norvira.swipetouninstall;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.stats.ConnectionTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityLifecycleTracker;
import unnamed.LevelLogger;
import unnamed.TypeToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The first commit's library classes. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Never assigned; it exists so that its declared generic type, List<String>, can be read by
     * reflection.
     */
    List<String> names;

    @Test
    public void lifecycleTrackerForwardsEventsUntilUnregistered() {
        final List<String> events = new ArrayList<>();
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(RuntimeEnvironment.getApplication());
        assertTrue(tracker.register(new ActivityLifecycleTracker.LifecycleCallbacks() {
            @Override
            public void onCreate(Activity act, Bundle savedInstanceData) {
                events.add("create");
            }

            @Override
            public void onResume(Activity act) {
                events.add("resume");
            }

            @Override
            public void onPause(Activity act) {
                events.add("pause");
            }
        }));
        // setup() drives create, start and resume, and pause() adds a pause. The resume after
        // unregister must add nothing, so the list stops at three events.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause();
        tracker.unregister();
        controller.resume();
        assertEquals(Arrays.asList("create", "resume", "pause"), events);
    }

    @Test
    public void levelLoggerDropsMessagesBelowItsLevel() {
        // Only WARN and above reach ShadowLog; debug, info and the explicit VERBOSE call are
        // dropped.
        LevelLogger logger = new LevelLogger(Log.WARN);
        logger.debug("tag", "debug");
        logger.info("tag", "info");
        logger.warn("tag", "warn");
        logger.error("tag", "error");
        logger.log(Log.VERBOSE, "tag", "verbose");
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tag")) {
            messages.add(item.msg);
        }
        assertEquals(Arrays.asList("warn", "error"), messages);
    }

    @Test
    public void typeTokenCapturesAGenericType() throws Exception {
        // The anonymous subclass keeps List<String> as its type argument; it must equal, and hash
        // like, the token made from the field's type.
        TypeToken<List<String>> captured = new TypeToken<List<String>>() {};
        TypeToken<?> fromType = TypeToken.get(LibraryTest.class.getDeclaredField("names").getGenericType());
        assertEquals(fromType, captured);
        assertEquals(fromType.hashCode(), captured.hashCode());
        assertEquals(List.class, captured.getRawType());
        assertEquals("java.util.List<java.lang.String>", captured.toString());
    }

    @Test
    public void connectionTrackerEvictsOlderEntriesAtCapacity() {
        // The default tracker holds 10 entries with a 60000 ms window. old is stamped at 0, and
        // conn0 to conn8 at 40000, which fills all 10 slots. Tracking conn0 again finds the map
        // full: the 60000 ms pass frees nothing, because old is only 40000 ms old, and the 30000
        // ms pass removes old. put then replaces conn0's stamp and returns the previous one. With
        // 9 entries left, new fits, so put returns null.
        ConnectionTracker tracker = new ConnectionTracker();
        tracker.track("old");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(40));
        for (int i = 0; i < 9; i++) {
            tracker.track("conn" + i);
        }
        assertNotNull(tracker.track("conn0"));
        assertNull(tracker.track("new"));
        assertFalse(tracker.untrack("old"));
        assertTrue(tracker.untrack("conn0"));
        assertFalse(tracker.untrack("conn0"));
    }
}
