package com.norvira.swipetouninstall;

import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import unnamed.ApiFactory;
import unnamed.App;
import unnamed.BaseResponse;
import unnamed.DragGestureDetector;
import unnamed.InstallDateComparator;
import unnamed.LabelComparator;
import unnamed.LayoutUtils;
import unnamed.PackageUtils;
import unnamed.ProgressResponseBody;
import unnamed.ScrollThresholdListener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that the jobs rest on. */
public class RulesTest extends AppTestCase {

    static final Gson GSON = new Gson();

    @Test
    public void onlyTheStatusOkIsOk() {
        assertTrue(GSON.fromJson("{\"status\":\"ok\"}", BaseResponse.class).isOk());
        assertFalse(GSON.fromJson("{\"status\":\"error\",\"message\":\"no\"}", BaseResponse.class).isOk());
        assertFalse(GSON.fromJson("{}", BaseResponse.class).isOk());
    }

    @Test
    public void anUpdateIsANewerVersionOfAnInstalledApp() {
        String notes = "{\"package\":\"com.example.notes\",\"latest_version\":{\"version_code\":%d}}";
        assertTrue(PackageUtils.hasUpdate(RuntimeEnvironment.getApplication(), GSON.fromJson(String.format(notes, 11), App.class)));
        assertFalse(PackageUtils.hasUpdate(RuntimeEnvironment.getApplication(), GSON.fromJson(String.format(notes, 10), App.class)));
        assertFalse(PackageUtils.hasUpdate(RuntimeEnvironment.getApplication(),
                GSON.fromJson("{\"package\":\"com.example.tips\",\"latest_version\":{\"version_code\":9}}", App.class)));
        assertFalse(PackageUtils.hasUpdate(RuntimeEnvironment.getApplication(), GSON.fromJson("{\"package\":\"com.example.notes\"}", App.class)));
        assertFalse(PackageUtils.hasUpdate(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void downloadProgressCountsTheBytesReadAndTheEnd() throws Exception {
        List<long[]> calls = new ArrayList<>();
        ResponseBody body = new ProgressResponseBody(ResponseBody.create(MediaType.parse("application/octet-stream"), new byte[20000]),
                (read, total, done) -> calls.add(new long[]{read, total, done ? 1 : 0}));
        assertEquals(20000, body.source().readByteArray().length);
        assertArrayEquals(new long[]{20000, 20000, 1}, calls.get(calls.size() - 1));
        assertEquals(0, calls.get(calls.size() - 2)[2]);
    }

    @Test
    public void everyApiRequestCarriesTheDefaultHeaders() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            ApiFactory.create(RuntimeEnvironment.getApplication()).getAppPage(1).execute();
            Headers headers = server.getLastRequestHeaders();
            assertEquals("application/json", headers.getFirst("Accept"));
            assertEquals("en", headers.getFirst("Accept-Language"));
            assertEquals("en_US", headers.getFirst("Accept-Locale"));
            assertEquals("com.norvira.swipetouninstall", headers.getFirst("X-Package"));

            Locale.setDefault(new Locale("ru", "RU"));
            ApiFactory.create(RuntimeEnvironment.getApplication()).getAppPage(1).execute();
            assertEquals("ru;q=1, en;q=0.9", server.getLastRequestHeaders().getFirst("Accept-Language"));
            assertEquals("ru_RU", server.getLastRequestHeaders().getFirst("Accept-Locale"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void comparatorsIgnoreCaseAndTakeWholeInstallTimes() {
        PackageInfo older = new PackageInfo();
        PackageInfo newer = new PackageInfo();
        older.firstInstallTime = 1000L;
        newer.firstInstallTime = 1000L + (1L << 32);
        assertTrue(new InstallDateComparator().compare(older, newer) < 0);
        assertTrue(new InstallDateComparator().compare(newer, older) > 0);

        List<PackageInfo> installed = RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0);
        PackageInfo notes = null;
        for (PackageInfo info : installed) {
            if (info.packageName.equals("com.example.notes")) {
                notes = info;
            }
        }
        assertEquals(0, new LabelComparator(RuntimeEnvironment.getApplication()).compare(notes, notes));
    }

    @Test
    public void onlyADragBeyondTheThresholdCounts() {
        ScrollThresholdListener listener = new ScrollThresholdListener(300);
        assertFalse(listener.isPastThreshold(0, 300f));
        assertTrue(listener.isPastThreshold(0, 300.5f));
    }

    @Test
    public void aDragEndsWithItsLastMoveAndTheRelease() {
        final List<MotionEvent> ends = new ArrayList<>();
        DragGestureDetector detector = new DragGestureDetector(RuntimeEnvironment.getApplication(), new DragGestureDetector.DragListener() {
            @Override
            public boolean onDragStart(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public boolean onSingleTap() {
                return false;
            }

            @Override
            public boolean onDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public boolean onDragEnd(MotionEvent lastMoveEvent, MotionEvent currentEvent) {
                ends.add(lastMoveEvent);
                ends.add(currentEvent);
                return true;
            }
        });
        long t = SystemClock.uptimeMillis();
        detector.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        detector.handleTouch(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
        detector.handleTouch(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        detector.handleTouch(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 210, 100, 0));
        assertEquals(200f, ends.get(0).getX(), 0f);
        assertEquals(210f, ends.get(1).getX(), 0f);
    }

    @Test
    public void theQuadrantGivesTheDirectionOfAThrow() {
        assertEquals(0, LayoutUtils.quadrant(100, 100, 50, 50));
        assertEquals(1, LayoutUtils.quadrant(100, 100, 150, 50));
        assertEquals(2, LayoutUtils.quadrant(100, 100, 50, 150));
        assertEquals(3, LayoutUtils.quadrant(100, 100, 150, 150));
        assertEquals(0, LayoutUtils.quadrant(100, 100, 100, 100));
    }
}
