/*
 * Runs a blocking back-end query as a future's supplier. Kind 0 fetches GET /devices through the
 * user manager's client and parses each array element into a DeviceRecord. Any other kind posts
 * the fragment's PIN to the check endpoint and returns the answer's boolean data field. The
 * target's type must match the kind, or the cast fails.
 */
package service;

import app.core.UserManager;
import app.safety.DeviceRecord;
import id.sydelix.oblelor.ui.fragments.auth.EnterPinFrgm;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A back-end query run off the UI thread, chosen by kind: 0 gives the user's devices (target is the
 * user manager), 1 whether the PIN typed on an EnterPinFrgm is right.
 */
public final class TaskSupplier implements Supplier<Object> {
    public final int kind;
    public final Object target;

    public TaskSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        try {
            if (kind == 0) {
                // join blocks this thread until the response arrives, so the supplier must run off
                // the UI thread. A failed request comes out of join as a CompletionException.
                JSONArray json = (JSONArray) ((UserManager) target).client.get("/devices").join();
                ArrayList<DeviceRecord> devices = new ArrayList<>();
                for (int i = 0; i < json.length(); i++) {
                    devices.add(DeviceRecord.fromJson(json.getJSONObject(i)));
                }
                return devices;
            }
            EnterPinFrgm fragment = (EnterPinFrgm) target;
            // The PIN is sent as {"pin": value}; Map.of rejects a null PIN with a
            // NullPointerException.
            JSONObject answer = (JSONObject) fragment.pinStore.client.post("/user/credentials/pin/check",
                    new JSONObject(Map.of("pin", fragment.pin))).join();
            return answer.getBoolean("data");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
