// The data-binding mapper that the build's data-binding compiler would generate: DataBindingUtil
// asks it for the binding of each data-binding layout (root tag "layout/<name>_0").
package androidx.databinding;

import android.view.View;
import com.fennotra.news.R;

/**
 * The class holds no state, and both lookups below must list the same eighteen layout and tag
 * pairs. getLayoutId turns a root tag into the layout id that getDataBinder then switches on. A
 * pair added to only one of the two methods leaves that layout unbindable from its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Compares layoutId with each known layout in turn, then checks that the root's tag names that
     * same layout with the _0 suffix before building its BindingImpl. The id chooses the branch,
     * and the tag only confirms it. Example: R.layout.login_activity with tag
     * "layout/login_activity_0" returns a new LoginActivityBindingImpl. The same id with tag
     * "layout/profile_edit_fragment_0" throws IllegalArgumentException instead of falling through
     * to the profile branch.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag check runs before any id comparison, so an untagged view throws even when
        // layoutId matches none of the layouts below and would otherwise have produced null.
        Object tag = view.getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
        if (layoutId == R.layout.catalog_course_units_adapter_ability_item) {
            // equals is called on the literal, not on tag, so a tag that is not a String simply
            // fails the match and reaches the throw below, with no ClassCastException.
            if ("layout/catalog_course_units_adapter_ability_item_0".equals(tag)) return new com.fennotra.news.databinding.CatalogCourseUnitsAdapterAbilityItemBindingImpl(component, view);
            // The layout id matched but the tag did not, so the view was not inflated from this
            // layout variant. The received tag goes into the message so the two can be compared.
            throw new IllegalArgumentException("The tag for catalog_course_units_adapter_ability_item is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.catalog_course_units_adapter_item) {
            if ("layout/catalog_course_units_adapter_item_0".equals(tag)) return new com.fennotra.news.databinding.CatalogCourseUnitsAdapterItemBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for catalog_course_units_adapter_item is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.course_details_fragment) {
            if ("layout/course_details_fragment_0".equals(tag)) return new com.fennotra.news.databinding.CourseDetailsFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for course_details_fragment is invalid. Received: " + tag);
        }
        // The _old layouts are separate resources with their own ids, tags and BindingImpl
        // classes. They are matched exactly like the others, not as fallbacks for the newer
        // layouts.
        if (layoutId == R.layout.curriculum_catalog_adapter_item_old) {
            if ("layout/curriculum_catalog_adapter_item_old_0".equals(tag)) return new com.fennotra.news.databinding.CurriculumCatalogAdapterItemOldBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for curriculum_catalog_adapter_item_old is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.curriculum_catalog_fragment) {
            if ("layout/curriculum_catalog_fragment_0".equals(tag)) return new com.fennotra.news.databinding.CurriculumCatalogFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for curriculum_catalog_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.curriculum_catalog_fragment_old) {
            if ("layout/curriculum_catalog_fragment_old_0".equals(tag)) return new com.fennotra.news.databinding.CurriculumCatalogFragmentOldBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for curriculum_catalog_fragment_old is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.curriculum_units_adapter_ability_item_old) {
            if ("layout/curriculum_units_adapter_ability_item_old_0".equals(tag)) return new com.fennotra.news.databinding.CurriculumUnitsAdapterAbilityItemOldBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for curriculum_units_adapter_ability_item_old is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.curriculum_units_adapter_item_old) {
            if ("layout/curriculum_units_adapter_item_old_0".equals(tag)) return new com.fennotra.news.databinding.CurriculumUnitsAdapterItemOldBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for curriculum_units_adapter_item_old is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.dynamic_unit_details_fragment) {
            if ("layout/dynamic_unit_details_fragment_0".equals(tag)) return new com.fennotra.news.databinding.DynamicUnitDetailsFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for dynamic_unit_details_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.fragment_easter_egg) {
            if ("layout/fragment_easter_egg_0".equals(tag)) return new com.fennotra.news.databinding.FragmentEasterEggBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for fragment_easter_egg is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.item_academy_unit) {
            if ("layout/item_academy_unit_0".equals(tag)) return new com.fennotra.news.databinding.ItemAcademyUnitBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for item_academy_unit is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.login_activate_account_fragment) {
            if ("layout/login_activate_account_fragment_0".equals(tag)) return new com.fennotra.news.databinding.LoginActivateAccountFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for login_activate_account_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.login_activity) {
            if ("layout/login_activity_0".equals(tag)) return new com.fennotra.news.databinding.LoginActivityBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.login_get_started_fragment) {
            if ("layout/login_get_started_fragment_0".equals(tag)) return new com.fennotra.news.databinding.LoginGetStartedFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for login_get_started_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.login_set_password_fragment) {
            if ("layout/login_set_password_fragment_0".equals(tag)) return new com.fennotra.news.databinding.LoginSetPasswordFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for login_set_password_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.login_text_code_fragment) {
            if ("layout/login_text_code_fragment_0".equals(tag)) return new com.fennotra.news.databinding.LoginTextCodeFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for login_text_code_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.profile_edit_fragment) {
            if ("layout/profile_edit_fragment_0".equals(tag)) return new com.fennotra.news.databinding.ProfileEditFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for profile_edit_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.update_password_fragment) {
            if ("layout/update_password_fragment_0".equals(tag)) return new com.fennotra.news.databinding.UpdatePasswordFragmentBindingImpl(component, view);
            throw new IllegalArgumentException("The tag for update_password_fragment is invalid. Received: " + tag);
        }
        // An id outside the eighteen layouts yields null, which tells the caller this mapper has
        // no binding for it. A known id with a bad tag throws instead.
        return null;
    }

    /**
     * Always returns null, so no layout here can be bound from several root views at once. Each
     * must go through the single-view form above.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Inverts the tag check in getDataBinder: an exact root tag maps to its layout id, tested
     * against each known tag in order. Example: "layout/course_details_fragment_0" gives
     * R.layout.course_details_fragment, while "layout/course_details_fragment_1", or any other
     * unlisted string, gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 here, whereas getDataBinder throws on one. 0 is never a valid
        // resource id, so callers can read it as not found.
        if (tag == null) return 0;
        if (tag.equals("layout/catalog_course_units_adapter_ability_item_0")) return R.layout.catalog_course_units_adapter_ability_item;
        if (tag.equals("layout/catalog_course_units_adapter_item_0")) return R.layout.catalog_course_units_adapter_item;
        if (tag.equals("layout/course_details_fragment_0")) return R.layout.course_details_fragment;
        if (tag.equals("layout/curriculum_catalog_adapter_item_old_0")) return R.layout.curriculum_catalog_adapter_item_old;
        if (tag.equals("layout/curriculum_catalog_fragment_0")) return R.layout.curriculum_catalog_fragment;
        if (tag.equals("layout/curriculum_catalog_fragment_old_0")) return R.layout.curriculum_catalog_fragment_old;
        if (tag.equals("layout/curriculum_units_adapter_ability_item_old_0")) return R.layout.curriculum_units_adapter_ability_item_old;
        if (tag.equals("layout/curriculum_units_adapter_item_old_0")) return R.layout.curriculum_units_adapter_item_old;
        if (tag.equals("layout/dynamic_unit_details_fragment_0")) return R.layout.dynamic_unit_details_fragment;
        if (tag.equals("layout/fragment_easter_egg_0")) return R.layout.fragment_easter_egg;
        if (tag.equals("layout/item_academy_unit_0")) return R.layout.item_academy_unit;
        if (tag.equals("layout/login_activate_account_fragment_0")) return R.layout.login_activate_account_fragment;
        if (tag.equals("layout/login_activity_0")) return R.layout.login_activity;
        if (tag.equals("layout/login_get_started_fragment_0")) return R.layout.login_get_started_fragment;
        if (tag.equals("layout/login_set_password_fragment_0")) return R.layout.login_set_password_fragment;
        if (tag.equals("layout/login_text_code_fragment_0")) return R.layout.login_text_code_fragment;
        if (tag.equals("layout/profile_edit_fragment_0")) return R.layout.profile_edit_fragment;
        if (tag.equals("layout/update_password_fragment_0")) return R.layout.update_password_fragment;
        // Reached for any tag without an exact, case-sensitive match, including one that differs
        // only by its numeric suffix.
        return 0;
    }

    /**
     * Names only id 0, which the data-binding library reserves for the "_all" change notification.
     * Every other id maps to null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
