/*
 * A bare holder with public, mutable fields; SubscriptionSupplier reads info.status and info.toUid
 * to decide which pager page an entry goes to.
 */
package app.state;

import app.safety.Contact;
import app.safety.SubscriptionRecord;
import app.safety.UserLocation;

/**
 * One subscription as the app holds it: the record from the server, the user on its other side,
 * that user's state bits and last known location.
 */
public final class SubscriptionEntry {
    public SubscriptionRecord info;
    public Contact contact;
    public int state;
    public UserLocation location;
}
