package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import binding.BindingComponent;
import binding.FieldEvent;

/**
 * Binds nothing: the constructor only forwards the views, and a pass just clears the bits.
 */
public final class ButtonPairBindingImpl extends ButtonPairBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyBits;

    static {
        VIEW_IDS = new SparseIntArray();
        ButtonPairBindingImpl.VIEW_IDS.put(2131296820, 3);
        ButtonPairBindingImpl.VIEW_IDS.put(2131296589, 4);
        ButtonPairBindingImpl.VIEW_IDS.put(2131296507, 5);
        ButtonPairBindingImpl.VIEW_IDS.put(2131296365, 6);
        ButtonPairBindingImpl.VIEW_IDS.put(2131296368, 7);
        ButtonPairBindingImpl.VIEW_IDS.put(2131296395, 8);
    }

    /**
     * There is no j() call here, so dirtyBits stays 0 and h() reports no pending work until j() is
     * called.
     */
    public ButtonPairBindingImpl(final BindingComponent bindingComponent, final View view, final Button button, final Button button2, final LinearLayoutCompat linearLayoutCompat, final AppCompatButton appCompatButton, final AppCompatTextView appCompatTextView) {
        super(bindingComponent, view, button, button2, linearLayoutCompat, appCompatButton, appCompatTextView);
    }

    @Override
    public final void e() {
        synchronized (this) {
            this.dirtyBits = 0L;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.dirtyBits != 0L;
        }
    }

    /**
     * Value 1 marks a pending pass, which e() then clears without touching any view.
     */
    @Override
    public final void j() {
        synchronized (this) {
            this.dirtyBits = 1L;
        }
        this.n();
    }

    @Override
    public final boolean m(final int localFieldId, final int fieldId, final FieldEvent observable) {
        return false;
    }
}
