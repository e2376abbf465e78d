package com.norvira.swipetouninstall;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvira.swipetouninstall.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import appsapi.AppsApiServer;
import appsapi.SampleDevice;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android would, with the apps API stand-in and the sample apps of stubs/,
 * and prints what the main screen shows; target/start.png is a picture of it. Run by name, it is
 * no test: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        File stubs = new File(System.getProperty("stubs.dir", "stubs"));
        AppsApiServer server = AppsApiServer.start(stubs, 0);
        System.setProperty("apps.sdk.api.url", server.getBaseUrl());
        SampleDevice.installSampleApps(RuntimeEnvironment.getApplication(), stubs);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup cards = activity.findViewById(R.id.cardstack);
        for (int i = 0; i < 250 && (cards.getChildCount() == 0 || ShadowAlertDialog.getLatestAlertDialog() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Cards shown: " + cards.getChildCount());
        if (cards.getChildCount() > 0) {
            View top = cards.getChildAt(cards.getChildCount() - 1);
            System.out.println("Top card: " + text(top, R.id.titleTextView) + " | " + text(top, R.id.versionTextView) + " | " + text(top, R.id.packageTextView));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        server.stop();
    }

    private static CharSequence text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText();
    }
}
