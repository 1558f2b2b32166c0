/*
 * On a click, shows a long toast with the lock message given at construction, or the shared
 * add-on-locked string, through the plan item's context.
 */
package customize;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.customization.CustomizePlanItem;

/** On a locked plan card: tells why the add-on can't be changed now. */
public final class PlanClickListener implements View.OnClickListener {
    public final CustomizePlanItem planItem;
    public final String lockMessage;

    public PlanClickListener(CustomizePlanItem planItem, String lockMessage) {
        this.planItem = planItem;
        this.lockMessage = lockMessage;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the string
        // resource.
        String message = TextUtils.isEmpty(lockMessage)
                ? planItem.context.getString(R.string.ui_common_addon_locked) : lockMessage;
        Toast.makeText(planItem.context, message, Toast.LENGTH_LONG).show();
    }
}
