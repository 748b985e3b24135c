/*
 * Holds the registration inputs as untyped fields and turns them into the JSON body that the
 * sign-up request sends.
 */
package viewmodel;

import androidx.databinding.ObservableField;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The registration form that frgm_registration binds two-way, one ObservableField per input:
 * e-mail, first name, last name, password, password again and login name.
 */
public final class RegistrationForm {
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public Object fifthValue;
    public Object sixthValue;

    /** The body of a registration request: login name, password, e-mail, first and last name. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Every field must hold an ObservableField or the cast throws. fifthValue, the repeated
        // password, is never sent. A null value leaves its key out, because org.json removes a key
        // that is put with null.
        json.put("username", ((ObservableField) sixthValue).value);
        json.put("password", ((ObservableField) fourthValue).value);
        json.put("email", ((ObservableField) firstValue).value);
        json.put("firstName", ((ObservableField) secondValue).value);
        json.put("lastName", ((ObservableField) thirdValue).value);
        return json;
    }
}
