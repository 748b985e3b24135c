/*
 * Overrides the view helpers with direct calls to the View methods that are public from API 29,
 * without the NoSuchMethodError guards the base class uses. ViewUtils creates this class only when
 * SDK_INT is at least 29, and the RequiresApi annotation asks the same of other callers.
 */
package app.transition;

import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(29)
public final class ViewUtilsApi29 extends ViewUtilsBase {

    @Override
    public final float getTransitionAlpha(@NonNull View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setTransitionAlpha(@NonNull View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void setTransitionVisibility(@NonNull View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final void transformMatrixToLocal(@NonNull View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public final void transformMatrixToGlobal(@NonNull View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void setLeftTopRightBottom(@NonNull View v, int left, int top, int right, int bottom) {
        v.setLeftTopRightBottom(left, top, right, bottom);
    }
}
