/*
 * Result callbacks for PIN login. Kind 0 takes a Void result and starts MainActivity. Any other
 * kind takes a Boolean and first schedules loading to end in 500 ms. On true it records the entry
 * time and asks the host activity to check configuration; on false it runs PinUpdateTask steps 3
 * and 4.
 */
package app.ui.auth;

import android.content.Intent;

import base.BaseActivity;

import fragment.BaseFragment;

import id.sydelix.oblelor.ui.activity.MainActivity;
import id.sydelix.oblelor.ui.fragments.auth.EnterPinFrgm;

import java.util.Date;
import java.util.function.Consumer;

public final class LoginResultConsumer implements Consumer {
    public final int kind;
    public final EnterPinFrgm fragment;

    public LoginResultConsumer(EnterPinFrgm fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:{
                Void ignored = (Void) obj;
                BaseFragment fragment = this.fragment;
                BaseActivity activity = fragment.getHostActivity();
                Intent intent = new Intent(activity, MainActivity.class);
                // As the other restarts: the signed-out screen below leaves the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
                break;
            }
            default:{
                boolean configValid = (Boolean) obj;
                EnterPinFrgm fragment = this.fragment;
                fragment.binding.root.postDelayed(new PinUpdateTask(fragment, 2), 500);
                if (configValid) {
                    // The entry time is stored before the check runs, and the cast on the next
                    // line requires the host activity to be a MainActivity.
                    fragment.pinStore.setLastEnterTime(new Date());
                    ((MainActivity) fragment.getHostActivity()).checkConfiguration();
                } else {
                    // For false, step 3 runs on the next frame and step 4 runs 1500 ms later. The
                    // timeline is: the toast and dot colour at 0 ms, loading off at 500 ms, and
                    // the PIN cleared with the dots reset at 1500 ms.
                    fragment.binding.root.post(new PinUpdateTask(fragment, 3));
                    fragment.binding.root.postDelayed(new PinUpdateTask(fragment, 4), 1500);
                }
            }
        }
    }
}
