/*
 * Starts both server replacements, builds the launcher activity and drains the main looper. It
 * then walks the decor view tree to print each visible non-empty text. Last it renders the tree to
 * a PNG and stops the servers.
 */
package com.galbeto.coolmatch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;
import places.PlacesServer;

/**
 * The README's start command: the backend and places replacements on their default ports, then the
 * launcher screen under Robolectric (the host here). Prints what the screen shows and saves a screenshot.
 * Not a test: surefire runs it only when named (-Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // 8085 is the port in GetUrl's default, so the app reaches this server without setting the
        // system property.
        BackendServer backend = BackendServer.start(8085);
        PlacesServer places = PlacesServer.start(8086);
        System.out.println("backend replacement: " + backend.getUrl() + ", places replacement: http://127.0.0.1:" + places.getPort());
        StartingScreen screen = Robolectric.buildActivity(StartingScreen.class).setup().get();
        // Runs the tasks the activity posted during setup, so the printed tree reflects them.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("StartingScreen shows:");
        print(root);
        try {
            // An exact 1080×1920 measure and layout give the bitmap a full-size, laid-out tree to
            // draw.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/StartingScreen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/StartingScreen.png");
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
        backend.stop();
        places.stop();
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so it is skipped together with its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        // Depth-first in child order, so the printed lines follow the tree's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
