package com.norvira.swipetouninstall;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appsapi.AppsApiServer;
import appsapi.SampleDevice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test with the apps API stand-in on 127.0.0.1 and the sample apps installed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    static final File STUBS = new File(System.getProperty("stubs.dir", "stubs"));

    AppsApiServer server;

    @Before
    public void setUpDevice() throws IOException {
        startServer(0);
        SampleDevice.installSampleApps(RuntimeEnvironment.getApplication(), STUBS);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Serves stubs/catalogue.json on the port (0: a free one); the app is pointed at it. */
    void startServer(int port) throws IOException {
        server = AppsApiServer.start(STUBS, port);
        System.setProperty("apps.sdk.api.url", server.getBaseUrl());
    }

    void serveEmptyCatalogue() throws IOException {
        server.stop();
        server = new AppsApiServer(new StringReader("[]"), 0);
        System.setProperty("apps.sdk.api.url", server.getBaseUrl());
    }

    /** Runs the main looper, while background work goes on, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
