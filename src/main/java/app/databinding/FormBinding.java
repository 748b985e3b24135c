/*
 * Binds a six-field registration form and a loader area to a RegistrationForm view model in both
 * directions. The constructor maps the inflated views, links the included input and loader
 * bindings, creates one InputListener per input and calls invalidateAll. Later, changes to the
 * observed fields or to state set bits in pendingFlags through onFieldChange, and executeBindings
 * consumes those bits to push text, visibility and one-time setup into the views. Edits in an
 * input flow back through its InputListener into the matching ObservableField, which again marks a
 * bit here. pendingFlags is touched only under this object's lock, and the included bindings are
 * invalidated, checked and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import viewmodel.RegistrationForm;

public final class FormBinding extends TextInputsBinding {
    /**
     * Reserves fourteen binding slots, the same count passed to mapBindings, so every slot used
     * below, from 0 to 13, has a place.
     */
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(14);
    public static final SparseIntArray VIEW_ID_MAP;
    /**
     * Each xxxListener is the inverse listener for one input. The matching xxxBound field holds
     * the listener installed by the previous setup pass and starts null, so
     * setBindingInverseListener can swap the old listener for the new one.
     */
    public InputListener firstBound;
    public final InputListener firstListener;

    /**
     * Holds one bit per change source. Bits 0x1 to 0x1000 follow onFieldChange slots 0 to 12, and
     * invalidateAll sets 0x4000. Every text mask in executeBindings also includes 0x2000.
     */
    public long pendingFlags;
    public InputListener secondBound;
    public final InputListener secondListener;
    public InputListener thirdBound;
    public final InputListener thirdListener;
    public InputListener fourthBound;
    public final InputListener fourthListener;
    public InputListener fifthBound;
    public final InputListener fifthListener;
    public InputListener sixthBound;
    public final InputListener sixthListener;
    
    public final ConstraintLayout rootLayout2;
    
    public final SpacerBinding loaderView;

    static {
        // Index 1 of the mapped array holds two included input layouts placed at slots 5 and 8.
        // The next calls do the same for index 2 (slots 6 and 7), index 3 (slots 9 and 10) and
        // index 4 (the loader at slot 11).
        INCLUDES.setIncludes(1, new String[]{"ctrl_text_input", "ctrl_text_input"}, new int[]{5, 8},
                new int[]{2131492907, 2131492907});
        INCLUDES.setIncludes(2, new String[]{"ctrl_text_input", "ctrl_text_input"}, new int[]{6, 7},
                new int[]{2131492907, 2131492907});
        INCLUDES.setIncludes(3, new String[]{"ctrl_text_input", "ctrl_text_input"}, new int[]{9, 10},
                new int[]{2131492907, 2131492907});
        INCLUDES.setIncludes(4, new String[]{"ctrl_loader"}, new int[]{11}, new int[]{2131492905});
        // Views that are found by id are mapped to slots 12 and 13; the constructor reads them as
        // the ScrollView and the submit button.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(2131296481, 12);
        VIEW_ID_MAP.put(2131296640, 13);
    }

    public FormBinding(View root) {
        // mapBindings walks the inflated tree once and returns 14 entries, indexed by the slots
        // set up above.
        this(root, ViewDataBinding.mapBindings(root, 14, INCLUDES, VIEW_ID_MAP));
    }

    private FormBinding(View root, Object[] items) {
        // Slot order differs from parameter order: slot 8 becomes firstInput, 6 secondInput, 7
        // thirdInput, 9 fourthInput, 10 fifthInput and 5 sixthInput. So the group at slot 1 holds
        // the sixth and first inputs, slot 2 the second and third, and slot 3 the fourth and
        // fifth.
        super(null, root, (InputFieldBinding)items[8], (InputFieldBinding)items[6], (InputFieldBinding)items[7],
        (ConstraintLayout)items[0], 
        (AppCompatButton)items[13],
        (InputFieldBinding)items[9], 
        (InputFieldBinding)items[10], 
        (InputFieldBinding)items[5]);

        final ScrollView container = (ScrollView)items[12];

        // The index given to each listener selects which input and which view model field its
        // onChange copies. Values 0 to 5 here must stay aligned with that switch.
        this.firstListener = new InputListener(this, 0);
        this.secondListener = new InputListener(this, 1);
        this.thirdListener = new InputListener(this, 2);
        this.fourthListener = new InputListener(this, 3);
        this.fifthListener = new InputListener(this, 4);
        this.sixthListener = new InputListener(this, 5);
        // All bits start set, but the invalidateAll call at the end of this constructor replaces
        // them with 0x4000 alone.
        this.pendingFlags = 0xFFFFFFFFFFFFFFFFL;
        if(this.firstInput != null) {
            // Records this binding as the parent of each included binding; the same is done for
            // the loader and the remaining inputs below.
            this.firstInput.containingBinding = this;
        }
        if(this.secondInput != null) {
            this.secondInput.containingBinding = this;
        }
        if(this.thirdInput != null) {
            this.thirdInput.containingBinding = this;
        }
        // Clears the tags on the mapped views once mapBindings has read them.
        this.rootLayout.setTag((Object)null);
        LinearLayoutCompat firstGroup = (LinearLayoutCompat)items[1];
        firstGroup.setTag((Object)null);
        LinearLayoutCompat secondGroup = (LinearLayoutCompat)items[2];
        secondGroup.setTag((Object)null);
        LinearLayoutCompat thirdGroup = (LinearLayoutCompat)items[3];
        thirdGroup.setTag((Object)null);
        this.rootLayout2 = (ConstraintLayout)items[4];
        this.rootLayout2.setTag((Object)null);
        this.loaderView = (SpacerBinding)items[11];
        if(this.loaderView != null) {
            this.loaderView.containingBinding = this;
        }
        if(this.fourthInput != null) {
            this.fourthInput.containingBinding = this;
        }
        if(this.fifthInput != null) {
            this.fifthInput.containingBinding = this;
        }
        if(this.sixthInput != null) {
            this.sixthInput.containingBinding = this;
        }
        // setRootTag ties this binding to the root view before invalidateAll schedules the first
        // pass.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are read and reset in one locked step. A change that arrives during this pass
            // sets a fresh bit, which is kept for the next pass instead of being lost.
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }
        ObservableBoolean state = this.state;
        RegistrationForm vm = this.viewModel;
        // 0x4004 combines the state bit from slot 2 with the setup bit, so visibility is
        // recomputed on the first pass and whenever state changes.
        long stateChanged = flags & 0x4004L;
        int visibility;
        if(stateChanged != 0L) {
            boolean visible;
            // A missing ObservableBoolean counts as false.
            if(state != null) {
                visible = state.value;
            }
            else {
                visible = false;
            }
            if(stateChanged != 0L) {
                flags |= visible ? 0x10000L : 0x8000L;
            }

            // For example, state.value true gives 0 (View.VISIBLE), while false or a null state
            // gives 8 (View.GONE), so the loader area stays hidden until state is true.
            visibility = !visible ? 8 : 0;
        }
        else {
            visibility = 0;
        }

        String sixthText;
        String fourthText;
        String fifthText;
        String firstText;
        String secondText;
        String thirdText;
        // 0x6C93 is the union of the six per-field masks below, so this block is skipped when no
        // text source changed. Each mask is one field's bit plus 0x4000 and 0x2000; for example,
        // 0x6001 covers the sixth field at slot 0.
        if((flags & 0x6C93L) != 0L) {
            if((flags & 0x6001L) != 0L) {
                ObservableField field;
                // With no view model the field is null. updateRegistration with null drops any
                // earlier listener on that slot, and the input then receives null text.
                if(vm != null) {
                    field = (ObservableField)vm.sixthValue;
                }
                else {
                    field = null;
                }
                // Slots passed here must match the ObservableField cases in onFieldChange: 0
                // sixth, 1 fourth, 4 fifth, 7 first, 10 second, 11 third.
                this.updateRegistration(0, field);
                if(field != null) {
                    sixthText = (String)field.value;
                }
                else {
                    sixthText = null;
                }
            }
            else {
                sixthText = null;
            }

            if((flags & 0x6002L) != 0L) {
                ObservableField field;
                if(vm != null) {
                    field = (ObservableField)vm.fourthValue;
                }
                else {
                    field = null;
                }
                this.updateRegistration(1, field);
                if(field != null) {
                    fourthText = (String)field.value;
                }
                else {
                    fourthText = null;
                }
            }
            else {
                fourthText = null;
            }

            if((flags & 0x6010L) != 0L) {
                ObservableField field;
                if(vm != null) {
                    field = (ObservableField)vm.fifthValue;
                }
                else {
                    field = null;
                }
                this.updateRegistration(4, field);
                if(field != null) {
                    fifthText = (String)field.value;
                }
                else {
                    fifthText = null;
                }
            }
            else {
                fifthText = null;
            }

            if((flags & 0x6080L) != 0L) {
                ObservableField field;
                if(vm != null) {
                    field = (ObservableField)vm.firstValue;
                }
                else {
                    field = null;
                }
                this.updateRegistration(7, field);
                if(field != null) {
                    firstText = (String)field.value;
                }
                else {
                    firstText = null;
                }
            }
            else {
                firstText = null;
            }

            if((flags & 0x6400L) != 0L) {
                ObservableField field;
                if(vm != null) {
                    field = (ObservableField)vm.secondValue;
                }
                else {
                    field = null;
                }
                this.updateRegistration(10, field);
                if(field != null) {
                    secondText = (String)field.value;
                }
                else {
                    secondText = null;
                }
            }
            else {
                secondText = null;
            }

            if((flags & 0x6800L) != 0L) {
                ObservableField field;
                if(vm != null) {
                    field = (ObservableField)vm.thirdValue;
                }
                else {
                    field = null;
                }
                this.updateRegistration(11, field);
                if(field != null) {
                    thirdText = (String)field.value;
                }
                else {
                    thirdText = null;
                }
            }
            else {
                thirdText = null;
            }
        }
        else {
            // These nulls never reach a view, because each setText below is guarded by a mask that
            // is a subset of 0x6C93.
            thirdText = null;
            fifthText = null;
            firstText = null;
            sixthText = null;
            fourthText = null;
            secondText = null;
        }

        // Set once after invalidateAll(): hints, input types and inverse listeners
        long setupChanged = flags & 0x4000L;

        if(setupChanged != 0L) {
            this.firstInput.setEnabled(true);
            this.firstInput.setHint(this.root.getResources().getString(2131951727));
            this.firstInput.setInputType(33);
            // The previous listener, null on the first pass, is passed so it can be detached
            // before the new one is attached. The xxxBound fields are updated only after all texts
            // are set.
            ViewDataBinding.setBindingInverseListener(this.firstInput, this.firstBound, this.firstListener);
            this.secondInput.setEnabled(true);
            this.secondInput.setHint(this.root.getResources().getString(2131951741));
            this.secondInput.setInputType(16385);
            ViewDataBinding.setBindingInverseListener(this.secondInput, this.secondBound, this.secondListener);
            this.thirdInput.setEnabled(true);
            this.thirdInput.setHint(this.root.getResources().getString(2131951766));
            this.thirdInput.setInputType(16385);
            ViewDataBinding.setBindingInverseListener(this.thirdInput, this.thirdBound, this.thirdListener);
            this.fourthInput.setEnabled(true);
            this.fourthInput.setHint(this.root.getResources().getString(2131951984));
            this.fourthInput.setInputType(129);
            ViewDataBinding.setBindingInverseListener(this.fourthInput, this.fourthBound, this.fourthListener);
            this.fifthInput.setEnabled(true);
            this.fifthInput.setHint(this.root.getResources().getString(2131952010));
            this.fifthInput.setInputType(129);
            ViewDataBinding.setBindingInverseListener(this.fifthInput, this.fifthBound, this.fifthListener);
            this.sixthInput.setEnabled(true);
            this.sixthInput.setHint(this.root.getResources().getString(2131952084));
            this.sixthInput.setInputType(1);
            ViewDataBinding.setBindingInverseListener(this.sixthInput, this.sixthBound, this.sixthListener);
        }
        
        // Text is pushed only when that field's bit or the setup bit is set, using the same mask
        // that guarded reading the value above.
        if((flags & 0x6080L) != 0L) {
            this.firstInput.setText(firstText);
        }

        if((flags & 0x6400L) != 0L) {
            this.secondInput.setText(secondText);
        }

        if((flags & 0x6800L) != 0L) {
            this.thirdInput.setText(thirdText);
        }

        if((flags & 0x4004L) != 0L) {
            // rootLayout2 is the slot-4 group that contains the loader.
            this.rootLayout2.setVisibility(visibility);
        }

        if((flags & 0x6002L) != 0L) {
            this.fourthInput.setText(fourthText);
        }

        if((flags & 0x6010L) != 0L) {
            this.fifthInput.setText(fifthText);
        }

        if((flags & 0x6001L) != 0L) {
            this.sixthInput.setText(sixthText);
        }

        if(setupChanged != 0L) {
            // Recording the installed listeners here lets the next setup pass detach exactly these
            // instances.
            this.firstBound = this.firstListener;
            this.secondBound = this.secondListener;
            this.thirdBound = this.thirdListener;
            this.fourthBound = this.fourthListener;
            this.fifthBound = this.fifthListener;
            this.sixthBound = this.sixthListener;
        }

        // Included bindings run their own pending work within this same pass, after this binding
        // has pushed text into them.
        this.sixthInput.executePendingBindings();
        this.secondInput.executePendingBindings();
        this.thirdInput.executePendingBindings();
        this.firstInput.executePendingBindings();
        this.fourthInput.executePendingBindings();
        this.fifthInput.executePendingBindings();
        this.loaderView.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits under the lock, then asks each included binding in
            // turn; the first one with pending work answers true.
            if(this.pendingFlags != 0L) {
                return true;
            }
        }

        if(this.sixthInput.hasPendingBindings()) {
            return true;
        }

        if(this.secondInput.hasPendingBindings()) {
            return true;
        }

        if(this.thirdInput.hasPendingBindings()) {
            return true;
        }

        if(this.firstInput.hasPendingBindings()) {
            return true;
        }

        if(this.fourthInput.hasPendingBindings()) {
            return true;
        }

        if(this.fifthInput.hasPendingBindings()) {
            return true;
        }

        return this.loaderView.hasPendingBindings() ? true : false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Uses assignment, not OR, which drops any individually set bits. 0x4000 alone already
            // satisfies every mask tested in executeBindings.
            this.pendingFlags = 16384L;
        }
        
        // The included bindings are invalidated as well, so they are rebuilt alongside this one.
        // requestRebind comes last, so the scheduled pass sees all the new bits.
        this.sixthInput.invalidateAll();
        this.secondInput.invalidateAll();
        this.thirdInput.invalidateAll();
        this.firstInput.invalidateAll();
        this.fourthInput.invalidateAll();
        this.fifthInput.invalidateAll();
        this.loaderView.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, int status, Observable value) {
        boolean handled = false;
        // Only status 0 marks a change; any other status returns false and leaves pendingFlags as
        // it was. Returning true lets the library schedule a rebind.
        switch(index) {
            case 0: {
                ObservableField field = (ObservableField)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 1L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 1: {
                ObservableField field = (ObservableField)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 2L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 2: {
                ObservableBoolean stateValue = (ObservableBoolean)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 4L;
                    }
                    handled = true;
                }

                return handled;
            }
            // Slots 3, 5, 6, 8, 9 and 12 receive included InputFieldBinding objects. Their bits
            // 0x8, 0x20, 0x40, 0x100, 0x200 and 0x1000 keep hasPendingBindings true until the next
            // executeBindings clears them.
            case 3: {
                InputFieldBinding input = (InputFieldBinding)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 8L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 4: {
                ObservableField field = (ObservableField)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 16L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 5: {
                InputFieldBinding input = (InputFieldBinding)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 32L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 6: {
                InputFieldBinding input = (InputFieldBinding)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 64L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 7: {
                ObservableField field = (ObservableField)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 0x80L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 8: {
                InputFieldBinding input = (InputFieldBinding)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 0x100L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 9: {
                InputFieldBinding input = (InputFieldBinding)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 0x200L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 10: {
                ObservableField field = (ObservableField)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 0x400L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 11: {
                ObservableField field = (ObservableField)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 0x800L;
                    }
                    handled = true;
                }

                return handled;
            }
            case 12: {
                InputFieldBinding input = (InputFieldBinding)value;
                if(status == 0) {
                    synchronized(this) {
                        this.pendingFlags |= 0x1000L;
                    }
                    handled = true;
                }

                return handled;
            }
        }

        // Any index outside 0 to 12 is ignored.
        return false;
    }
}
