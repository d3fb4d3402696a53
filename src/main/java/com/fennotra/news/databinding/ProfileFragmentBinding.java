/*
 * Holds direct references to the views of the profile_fragment layout, whose root must be a
 * NestedScrollView. inflate creates that layout and hands it to bind, which looks up each required
 * child by id in a fixed order and builds the holder only when all twenty-four are found. The
 * first id that cannot be found stops the lookup and raises a NullPointerException naming that
 * id's resource, so a layout edit that drops or renames one of these views fails at bind time.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class ProfileFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it receives to this type.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final FragmentContainerView easterEggFragmentContainer;

    @NonNull
    public final TextView vAppVersion;

    @NonNull
    public final TextView vCountry;

    @NonNull
    public final LinearLayout vCountryField;

    @NonNull
    public final ImageView vEdit;

    @NonNull
    public final TextView vEmail;

    @NonNull
    public final TextView vFirstName;

    @NonNull
    public final MaterialButton vHelpButton;

    @NonNull
    public final ImageView vInitials;

    @NonNull
    public final TextView vIsTranslate;

    @NonNull
    public final TextView vLanguage;

    @NonNull
    public final TextView vLastName;

    @NonNull
    public final LinearLayout vLastNameField;

    @NonNull
    public final MaterialButton vLogoutButton;

    @NonNull
    public final LinearLayout vLogs;

    @NonNull
    public final TextView vMobileNumber;

    @NonNull
    public final LinearLayout vMobileNumberField;

    @NonNull
    public final TextView vName;

    @NonNull
    public final MaterialButton vRateButton;

    @NonNull
    public final MaterialButton vResetPasswordButton;

    @NonNull
    public final TextView vSubscription;

    @NonNull
    public final MaterialButton vTerms;

    @NonNull
    public final TextView vTimeZone;

    @NonNull
    public final LinearLayout vTimeZoneField;

    /**
     * Private, so instances come only from bind, which passes views it has already checked are
     * non-null.
     */
    private ProfileFragmentBinding(@NonNull NestedScrollView rootView,
            @NonNull FragmentContainerView easterEggFragmentContainer, @NonNull TextView vAppVersion,
            @NonNull TextView vCountry, @NonNull LinearLayout vCountryField, @NonNull ImageView vEdit,
            @NonNull TextView vEmail, @NonNull TextView vFirstName, @NonNull MaterialButton vHelpButton,
            @NonNull ImageView vInitials, @NonNull TextView vIsTranslate, @NonNull TextView vLanguage,
            @NonNull TextView vLastName, @NonNull LinearLayout vLastNameField,
            @NonNull MaterialButton vLogoutButton, @NonNull LinearLayout vLogs, @NonNull TextView vMobileNumber,
            @NonNull LinearLayout vMobileNumberField, @NonNull TextView vName, @NonNull MaterialButton vRateButton,
            @NonNull MaterialButton vResetPasswordButton, @NonNull TextView vSubscription,
            @NonNull MaterialButton vTerms, @NonNull TextView vTimeZone,
            @NonNull LinearLayout vTimeZoneField) {
        this.rootView = rootView;
        this.easterEggFragmentContainer = easterEggFragmentContainer;
        this.vAppVersion = vAppVersion;
        this.vCountry = vCountry;
        this.vCountryField = vCountryField;
        this.vEdit = vEdit;
        this.vEmail = vEmail;
        this.vFirstName = vFirstName;
        this.vHelpButton = vHelpButton;
        this.vInitials = vInitials;
        this.vIsTranslate = vIsTranslate;
        this.vLanguage = vLanguage;
        this.vLastName = vLastName;
        this.vLastNameField = vLastNameField;
        this.vLogoutButton = vLogoutButton;
        this.vLogs = vLogs;
        this.vMobileNumber = vMobileNumber;
        this.vMobileNumberField = vMobileNumberField;
        this.vName = vName;
        this.vRateButton = vRateButton;
        this.vResetPasswordButton = vResetPasswordButton;
        this.vSubscription = vSubscription;
        this.vTerms = vTerms;
        this.vTimeZone = vTimeZone;
        this.vTimeZoneField = vTimeZoneField;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a parent and is attached nowhere.
     */
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater only to build layout params for the root, and
        // attaching is done by hand below; with attachToParent true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.profile_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches below rootView for each required view; a view of another type than declared fails
     * with ClassCastException at its assignment, and rootView itself must be a NestedScrollView
     * for the final cast.
     */
    @NonNull
    public static ProfileFragmentBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that was not found.
        int id;
        // Any break leaves this block and skips the return, landing on the throw below; reaching
        // the return means every lookup succeeded.
        missingId: {
            id = R.id.easter_egg_fragment_container;
            FragmentContainerView easterEggFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (easterEggFragmentContainer == null) {
                break missingId;
            }

            id = R.id.vAppVersion;
            TextView vAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (vAppVersion == null) {
                break missingId;
            }

            id = R.id.vCountry;
            TextView vCountry = ViewBindings.findChildViewById(rootView, id);
            if (vCountry == null) {
                break missingId;
            }

            id = R.id.vCountryField;
            LinearLayout vCountryField = ViewBindings.findChildViewById(rootView, id);
            if (vCountryField == null) {
                break missingId;
            }

            id = R.id.vEdit;
            ImageView vEdit = ViewBindings.findChildViewById(rootView, id);
            if (vEdit == null) {
                break missingId;
            }

            // Example: if the layout lacked vEmail, the five lookups above succeed, id becomes
            // R.id.vEmail, this lookup returns null and the break carries that id into the error
            // message.
            id = R.id.vEmail;
            TextView vEmail = ViewBindings.findChildViewById(rootView, id);
            if (vEmail == null) {
                break missingId;
            }

            id = R.id.vFirstName;
            TextView vFirstName = ViewBindings.findChildViewById(rootView, id);
            if (vFirstName == null) {
                break missingId;
            }

            id = R.id.vHelpButton;
            MaterialButton vHelpButton = ViewBindings.findChildViewById(rootView, id);
            if (vHelpButton == null) {
                break missingId;
            }

            id = R.id.vInitials;
            ImageView vInitials = ViewBindings.findChildViewById(rootView, id);
            if (vInitials == null) {
                break missingId;
            }

            id = R.id.vIsTranslate;
            TextView vIsTranslate = ViewBindings.findChildViewById(rootView, id);
            if (vIsTranslate == null) {
                break missingId;
            }

            id = R.id.vLanguage;
            TextView vLanguage = ViewBindings.findChildViewById(rootView, id);
            if (vLanguage == null) {
                break missingId;
            }

            id = R.id.vLastName;
            TextView vLastName = ViewBindings.findChildViewById(rootView, id);
            if (vLastName == null) {
                break missingId;
            }

            id = R.id.vLastNameField;
            LinearLayout vLastNameField = ViewBindings.findChildViewById(rootView, id);
            if (vLastNameField == null) {
                break missingId;
            }

            id = R.id.vLogoutButton;
            MaterialButton vLogoutButton = ViewBindings.findChildViewById(rootView, id);
            if (vLogoutButton == null) {
                break missingId;
            }

            id = R.id.vLogs;
            LinearLayout vLogs = ViewBindings.findChildViewById(rootView, id);
            if (vLogs == null) {
                break missingId;
            }

            id = R.id.vMobileNumber;
            TextView vMobileNumber = ViewBindings.findChildViewById(rootView, id);
            if (vMobileNumber == null) {
                break missingId;
            }

            id = R.id.vMobileNumberField;
            LinearLayout vMobileNumberField = ViewBindings.findChildViewById(rootView, id);
            if (vMobileNumberField == null) {
                break missingId;
            }

            id = R.id.vName;
            TextView vName = ViewBindings.findChildViewById(rootView, id);
            if (vName == null) {
                break missingId;
            }

            id = R.id.vRateButton;
            MaterialButton vRateButton = ViewBindings.findChildViewById(rootView, id);
            if (vRateButton == null) {
                break missingId;
            }

            id = R.id.vResetPasswordButton;
            MaterialButton vResetPasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (vResetPasswordButton == null) {
                break missingId;
            }

            id = R.id.vSubscription;
            TextView vSubscription = ViewBindings.findChildViewById(rootView, id);
            if (vSubscription == null) {
                break missingId;
            }

            id = R.id.vTerms;
            MaterialButton vTerms = ViewBindings.findChildViewById(rootView, id);
            if (vTerms == null) {
                break missingId;
            }

            id = R.id.vTimeZone;
            TextView vTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (vTimeZone == null) {
                break missingId;
            }

            id = R.id.vTimeZoneField;
            LinearLayout vTimeZoneField = ViewBindings.findChildViewById(rootView, id);
            if (vTimeZoneField == null) {
                break missingId;
            }

            // Root first, then views in the constructor's parameter order; swapping two arguments
            // of the same type would still compile but bind the wrong views.
            return new ProfileFragmentBinding((NestedScrollView) rootView, easterEggFragmentContainer, vAppVersion,
                    vCountry, vCountryField, vEdit, vEmail, vFirstName, vHelpButton, vInitials, vIsTranslate,
                    vLanguage, vLastName, vLastNameField, vLogoutButton, vLogs, vMobileNumber, vMobileNumberField,
                    vName, vRateButton, vResetPasswordButton, vSubscription, vTerms, vTimeZone, vTimeZoneField);
        }
        // getResourceName turns the numeric id back into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
