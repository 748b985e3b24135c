/*
 * Maps inflated layout resource ids to the data binding objects that wrap them for the androidx
 * data binding runtime. A static table turns each known layout resource id into a case number from
 * 1 to 32. getDataBinder switches on that number and checks the root view's layout tag. It then
 * either hands the view to a binding constructor or builds the binding itself from the views that
 * ViewDataBinding.mapBindings collects. Bindings built by hand follow one order: construct, mark
 * all flags dirty, clear marker tags, link included bindings, attach to the root, then invalidate.
 * Multi-root inflation and dependency mappers add no bindings here.
 */
package id.sydelix.oblelor;

import format.MessageFormatter;

import app.databinding.SingleConstraintBinding;
import app.databinding.DateItemBinding;
import app.databinding.TitleTextBinding;
import app.databinding.FlagBinding;
import app.databinding.TimestampBinding;
import app.databinding.CheckableItemDetailBinding;
import app.databinding.SelectableTextBinding;
import app.databinding.ListItemBinding;
import app.databinding.PlaceholderBinding;
import app.databinding.SpacerBinding;
import app.databinding.ImageTextItemBinding;
import app.databinding.InputFieldBinding;
import app.databinding.TextInputBinding;
import app.databinding.ChangePasswordBinding;
import app.databinding.FieldCallbackDispatcher;
import app.databinding.TextInputSwitchBindingImpl;
import app.databinding.ChoiceCallbackDispatcher;
import app.databinding.SwitchBindingImpl;
import app.databinding.ProgressBindingImpl;
import app.databinding.SpinnerBindingImpl;
import app.databinding.ButtonsBindingImpl;
import app.databinding.SwitchItemBinding;
import app.databinding.LoaderRecyclerBinding;
import app.databinding.MapToolbarBinding;
import app.databinding.ButtonPairBindingImpl;
import app.databinding.SwitchRowBindingImpl;
import app.databinding.ButtonRowBindingImpl;
import app.databinding.TextButtonRowBindingImpl;
import app.databinding.ConfirmDialogBinding;
import app.databinding.MenuItemsBinding;
import app.databinding.CheckableRowBinding;
import app.databinding.FormBinding;
import app.databinding.LoaderContentBinding;
import app.databinding.RecyclerLoaderBinding;
import app.databinding.UserCardBinding;
import app.databinding.FieldCallback;

import callbacks.BindingCallback;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime asks this mapper for a binding when a layout is inflated through data binding. A
 * null result tells the caller that this mapper has no binding for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids; values are the case numbers used by the switch in
     * getDataBinder. Zero is never stored, so the 0 that SparseIntArray.get returns for a missing
     * key means "not one of these layouts". The field is public and mutable. An entry added
     * without a matching case makes getDataBinder return null for that layout.
     */
    public static final SparseIntArray layoutIds;

    static {
        // Capacity 32 matches the 32 entries put below, so the array fills without growing. The
        // first put goes through tmp and the rest through layoutIds; both name the same array.
        SparseIntArray tmp = new SparseIntArray(32);
        layoutIds = tmp;
        // Case numbers must stay in step with the switch in getDataBinder. Renumbering an entry
        // here sends that layout to another case, whose tag comparison then throws
        // IllegalArgumentException.
        tmp.put(R.layout.act_main, 1);
        layoutIds.put(R.layout.cmp_device, 2);
        layoutIds.put(R.layout.cmp_intials, 3);
        layoutIds.put(R.layout.cmp_logo, 4);
        layoutIds.put(R.layout.cmp_map_info_window, 5);
        layoutIds.put(R.layout.cmp_request_subscription_item, 6);
        layoutIds.put(R.layout.cmp_subscription_group_title, 7);
        layoutIds.put(R.layout.cmp_subscription_item, 8);
        layoutIds.put(R.layout.ctrl_linear_loader, 9);
        layoutIds.put(R.layout.ctrl_loader, 10);
        layoutIds.put(R.layout.ctrl_menu_item, 11);
        layoutIds.put(R.layout.ctrl_text_input, 12);
        layoutIds.put(R.layout.dlg_change_pass, 13);
        layoutIds.put(R.layout.dlg_create_request_subscription, 14);
        layoutIds.put(R.layout.dlg_subscription_group, 15);
        layoutIds.put(R.layout.dlg_title, 16);
        layoutIds.put(R.layout.dlg_transfer_users, 17);
        layoutIds.put(R.layout.frgm_auth, 18);
        layoutIds.put(R.layout.frgm_config, 19);
        layoutIds.put(R.layout.frgm_devices, 20);
        layoutIds.put(R.layout.frgm_map, 21);
        layoutIds.put(R.layout.frgm_mc_autostart, 22);
        layoutIds.put(R.layout.frgm_mc_fgrd_geo_app, 23);
        layoutIds.put(R.layout.frgm_mc_fgrd_geo_sys, 24);
        layoutIds.put(R.layout.frgm_mc_fgrd_work, 25);
        layoutIds.put(R.layout.frgm_mc_main_device, 26);
        layoutIds.put(R.layout.frgm_menu, 27);
        layoutIds.put(R.layout.frgm_pin, 28);
        layoutIds.put(R.layout.frgm_registration, 29);
        layoutIds.put(R.layout.frgm_subscriptions_active, 30);
        layoutIds.put(R.layout.frgm_subscriptions_request, 31);
        layoutIds.put(R.layout.frgm_user_card, 32);
    }

    /**
     * Returns a new empty list on each call: the androidx base adapters mapper holds no layouts of
     * this app.
     */
    @Override
    public final List getDependencyMappers() {
        ArrayList result = new ArrayList<>(1);
        return result;
    }

    /**
     * Resolves the binding in two stages: table lookup, then a per-layout tag check. Example: a
     * view inflated from cmp_logo with tag "layout/cmp_logo_0" gets 4 from the table and comes
     * back as a FlagBinding. The same layout with tag "layout/cmp_logo_1" throws
     * IllegalArgumentException. A layout id missing from the table returns null without reading
     * the view's tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        // The table stores no zeros, so any positive value is a hit and 0 is the miss default.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for mapped layouts, so an untagged view from an unrelated
            // layout is not an error. For a mapped layout, a missing tag aborts here, before any
            // cast.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with the exact string expected for its layout. A view
            // from another layout or resource qualifier then fails with a message built from the
            // layout name and the received tag, instead of a ClassCastException later in the cast
            // chain.
            switch (localizedLayoutId) {
                case 1:
                {
                    if (!"layout/act_main_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for act_main is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Two slots: the root ConstraintLayout at 0 and the fragment container at 1.
                    // Slot 1's position comes from SingleConstraintBinding.viewsWithIds.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, SingleConstraintBinding.viewsWithIds);
                    FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[1];
                    ConstraintLayout layout = (ConstraintLayout) bindings[0];
                    SingleConstraintBinding binding = new SingleConstraintBinding(null, view, layout);
                    // Setting every bit with -1L marks all bound expressions dirty, so the first
                    // pass after invalidateAll evaluates everything rather than only changed
                    // values.
                    binding.dirtyFlags = -1L;
                    // Clears the "layout/act_main_0" marker so the root's plain tag is free again.
                    // Unlike most cases, the binding is then attached with setTag under a fixed
                    // key, not through setRootTag.
                    binding.root.setTag(null);
                    // binding stored under the data binding tag id
                    view.setTag(2131296414, binding);
                    // invalidateAll comes last, after fields, listeners and tags are in place, so
                    // the scheduled rebind sees a complete binding.
                    binding.invalidateAll();
                    return binding;
                }
                case 2:
                    if (!"layout/cmp_device_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for cmp_device is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // The binding's own view constructor does the whole assembly; the tag check is
                    // the only work done here.
                    return new DateItemBinding(view);
                case 3:
                {
                    // One layout accepts two tags: the layout-v28 resource variant and the
                    // default. Both branches build the same TitleTextBinding and differ only in
                    // the last constructor argument, 1 for the v28 tag and 0 for the default. The
                    // v28 test runs first. Any other tag falls through to the default test and
                    // throws if that also fails.
                    if ("layout-v28/cmp_intials_0".equals(tag)) {
                        Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, null);
                        AppCompatTextView initialsView = (AppCompatTextView) bindings[1];
                        TitleTextBinding binding = new TitleTextBinding(null, view, initialsView, 1);
                        binding.dirtyFlags = -1L;
                        binding.titleView.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // setRootTag attaches the binding to the root view, so a later
                        // DataBindingUtil.getBinding on that view returns this object.
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    if (!"layout/cmp_intials_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for cmp_intials is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, null);
                    AppCompatTextView initialsView = (AppCompatTextView) bindings[1];
                    TitleTextBinding binding = new TitleTextBinding(null, view, initialsView, 0);
                    binding.dirtyFlags = -1L;
                    binding.titleView.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 4:
                {
                    if (!"layout/cmp_logo_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for cmp_logo is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // A count of 1 collects only the root at slot 0, because this binding takes no
                    // child views.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 1, null, null);
                    FlagBinding binding = new FlagBinding(null, view, 0);
                    // This binding's dirty field is named flags, not dirtyFlags. It is set to all
                    // ones for the same reason.
                    binding.flags = -1L;
                    ((LinearLayoutCompat) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 5:
                    if (!"layout/cmp_map_info_window_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for cmp_map_info_window is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // As in case 2, construction is left to the binding; only the tag is verified.
                    return new TimestampBinding(view);
                case 6:
                {
                    if (!"layout/cmp_request_subscription_item_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for cmp_request_subscription_item is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Nine slots, 0 to 8, filled from tagged views and from the ids in
                    // CheckableItemDetailBinding.viewIds. Each cast below relies on the layout
                    // keeping those positions; for example, slot 5 must stay a checkbox.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 9, null, CheckableItemDetailBinding.viewIds);
                    LinearLayoutCompat bottomCompat = (LinearLayoutCompat) bindings[7];
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) bindings[5];
                    AppCompatImageButton iconButton = (AppCompatImageButton) bindings[4];
                    AppCompatImageButton endButton = (AppCompatImageButton) bindings[8];
                    AppCompatTextView detailView = (AppCompatTextView) bindings[3];
                    LinearLayoutCompat middleCompat = (LinearLayoutCompat) bindings[6];
                    ConstraintLayout layout = (ConstraintLayout) bindings[0];
                    AppCompatTextView titleView = (AppCompatTextView) bindings[1];
                    AppCompatTextView subtitleView = (AppCompatTextView) bindings[2];
                    // Argument order differs from slot order: the checkbox from slot 5 comes first
                    // and the subtitle from slot 2 comes last. Several arguments share a type, two
                    // image buttons and three text views, so swapping them would still compile but
                    // bind the wrong views.
                    CheckableItemDetailBinding binding = new CheckableItemDetailBinding(null, view, checkBox, iconButton, endButton, detailView, layout, titleView, subtitleView);
                    binding.dirtyBits = -1L;
                    // Marker tags on children are cleared through the binding's fields, which the
                    // constructor must already have set; a null field here throws
                    // NullPointerException.
                    binding.removeButton.setTag(null);
                    binding.detailText.setTag(null);
                    binding.row.setTag(null);
                    binding.titleText.setTag(null);
                    binding.dateText.setTag(null);
                    // binding stored under the data binding tag id
                    view.setTag(2131296414, binding);
                    binding.invalidateAll();
                    return binding;
                }
                case 7:
                {
                    if (!"layout/cmp_subscription_group_title_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for cmp_subscription_group_title is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Four slots, matching the casts: 0 root, 1 checkbox, 2 title text, 3 image
                    // button.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, SelectableTextBinding.viewIds);
                    AppCompatCheckBox checkBox = (AppCompatCheckBox) bindings[1];
                    AppCompatImageButton imageButton = (AppCompatImageButton) bindings[3];
                    AppCompatTextView titleView = (AppCompatTextView) bindings[2];
                    SelectableTextBinding binding = new SelectableTextBinding(null, view, checkBox, imageButton, titleView);
                    binding.dirtyBits = -1L;
                    binding.checkBox.setTag(null);
                    binding.titleLabel.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 8:
                    if (!"layout/cmp_subscription_item_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for cmp_subscription_item is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new ListItemBinding(view);
                case 9:
                {
                    if (!"layout/ctrl_linear_loader_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for ctrl_linear_loader is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Only the root is collected, and the constructor receives nothing but the
                    // view.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 1, null, null);
                    PlaceholderBinding binding = new PlaceholderBinding(null, view, 0);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 10:
                {
                    if (!"layout/ctrl_loader_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for ctrl_loader is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Same single-root shape as case 9, with a SpacerBinding.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 1, null, null);
                    SpacerBinding binding = new SpacerBinding(null, view, 0);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 11:
                {
                    if (!"layout/ctrl_menu_item_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for ctrl_menu_item is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Slot 3 is a ConstraintLayout separate from the root at slot 0. Both have the
                    // same type, so mixing up the two indices would pass the cast silently.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, ImageTextItemBinding.viewIdMap);
                    ConstraintLayout layout = (ConstraintLayout) bindings[3];
                    AppCompatImageView iconView = (AppCompatImageView) bindings[1];
                    AppCompatTextView titleView = (AppCompatTextView) bindings[2];
                    ImageTextItemBinding binding = new ImageTextItemBinding(null, view, layout, iconView, titleView);
                    binding.dirtyFlags = -1L;
                    binding.icon.setTag(null);
                    binding.text.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 12:
                {
                    if (!"layout/ctrl_text_input_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for ctrl_text_input is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Four slots: root LinearLayoutCompat at 0, label at 1, edit text at 2, image
                    // at 3. The constructor takes them in the order edit text, label, image.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, TextInputBinding.viewIdMap);
                    AppCompatEditText editText = (AppCompatEditText) bindings[2];
                    AppCompatTextView labelView = (AppCompatTextView) bindings[1];
                    AppCompatImageView imageView = (AppCompatImageView) bindings[3];
                    TextInputBinding binding = new TextInputBinding(null, view, editText, labelView, imageView);
                    // The listener is built after the constructor because it needs the binding
                    // itself. It is set before invalidateAll schedules the first bind.
                    binding.listener = new BindingCallback(2, binding);
                    binding.dirtyFlags = -1L;
                    binding.editText.setTag(null);
                    binding.labelView.setTag(null);
                    ((LinearLayoutCompat) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 13:
                {
                    if (!"layout/dlg_change_pass_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for dlg_change_pass is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // The includes table is passed in place of viewsWithIds, so slots 3 to 5 come
                    // back as InputFieldBinding objects rather than plain views. The casts
                    // below fail if the include order in the layout changes.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 6, ChangePasswordBinding.INCLUDES, null);
                    Button button = (Button) bindings[2];
                    InputFieldBinding middleInput = (InputFieldBinding) bindings[4];
                    InputFieldBinding topInput = (InputFieldBinding) bindings[3];
                    InputFieldBinding bottomInput = (InputFieldBinding) bindings[5];
                    // The three included bindings are passed in slot order 4, 3, 5, not ascending
                    // order. The later field reads depend on the constructor storing them
                    // consistently.
                    ChangePasswordBinding binding = new ChangePasswordBinding(null, view, button, middleInput, topInput, bottomInput);
                    // Three dispatchers, each holding the binding and a distinct index from 0 to
                    // 2.
                    binding.firstListener = new FieldCallbackDispatcher(binding, 0);
                    binding.secondListener = new FieldCallbackDispatcher(binding, 1);
                    binding.thirdListener = new FieldCallbackDispatcher(binding, 2);
                    binding.dirtyFlags = -1L;
                    binding.button.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ((LinearLayoutCompat) bindings[1]).setTag(null);
                    // containingBinding makes a rebind requested by an included field go to this
                    // parent binding instead of being scheduled on its own. The null check allows
                    // an include slot that mapBindings left empty. All three fields are linked the
                    // same way; an unlinked one would rebind separately from the dialog.
                    ViewDataBinding middleBinding = binding.firstField;
                    if (middleBinding != null) {
                        middleBinding.containingBinding = binding;
                    }
                    ViewDataBinding topBinding = binding.secondField;
                    if (topBinding != null) {
                        topBinding.containingBinding = binding;
                    }
                    ViewDataBinding bottomBinding = binding.thirdField;
                    if (bottomBinding != null) {
                        bottomBinding.containingBinding = binding;
                    }
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 14:
                {
                    if (!"layout/dlg_create_request_subscription_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for dlg_create_request_subscription is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Three slots: root at 0, inner LinearLayoutCompat at 1, and at 2 an
                    // InputFieldBinding built from the sIncludes table.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 3, TextInputSwitchBindingImpl.sIncludes, null);
                    InputFieldBinding input = (InputFieldBinding) bindings[2];
                    TextInputSwitchBindingImpl binding = new TextInputSwitchBindingImpl(null, view, input);
                    // A single dispatcher with index 0, holding the binding.
                    binding.listener = new ChoiceCallbackDispatcher(binding, 0);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    ((LinearLayoutCompat) bindings[1]).setTag(null);
                    // Links the one included field to this binding so its rebinds go through the
                    // parent, with the same null guard as case 13.
                    ViewDataBinding inputBinding = binding.field;
                    if (inputBinding != null) {
                        inputBinding.containingBinding = binding;
                    }
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 15:
                    if (!"layout/dlg_subscription_group_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for dlg_subscription_group is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new SwitchBindingImpl(view);
                case 16:
                    if (!"layout/dlg_title_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for dlg_title is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new ProgressBindingImpl(view);
                case 17:
                {
                    if (!"layout/dlg_transfer_users_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for dlg_transfer_users is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Two slots, with the spinner at 1 placed through sViewsWithIds. The root here
                    // is a LinearLayoutCompat, so the cast at slot 0 fails if the layout's root
                    // type changes.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, SpinnerBindingImpl.sViewsWithIds);
                    AppCompatSpinner spinner = (AppCompatSpinner) bindings[1];
                    SpinnerBindingImpl binding = new SpinnerBindingImpl(null, view, spinner);
                    binding.dirtyFlags = -1L;
                    ((LinearLayoutCompat) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 18:
                    if (!"layout/frgm_auth_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_auth is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new ButtonsBindingImpl(view);
                case 19:
                    if (!"layout/frgm_config_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_config is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new SwitchItemBinding(view);
                case 20:
                    if (!"layout/frgm_devices_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_devices is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new LoaderRecyclerBinding(view);
                case 21:
                    if (!"layout/frgm_map_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_map is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new MapToolbarBinding(view);
                case 22:
                {
                    if (!"layout/frgm_mc_autostart_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_mc_autostart is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Nine slots. Cases 22 and 25 look alike, but their indices differ: here the
                    // action button is slot 5, status 4 and description 3, while case 25 uses 3, 2
                    // and 5.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 9, null, ButtonPairBindingImpl.VIEW_IDS);
                    LinearLayoutCompat buttonsCompat = (LinearLayoutCompat) bindings[6];
                    Button firstButton = (Button) bindings[7];
                    Button secondButton = (Button) bindings[8];
                    LinearLayoutCompat contentCompat = (LinearLayoutCompat) bindings[1];
                    AppCompatButton actionButton = (AppCompatButton) bindings[5];
                    AppCompatTextView statusView = (AppCompatTextView) bindings[4];
                    AppCompatTextView descriptionView = (AppCompatTextView) bindings[3];
                    ButtonPairBindingImpl binding = new ButtonPairBindingImpl(null, view, firstButton, secondButton, contentCompat, actionButton, statusView);
                    binding.dirtyBits = -1L;
                    binding.buttonBar.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // Slot 2 may be null. The cast is guarded, so a layout without that view is
                    // accepted.
                    Object dividerObject = bindings[2];
                    if (dividerObject != null) {
                        View divider = (View) dividerObject;
                    }
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 23:
                    if (!"layout/frgm_mc_fgrd_geo_app_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_mc_fgrd_geo_app is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new SwitchRowBindingImpl(view);
                case 24:
                    if (!"layout/frgm_mc_fgrd_geo_sys_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_mc_fgrd_geo_sys is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new ButtonRowBindingImpl(view);
                case 25:
                {
                    if (!"layout/frgm_mc_fgrd_work_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_mc_fgrd_work is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Same nine-slot shape as case 22 with shifted positions: action button 3,
                    // status 2, divider 4, description 5. Using case 22's indices here would cast
                    // a text view to AppCompatButton.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 9, null, TextButtonRowBindingImpl.VIEW_IDS);
                    LinearLayoutCompat buttonsCompat = (LinearLayoutCompat) bindings[6];
                    Button firstButton = (Button) bindings[7];
                    Button secondButton = (Button) bindings[8];
                    LinearLayoutCompat contentCompat = (LinearLayoutCompat) bindings[1];
                    AppCompatButton actionButton = (AppCompatButton) bindings[3];
                    AppCompatTextView statusView = (AppCompatTextView) bindings[2];
                    AppCompatTextView descriptionView = (AppCompatTextView) bindings[5];
                    TextButtonRowBindingImpl binding = new TextButtonRowBindingImpl(null, view, firstButton, secondButton, contentCompat, actionButton, statusView);
                    binding.dirtyBits = -1L;
                    binding.buttonBar.setTag(null);
                    // This case also clears the action button's tag and, below, messageView's tag;
                    // case 22 clears neither.
                    binding.actionButton.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    Object dividerObject = bindings[4];
                    if (dividerObject != null) {
                        View divider = (View) dividerObject;
                    }
                    binding.messageView.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                case 26:
                    if (!"layout/frgm_mc_main_device_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_mc_main_device is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new ConfirmDialogBinding(view);
                case 27:
                    if (!"layout/frgm_menu_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_menu is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new MenuItemsBinding(view);
                case 28:
                    if (!"layout/frgm_pin_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_pin is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new CheckableRowBinding(view);
                case 29:
                    if (!"layout/frgm_registration_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_registration is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new FormBinding(view);
                case 30:
                    if (!"layout/frgm_subscriptions_active_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_subscriptions_active is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new LoaderContentBinding(view);
                case 31:
                    if (!"layout/frgm_subscriptions_request_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_subscriptions_request is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    return new RecyclerLoaderBinding(view);
                case 32:
                {
                    if (!"layout/frgm_user_card_0".equals(tag)) {
                        String message = MessageFormatter.concat("The tag for frgm_user_card is invalid. Received: ", tag);
                        throw new IllegalArgumentException(message);
                    }
                    // Eight slots, using both includes and ids. Slots 2, 3 and 4 are included
                    // InputFieldBindings, 1 holds the fields container, 5 the toolbar, 6 the image
                    // button and 7 the action button. The constructor receives the includes in the
                    // order 4, 2, 3.
                    Object[] bindings = ViewDataBinding.mapBindings(view, 8, UserCardBinding.includedLayouts, UserCardBinding.viewIds);
                    AppCompatImageButton imageButton = (AppCompatImageButton) bindings[6];
                    AppCompatButton actionButton = (AppCompatButton) bindings[7];
                    InputFieldBinding bottomInput = (InputFieldBinding) bindings[4];
                    InputFieldBinding topInput = (InputFieldBinding) bindings[2];
                    LinearLayoutCompat fieldsCompat = (LinearLayoutCompat) bindings[1];
                    InputFieldBinding middleInput = (InputFieldBinding) bindings[3];
                    Toolbar toolbar = (Toolbar) bindings[5];
                    UserCardBinding binding = new UserCardBinding(null, view, imageButton, actionButton, bottomInput, topInput, fieldsCompat, middleInput);
                    // Three FieldCallback objects, each holding the binding and an index from 0 to
                    // 2, assigned before invalidateAll.
                    binding.newB = new FieldCallback(binding, 0);
                    binding.newC = new FieldCallback(binding, 1);
                    binding.newD = new FieldCallback(binding, 2);
                    binding.dirtyBits = -1L;
                    // Each of the three included bindings is linked to this parent with a null
                    // guard, as in case 13.
                    ViewDataBinding bottomBinding = binding.leftOption;
                    if (bottomBinding != null) {
                        bottomBinding.containingBinding = binding;
                    }
                    ViewDataBinding topBinding = binding.rightOption;
                    if (topBinding != null) {
                        topBinding.containingBinding = binding;
                    }
                    // Clears the marker on the fields container passed to the constructor.
                    binding.optionsLayout.setTag(null);
                    ViewDataBinding middleBinding = binding.extraOption;
                    if (middleBinding != null) {
                        middleBinding.containingBinding = binding;
                    }
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
                }
                // The table holds only values 1 to 32, and each has a case. This branch runs only
                // if layoutIds gains an entry with no case here, and that layout then yields null.
                default:
                    break;
            }
        }
        // Reached for layout ids missing from the table and through the default branch; the view's
        // tag is not read on the first path.
        return null;
    }

    /**
     * Handles layouts inflated with several root views. Only views[0] is inspected. An empty array
     * returns null, and a mapped layout whose first view has no tag throws. Every other input also
     * returns null, because none of the 32 layouts is built here from multiple roots.
     */
    @Override
    public final ViewDataBinding getDataBinderForViews(View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
