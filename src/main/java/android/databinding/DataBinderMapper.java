/*
 * Maps between layout resources and their binding classes for DataBindingUtil. getLayoutId turns
 * the tag string on an inflated root into a layout id, getDataBinder turns that id and the root
 * into the matching binding through its static bind, and convertBrIdToString names a variable id.
 * Each bind method checks the same tag string again, so a layout added here needs a case in both
 * switches. Unknown input yields null or 0 rather than an exception.
 */
package android.databinding;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.binding.ActivityArticleBinding;
import com.galrafen.knowledge.binding.ActivityDialogUpdateBinding;
import com.galrafen.knowledge.binding.ActivityRegisterBinding;
import com.galrafen.knowledge.binding.ActivityToolGradeBinding;
import com.galrafen.knowledge.binding.AppBarMainBinding;
import com.galrafen.knowledge.binding.ItemGradeBinding;
import com.galrafen.knowledge.binding.NavHeaderMainBinding;
import com.galrafen.knowledge.binding.ViewStepperPhoneBinding;
import com.galrafen.knowledge.binding.ViewStepperTextBinding;

/**
 * What the data binding compiler would generate for this app: DataBindingUtil asks it which
 * binding class belongs to a layout.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;

    public DataBinderMapper() {
    }

    /**
     * Returns null for any layout id not listed, so a caller gets null instead of an exception for
     * a layout that has no binding class.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_article:
                return ActivityArticleBinding.bind(view, bindingComponent);
            case R.layout.activity_dialog_update:
                return ActivityDialogUpdateBinding.bind(view, bindingComponent);
            case R.layout.activity_register:
                return ActivityRegisterBinding.bind(view, bindingComponent);
            case R.layout.activity_tool_grade:
                return ActivityToolGradeBinding.bind(view, bindingComponent);
            case R.layout.app_bar_main:
                return AppBarMainBinding.bind(view, bindingComponent);
            case R.layout.item_grade:
                return ItemGradeBinding.bind(view, bindingComponent);
            case R.layout.nav_header_main:
                return NavHeaderMainBinding.bind(view, bindingComponent);
            case R.layout.view_stepper_phone:
                return ViewStepperPhoneBinding.bind(view, bindingComponent);
            case R.layout.view_stepper_text:
                return ViewStepperTextBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // no layout here has a merge root
        return null;
    }

    /**
     * Returns 0 for a null or unknown tag; Android never assigns 0 as a resource id, so 0 reads as
     * no binding layout. For example "layout/item_grade_0" gives R.layout.item_grade, while
     * "layout/item_grade" gives 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_article_0":
                return R.layout.activity_article;
            case "layout/activity_dialog_update_0":
                return R.layout.activity_dialog_update;
            case "layout/activity_register_0":
                return R.layout.activity_register;
            case "layout/activity_tool_grade_0":
                return R.layout.activity_tool_grade;
            case "layout/app_bar_main_0":
                return R.layout.app_bar_main;
            case "layout/item_grade_0":
                return R.layout.item_grade;
            case "layout/nav_header_main_0":
                return R.layout.nav_header_main;
            case "layout/view_stepper_phone_0":
                return R.layout.view_stepper_phone;
            case "layout/view_stepper_text_0":
                return R.layout.view_stepper_text;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // the variable ids that binding/ uses; 4 is "phone" in view_stepper_phone too
        String[] keys = {"_all", "activity", "score", "state", "text", null, "grade"};
        // The id is the array index: 1 gives "activity" and 3 gives "state", the ids
        // ActivityRegisterBinding.setVariable accepts, while a negative id or one of 7 or more
        // gives null.
        return id >= 0 && id < keys.length ? keys[id] : null;
    }
}
