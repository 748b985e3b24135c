/*
 * Asks for the notification and fine-location permissions one at a time before moving on to the
 * main screen. onCreate stores a rationale for each permission and queues one callback per
 * permission. proceedToNext pops and runs the next callback, and once the queue is empty it starts
 * MainActivity. Each permission result either advances the queue or, on denial, asks again or
 * shows the rationale.
 */
package id.sydelix.oblelor.ui.activity;

import inject.Provider;

import app.safety.DebugLog;

import app.oblelor.handlers.AppComponent;

import app.ui.PermissionCallback;
import app.ui.PermissionRationale;

import id.sydelix.oblelor.R;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;

import androidx.core.app.ActivityCompat;

import base.BaseActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity
{
  /**
   * Callbacks waiting to run; each is removed from the queue as it runs, so it is used once.
   */
  public final ArrayDeque<Consumer<?>> permissionQueue = new ArrayDeque<>();
  public final HashMap<String, PermissionRationale> permissionRationales = new HashMap<>();

  public static final int startStep = 0;

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EdgeToEdge.enable(this);
    setContentView(R.layout.splash);

    @SuppressWarnings("unused")
    final DebugLog logger = (DebugLog) ((Provider) AppComponent.getInstance().graph.loggerProvider).get();

    permissionRationales.put("android.permission.POST_NOTIFICATIONS", new PermissionRationale(
            R.string.notifications_permission_rationale,
            R.string.notifications_permission_needed
    ));

    permissionRationales.put("android.permission.ACCESS_FINE_LOCATION", new PermissionRationale(
            R.string.location_permission_rationale,
            R.string.location_permission_needed
    ));

    // Queue order follows HashMap iteration order, not the order of the put calls, so which
    // permission is asked first is not fixed by the source order.
    for(final String permission : permissionRationales.keySet()) {
      final PermissionCallback callback = new PermissionCallback(this, permission, startStep);
      permissionQueue.add(callback);
    }
    proceedToNext();
  }

  @Override
  public final void onRequestPermissionsResult(
          final int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if(grantResults.length != 0) {
      final List<String> rejectedPermissions = new ArrayList<>();
      for(int i = 0; i < grantResults.length; i++) {
        if(grantResults[i] != PackageManager.PERMISSION_GRANTED) {
          // The permissions and grantResults arrays are matched by index.
          rejectedPermissions.add(permissions[i]);
        }
      }
      // Only a result in which every permission was granted advances the queue; the first rejected
      // permission alone decides between asking again and showing the rationale.
      if(rejectedPermissions.isEmpty()) proceedToNext();
      else {
        // Denied permissions are requested again without advancing the queue, so the flow stays
        // here until they are granted. Once the system denies without asking, the rationale is
        // shown again instead, whose Cancel moves on.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, rejectedPermissions.get(0)))
          ActivityCompat.requestPermissions(this, rejectedPermissions.toArray(new String[0]), 0);
        else new PermissionCallback(this, rejectedPermissions.get(0), startStep).accept(null);
        // Returning here keeps the empty-result check below from also advancing the queue.
        return;
      }
    }
    // An empty result, which Android delivers when the request is interrupted, is treated as done
    // and the queue moves on.
    if(grantResults.length == 0) proceedToNext();
  }

  /**
   * poll returns null on an empty queue, which is the signal to start MainActivity.
   */
  public final void proceedToNext() {
    final Consumer<?> next = permissionQueue.poll();
    if(next != null) next.accept(null);
    else {
      startActivity(new Intent(this, MainActivity.class));
    }
  }
}
