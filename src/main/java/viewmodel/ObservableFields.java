package viewmodel;

/**
 * The registration form that frgm_registration binds two-way, one ObservableString per input:
 * e-mail, first name, last name, password, password again and login name.
 */
public final class ObservableFields {
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public Object fifthValue;
    public Object sixthValue;
}
