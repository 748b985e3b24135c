/*
 * Robolectric checks of the generated data-binding classes under a plain Application and
 * AppCompatActivity, so the app's own start does not run. One test inflates every layout the
 * mapper knows and inspects its binding by reflection. The others bind models or set fields
 * directly, then run the main looper before reading the views, because that is where scheduled
 * rebinds execute.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.model.UserCardForm;
import app.safety.Contact;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import databinding.LoginForm;
import id.sydelix.oblelor.DataBinderMapperImpl;
import id.sydelix.oblelor.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingTest {
  private final AppCompatActivity activity =
      Robolectric.buildActivity(AppCompatActivity.class).create().get();
  private final LayoutInflater inflater = activity.getLayoutInflater();

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Every mapped layout inflates to its binding class with each view and include in place. */
  @Test
  public void everyMappedLayoutInflatesWithItsSlotsAndIncludes() throws Exception {
    // Iterates over the layout ids the mapper holds. The resource entry name makes each failure
    // message name its layout.
    for (int i = 0; i < DataBinderMapperImpl.layoutIds.size(); i++) {
      int layout = DataBinderMapperImpl.layoutIds.keyAt(i);
      ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false, null);
      String name = activity.getResources().getResourceEntryName(layout);
      assertNotNull(name, binding);
      // The root view must carry its binding under the dataBinding tag, which is how a binding is
      // found again from a view, as LiveUpdatesTest does.
      assertSame(name, binding, binding.getRoot().getTag(R.id.dataBinding));
      // Walks from the generated class up to ViewDataBinding, so slots declared in intermediate
      // classes are checked too. Only non-static View and binding fields count.
      for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
        for (Field field : c.getDeclaredFields()) {
          boolean slot = View.class.isAssignableFrom(field.getType())
              || ViewDataBinding.class.isAssignableFrom(field.getType());
          if (slot && !Modifier.isStatic(field.getModifiers())) {
            assertNotNull(name + " " + field.getName(), field.get(binding));
            if (field.get(binding) instanceof ViewDataBinding) {
              // An included binding must point back to the binding that contains it.
              assertSame(name, binding, ((ViewDataBinding) field.get(binding)).containingBinding);
            }
          }
        }
      }
    }
  }

  /** The menu header shows the contact and the version it is given, as MenuFrgm sets them. */
  @Test
  public void menuShowsTheContactAfterPendingBindings() {
    MenuItemsBinding menu = (MenuItemsBinding) DataBindingUtil.inflate(
        inflater, R.layout.frgm_menu, null, false, null);
    menu.item = new Contact("7", "anna", "Anna", "Smith", "anna@example.org");
    menu.title = "1.0";
    // The fields are written directly, so the matching dirty bits are set by hand before
    // executePendingBindings runs.
    menu.dirtyFlags |= 0x60L;
    menu.executePendingBindings();

    assertEquals("Anna Smith", menu.titleView.getText().toString());
    assertEquals("anna@example.org", menu.label.getText().toString());
    // The initials come from the first letters of the first and last name, so Anna Smith gives AS.
    assertEquals("AS", ((TitleTextBinding) menu.initialsBinding).titleView.getText().toString());
    assertEquals("Version: 1.0", menu.subtitleView.getText().toString());
    assertEquals("Profile", ((ImageTextItemBinding) menu.firstItem).text.getText().toString());
  }

  /** Setting the observed loading flag of the login form shows the overlay and locks the form. */
  @Test
  public void loginFormFollowsLoadingAfterRebind() {
    ButtonsBindingImpl login = (ButtonsBindingImpl) DataBindingUtil.inflate(
        inflater, R.layout.frgm_auth, null, false, null);
    ObservableBoolean loading = new ObservableBoolean(false);
    // Registering loading at slot 1 makes the binding observe it, so a later loading.set(true)
    // schedules a rebind without another call.
    login.updateRegistration(1, loading);
    login.model = loading;
    login.requestRebind();
    idle();
    // While loading is false, the overlay is gone and the inputs are enabled. Once it is true, the
    // overlay shows and the input and button are disabled.
    assertEquals(View.GONE, login.bindingContainer.getVisibility());
    assertTrue(login.secondInput.editText.isEnabled());

    loading.set(true);
    idle();
    assertEquals(View.VISIBLE, login.bindingContainer.getVisibility());
    assertFalse(login.secondInput.editText.isEnabled());
    assertFalse(login.secondButton.isEnabled());
  }

  /** Text typed into an included input reaches the form field, and the form reacts to it. */
  @Test
  public void typedTextReachesTheBoundField() {
    ButtonsBindingImpl login = (ButtonsBindingImpl) DataBindingUtil.inflate(
        inflater, R.layout.frgm_auth, null, false, null);
    LoginForm form = new LoginForm();
    form.username = new ObservableField("");
    form.password = new ObservableField("");
    login.presenter = form;
    login.invalidateAll();
    idle();
    // With both fields empty, the first button stays disabled.
    assertFalse(login.firstButton.isEnabled());

    // secondInput feeds username and firstInput feeds password. Once both hold text, the first
    // button is enabled.
    login.secondInput.editText.setText("anna");
    login.firstInput.editText.setText("secret");
    idle();
    assertEquals("anna", form.username.value);
    assertEquals("secret", form.password.value);
    assertTrue(login.firstButton.isEnabled());

    UserCardBinding card = (UserCardBinding) DataBindingUtil.inflate(
        inflater, R.layout.frgm_user_card, null, false, null);
    card.model = new UserCardForm();
    card.model.leftValue = new ObservableField("old@example.org");
    card.invalidateAll();
    idle();
    assertEquals("old@example.org", card.leftOption.editText.getText().toString());
    // No looper run happens before this check: the model field changes as soon as the text is set.
    card.leftOption.editText.setText("new@example.org");
    assertEquals("new@example.org", card.model.leftValue.value);
  }
}
