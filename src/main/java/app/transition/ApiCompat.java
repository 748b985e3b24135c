/*
 * Static one-line wrappers around platform calls. They set a window's display-cutout mode, create
 * a PrecomputedText.Params builder and call build on it, and mark a JobInfo.Builder important
 * while in the foreground or give it a required network. The last one posts a delayed runnable on
 * a Handler. Each passes its arguments straight through.
 */
package app.transition;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.WindowManager;

import ui.ErrorRunnable;

public abstract class ApiCompat {

  public static void setCutoutAlways(WindowManager.LayoutParams windowLayoutParams){
    windowLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
  }

  public static void setCutoutShortEdges(WindowManager.LayoutParams windowLayoutParams){
    windowLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
  }

  public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint){
    return new PrecomputedText.Params.Builder(textPaint);
  }

  public static void buildParams(PrecomputedText.Params.Builder builder){
    builder.build();
  }

  public static void setImportantWhileForeground(JobInfo.Builder jobInfoBuilder){
    jobInfoBuilder.setImportantWhileForeground(true);
  }

  public static void setRequiredNetwork(JobInfo.Builder jobInfoBuilder, NetworkRequest networkRequest){
    jobInfoBuilder.setRequiredNetwork(networkRequest);
  }

  public static void postNamedDelayed(Handler handler, ErrorRunnable runnable, String asyncOp){
    // The string is the token for this post, which Handler.removeCallbacksAndMessages can later
    // match to cancel it; the delay is 60000 ms, one minute.
    handler.postDelayed(runnable, asyncOp, 60000L);
  }
}
