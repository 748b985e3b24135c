/*
 * Calls View methods that may not exist on the running platform. The first time one is missing, it
 * catches NoSuchMethodError and clears that method's static flag, so every later call to that
 * method does nothing without trying again. The flags are static, so one failure turns the call
 * off for all instances and all views. On API 28, setTransitionVisibility goes to the superclass
 * instead of making the direct call.
 */
package app.transition;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import app.compat.TransitionVisibilityBase;

public class ViewUtilsBase extends TransitionVisibilityBase {

    // each flag is cleared once the hidden method turns out to be missing
    public static boolean sTransformMatrixToGlobalAvailable = true;
    public static boolean sTransformMatrixToLocalAvailable = true;
    public static boolean sSetLeftTopRightBottomAvailable = true;
    public static boolean sSetTransitionVisibilityAvailable = true;

    public void transformMatrixToLocal(@NonNull View view, Matrix matrix) {
        if (sTransformMatrixToLocalAvailable) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                // From here on, the matrix passed in is left unchanged on this call and every
                // later one.
                sTransformMatrixToLocalAvailable = false;
            }
        }
    }

    @Override
    public void setTransitionVisibility(@NonNull View view, int visibility) {
        // VERSION_CODES.P is API 28; only that level takes the superclass route, and other levels
        // try the direct call.
        if (Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.P) {
            super.setTransitionVisibility(view, visibility);
        } else if (sSetTransitionVisibilityAvailable) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                sSetTransitionVisibilityAvailable = false;
            }
        }
    }

    public void setLeftTopRightBottom(@NonNull View v, int left, int top, int right, int bottom) {
        if (sSetLeftTopRightBottomAvailable) {
            try {
                // If the method is missing, the view's bounds stay as they were.
                v.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                sSetLeftTopRightBottomAvailable = false;
            }
        }
    }

    public void transformMatrixToGlobal(@NonNull View view, Matrix matrix) {
        if (sTransformMatrixToGlobalAvailable) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                sTransformMatrixToGlobalAvailable = false;
            }
        }
    }
}
