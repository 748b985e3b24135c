/*
 * A mutable holder with public fields; nothing here synchronizes access to them.
 */
package app.state;

import app.safety.Contact;
import app.safety.UserLocation;
import app.safety.SubscriptionMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the app knows of this user and the subscriptions, shared by the managers.
 */
public final class DeviceState {
    /** The signed-in user. */
    public Contact contact;
    /** This user's own state bits. */
    public int state;
    public UserLocation ownLocation;
    /** Whether this device is the user's main one; null until asked. */
    public Boolean isMain;
    /** The subscription groups. */
    public SubscriptionMap subscriptionMap;
    /** The subscriptions by subscription id. */
    public HashMap<String, SubscriptionEntry> entriesByUid;

    public final ArrayList<SubscriptionEntry> getEntries() {
        // Returns a fresh list of the map's values in HashMap order, which is unspecified, or null
        // when the map is unset. The list can be changed freely, but its entries are the same
        // objects as in the map.
        return entriesByUid == null ? null : new ArrayList<>(entriesByUid.values());
    }
}
