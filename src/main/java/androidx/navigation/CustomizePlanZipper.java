package androidx.navigation;

import app.referral.PlanSummary;

import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;

import io.reactivex.functions.Function3;

/**
 * Two helpers: the zip function of the customize-plan screen,
 * which joins the user's plan and the plan summary into one CustomizeDataModel (the general
 * add-ons reply has no place in that model), and a string builder.
 */
public final class CustomizePlanZipper implements Function3<Object, Object, PlanSummary, CustomizeDataModel> {

    @Override
    public CustomizeDataModel apply(Object userPlan, Object generalAddons, PlanSummary planSummary) {
        return new CustomizeDataModel((UserPlanModel) userPlan, planSummary);
    }

    /** Appends both parts to the builder and returns its text. */
    public static String appendBoth(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
