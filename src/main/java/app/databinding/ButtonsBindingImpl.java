/*
 * Binds a form layout in which the presenter's password and username observable fields feed two
 * included text inputs. The model flag turns the buttons and inputs on or off and shows or hides
 * an inner container. onFieldChange only sets bits in dirtyFlags. executeBindings later takes and
 * clears those bits under the lock and updates just the views whose bits are set. invalidateAll
 * sets the everything bit, which also installs hints, input types and the inverse listeners that
 * write typed text back. The included bindings are invalidated and executed along with this one.
 */
package app.databinding;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import databinding.LoginForm;

public final class ButtonsBindingImpl extends ButtonsBindingBase  {

    /**
     * Tells mapBindings about the two included input layouts: both sit under view index 2 and are
     * stored at indexes 6 and 7, with the same layout name and resource.
     */
    public static final IncludedLayouts sIncludes;

    /**
     * Inverse listener for the first input, built with id 0 and installed on a full rebind;
     * secondHandler is the same for the second input with id 1.
     */
    public final LoginInputListener firstHandler;

    public final LoginInputListener secondHandler;

    public final ConstraintLayout bindingContainer;

    // dirty bits: 1 = first value, 2 = model, 4 and 16 = included inputs, 8 = second value,
    // 64 = everything; higher bits are only used while computing the bindings
    public long dirtyFlags;

    /**
     * The listener installed on the previous full rebind, which setBindingInverseListener needs so
     * it can swap old for new; it is null until executeBindings has run with the everything bit.
     */
    @Nullable
    public LoginInputListener firstListener;

    @Nullable
    public LoginInputListener secondListener;

    static {
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(2, new String[] {"ctrl_text_input", "ctrl_text_input"},
                new int[] {6, 7}, new int[] {2131492907,
                        2131492907});
    }

    public ButtonsBindingImpl(@NonNull View root) {
        // Maps the 8 tagged views under root, including the two included layouts, into an array
        // that the private constructor unpacks by index.
        this(root, ViewDataBinding.mapBindings(root, 8, sIncludes, null));
    }

    private ButtonsBindingImpl(View root, Object[] bindings) {
        // Indexes 3, 5 and 4 are the buttons, 2 the button bar, 0 the root container, 7 the first
        // input and 6 the second; a cast throws if a view at an index has another type.
        super(null, root, (Button) bindings[3],
                (Button) bindings[5],
                (LinearLayoutCompat) bindings[2],
                (ConstraintLayout) bindings[0],
                (InputFieldBinding) bindings[7],
                (Button) bindings[4],
                (InputFieldBinding) bindings[6]);
        this.firstHandler = new LoginInputListener(this, 0);
        this.secondHandler = new LoginInputListener(this, 1);
        // invalidateAll at the end of this constructor replaces this with the everything bit
        // alone.
        this.dirtyFlags = -1L;

        // Clears the layout tags that mapBindings used to find these views.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.buttonBar.setTag(null);
        this.container.setTag(null);
        this.bindingContainer = (ConstraintLayout) bindings[1];
        bindingContainer.setTag(null);
        InputFieldBinding firstInput = this.firstInput;
        // Each included binding is linked back to this one as its containing binding.
        if (firstInput != null)
            firstInput.containingBinding = this;
        this.thirdButton.setTag(null);
        InputFieldBinding secondInput = this.secondInput;
        if (secondInput != null)
            secondInput.containingBinding = this;

        this.setRootTag(root);
        // Starts the first full rebind; without it nothing would be bound until an observable
        // changed.
        this.invalidateAll();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlag;
        LoginForm presenter;
        ObservableBoolean model;
        ObservableField firstValue;
        String firstText;
        String secondText;
        boolean secondNotEmpty;
        boolean firstButtonEnabled = false;

        synchronized (this) {
            // Takes and clears the pending bits under the same lock the change callbacks use, so a
            // change that arrives during this pass sets bits for the next pass.
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        presenter = this.presenter;
        model = this.model;
        // 107 covers bits 1, 2, 8, 32 and 64; 97 is 1, 32 and 64 (the password's inputs); 66 is 2
        // and 64 (the model's inputs).
        long textFlags = dirtyFlag & 107L;
        if (textFlags != 0L) {
            if ((dirtyFlag & 97L) != 0L) {
                if (presenter != null)
                    firstValue = presenter.password;
                else
                    firstValue = null;

                // Registering as local field 0 makes later changes to the password field call
                // onFieldChange with id 0, which sets bit 1.
                updateRegistration(0, firstValue);
                if (firstValue != null)
                    firstText = (String) firstValue.value;
                else
                    firstText = null;
            } else {
                firstText = null;
                firstValue = null;
            }
            ObservableField secondValue;
            if (presenter != null) {
                secondValue = presenter.username;
            } else {
                secondValue = null;
            }
            // The username is read on any of the 107 bits because the first button depends on it;
            // it is registered as local field 3, which sets bit 8.
            updateRegistration(3, secondValue);
            if (secondValue != null)
                secondText = (String) secondValue.value;
            else
                secondText = null;
            // TextUtils.equals treats null and "" as different, so a null username counts as
            // non-empty; the 4096 or 2048 bit records which way the test went.
            boolean secondEmpty = TextUtils.equals(secondText, "");
            secondNotEmpty = !secondEmpty;
            if (textFlags != 0L) {
                if (!secondEmpty)
                    dirtyFlag |= 4096L;
                else
                    dirtyFlag |= 2048L;
            }
        } else {
            secondNotEmpty = false;
            secondText = null;
            firstText = null;
            firstValue = null;
        }

        long modelFlags = dirtyFlag & 66L;
        boolean modelValue;
        int containerVisibility;
        boolean inputsEnabled;
        if (modelFlags != 0L) {
            if (model != null) {
                modelValue = model.value;
            } else {
                modelValue = false;
            }
            if (modelFlags != 0L) {
                if (modelValue)
                    dirtyFlag |= 256L;
                else
                    dirtyFlag |= 128L;
            }
            // 0 and 8 are View.VISIBLE and View.GONE: a true model shows the container and
            // disables the controls, and a false one hides it and enables them.
            if (modelValue)
                containerVisibility = 0;
            else
                containerVisibility = 8;
            inputsEnabled = !modelValue;
        } else {
            // These values are only placeholders here, since the views that use them are updated
            // only under mask 66 or after the 1024 recomputation.
            modelValue = false;
            containerVisibility = 0;
            inputsEnabled = false;
        }

        boolean bothFilled;
        // The password is checked only when the username was non-empty, so bothFilled needs both
        // texts. It is read and registered again because the first block skips the password when
        // only bit 2 or bit 8 is dirty.
        if ((dirtyFlag & 4096L) != 0L) {
            if (presenter != null)
                firstValue = presenter.password;
            updateRegistration(0, firstValue);
            if (firstValue != null)
                firstText = (String) firstValue.value;
            // A null password counts as filled, by the same TextUtils.equals rule.
            bothFilled = !TextUtils.equals(firstText, "");
        } else
            bothFilled = false;

        if ((dirtyFlag & 107L) != 0L) {
            if (!secondNotEmpty)
                bothFilled = false;
            if ((dirtyFlag & 107L) != 0L) {
                if (bothFilled)
                    dirtyFlag |= 1024L;
                else
                    dirtyFlag |= 512L;
            }
        } else
            bothFilled = false;

        // inputsEnabled is recomputed because it stays false when the model bits are clear, and
        // the first button still needs it. Example: username "a", password "b" and model false
        // give bothFilled true and inputsEnabled true, so the button is enabled; a model of true
        // disables it.
        if ((dirtyFlag & 1024L) != 0L) {
            if (model != null) {
                modelValue = model.value;
            }
            if ((dirtyFlag & 66L) != 0L) {
                if (modelValue)
                    dirtyFlag |= 256L;
                else
                    dirtyFlag |= 128L;
            }
            inputsEnabled = !modelValue;
        }

        if ((dirtyFlag & 107L) != 0L && bothFilled)
            firstButtonEnabled = inputsEnabled;
        // Runs for every 107 change, so the first button goes off whenever either text is empty or
        // the model is true.
        if ((dirtyFlag & 107L) != 0L)
            firstButton.setEnabled(firstButtonEnabled);

        // The remaining controls and the container depend only on the model, so they change only
        // for bits 2 or 64.
        if ((dirtyFlag & 66L) != 0L) {
            secondButton.setEnabled(inputsEnabled);
            bindingContainer.setVisibility(containerVisibility);
            firstInput.setEnabled(inputsEnabled);
            thirdButton.setEnabled(inputsEnabled);
            secondInput.setEnabled(inputsEnabled);
        }
        long initFlag = dirtyFlag & 64L;

        // On a full rebind only: the hints come from string resources, the first input is masked
        // as a password, and both inverse listeners are installed.
        if (initFlag != 0L) {
            firstInput.setHint(root.getResources().getString(2131951984));
            firstInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Swaps the previous listener held in firstListener for firstHandler on the included
            // binding.
            ViewDataBinding.setBindingInverseListener(firstInput, firstListener, firstHandler);
            secondInput.setHint(root.getResources().getString(2131952084));
            secondInput.setInputType(InputType.TYPE_CLASS_TEXT);
            ViewDataBinding.setBindingInverseListener(secondInput, secondListener, secondHandler);
        }
        // The password text is pushed for bits 1, 32 or 64, and the username text for bits 8, 32
        // or 64.
        if ((dirtyFlag & 97L) != 0L)
            firstInput.setText(firstText);
        if ((dirtyFlag & 104L) != 0L)
            secondInput.setText(secondText);
        // The handlers are stored only after they are installed, so the next full rebind passes
        // them as the old listeners.
        if (initFlag != 0L) {
            this.firstListener = this.firstHandler;
            this.secondListener = this.secondHandler;
        }
        // The included inputs run their own pending bindings last, after this pass has set their
        // text, hints and enabled state.
        secondInput.executePendingBindings();
        firstInput.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in either included input also counts, so the whole tree reports as pending.
        return this.secondInput.hasPendingBindings() || this.firstInput.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because the everything bit alone makes every mask in
            // executeBindings match.
            this.dirtyFlags = 64L;
        }
        secondInput.invalidateAll();
        firstInput.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int bindingComponentLocalFieldId,
                                    Observable obj) {
        boolean ret = false;
        switch (localFieldId) {
            // Local field ids map to bits: 0 (password) to 1, 1 (model) to 2, 2 and 4 (included
            // inputs) to 4 and 16, and 3 (username) to 8.
            case 0 :
                ObservableField firstValue = (ObservableField) obj;
                // Only property id 0 marks this binding dirty; any other id returns false and
                // leaves the flags alone.
                if (bindingComponentLocalFieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 1;
                    }
                    ret = true;
                }
                break;
            case 1 :
                ObservableBoolean model = (ObservableBoolean) obj;
                if (bindingComponentLocalFieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 2;
                    }
                    ret = true;
                }
                break;
            case 2 :
                InputFieldBinding firstInput = (InputFieldBinding) obj;
                if (bindingComponentLocalFieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 4;
                    }
                    ret = true;
                }
                break;
            case 3 :
                ObservableField secondValue = (ObservableField) obj;
                if (bindingComponentLocalFieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 8;
                    }
                    ret = true;
                }
                break;
            case 4 :
                InputFieldBinding firstInput1 = (InputFieldBinding) obj;
                if (bindingComponentLocalFieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 16;
                    }
                    ret = true;
                }
                break;
            default :
                break;
        }
        return ret;
    }
}
