/*
 * Performs one of five user steps for a UserManager, chosen by kind. The steps are: re-checking
 * registration, storing a received profile as the current contact, logging auth or registration
 * success, and querying /devices/is_main, whose answer goes to an ExceptionHandler.
 */
package app.core;

import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

import app.safety.Contact;
import app.oblelor.handlers.ExceptionHandler;

/**
 * Handles user related responses and steps on behalf of a {@link UserManager}.
 */
public final class UserConsumer implements Consumer {

    public final int kind;
    public final UserManager userManager;

    public UserConsumer(UserManager userManager, int kind) {
        this.kind = kind;
        this.userManager = userManager;
    }

    @Override
    public void accept(Object t) {
        switch (this.kind) {
            case 0:
                {
                    this.userManager.checkRegistration();
                    break;
                }
            case 1:
                {
                    UserManager manager = this.userManager;
                    // A null response leaves the stored contact unchanged. So does a
                    // JSONException, which is only logged.
                    if (t != null) {
                        try {
                            manager.profile.contact = Contact.fromJson((JSONObject)t);
                        } catch (JSONException e) {
                            manager.logger.error(e.getMessage());
                        }
                    }
                    break;
                }
            case 2:
                {
                    this.userManager.logger.debug("User manager: auth success");
                    break;
                }
            case 3:
                {
                    this.userManager.logger.info("User manager: registery success");
                    break;
                }
            default: {
                UserManager manager = this.userManager;
                // join blocks until the ExceptionHandler step has finished, so this consumer
                // returns only after that check is done.
                manager.client.get("/devices/is_main")
                        .thenApply(new ExceptionHandler(3, manager)).join();
                break;
            }
        }
    }
}
