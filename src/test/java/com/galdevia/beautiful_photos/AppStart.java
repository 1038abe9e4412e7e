package com.galdevia.beautiful_photos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import devicestore.DeviceMediaStore;
import orderserver.OrderServer;
import paymentgateway.PaymentGateway;

/**
 * The start (README): the host's part of running the app. It brings up the stand-in servers and the
 * device's photo store with four photos, launches
 * the manifest's launcher activity, lets time pass, follows each activity the app opens, and saves a
 * screenshot of each screen to target/screens. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        OrderServer.startAndPointApp();
        PaymentGateway.startAndPointApp();
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        for (int i = 0; i < 4; i++) {
            Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.HSVToColor(new float[]{i * 90, 0.6f, 0.9f}));
            try (FileOutputStream out = new FileOutputStream(new File(camera, "IMG_" + i + ".jpg"))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        // This device has no Google Play services for the Facebook SDK to bind to.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        File screens = new File(System.getProperty("buildDir", "target"), "screens");
        screens.mkdirs();

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            save(activity.getWindow().getDecorView(), new File(screens, screen + "-" + type.getSimpleName() + ".png"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screenshots: " + screens.getAbsolutePath());
    }

    private static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
