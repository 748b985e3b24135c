// Stand-in for the phone that hosts the app: runs the back-end stand-in on 127.0.0.1, then the app's
// launcher activity under Robolectric, grants the permissions it asks for as a user would, and prints
// and draws each screen it reaches (PNG files in target/host). Started by the README's start command.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.oblelor.handlers.AppComponent;
import backend.BackendStandIn;
import id.sydelix.oblelor.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private int screens;

    @Test
    public void run() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        String url = backend.start(0);
        AppComponent.getInstance().userManager.client.putSetting("base_url", url);
        System.out.println("Back end: " + url);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("launch", splash.getWindow().getDecorView());
        // Each rationale dialog: the user reads it and taps the positive button, then grants.
        for (Dialog dialog = ShadowDialog.getLatestDialog(); dialog != null && dialog.isShowing();
                dialog = ShadowDialog.getLatestDialog()) {
            show("permission", dialog.getWindow().getDecorView());
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The system's permission screen: the user allows.
            Intent request = shadowOf(splash).getNextStartedActivity();
            String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            shadowOf(splash.getApplication()).grantPermissions(asked);
            // A real phone would show the system permission screen, but here every permission
            // asked is granted. The zeroed results array reads as PERMISSION_GRANTED for each one.
            shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // The startup chain runs on background threads; let it settle.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show("first screen", main.getWindow().getDecorView());
        backend.stop();
    }

    private void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        print(root);
        // The screen is a fixed 1080 pixels wide and at most 1920 tall.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/host/" + (++screens) + "-" + name.replace(' ', '-') + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
