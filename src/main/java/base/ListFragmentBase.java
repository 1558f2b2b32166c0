package base;

import com.alsabex.selfcare.ui.fragment.BaseFragment;

/**
 * A BaseFragment whose body is the base layout's list. Its screens name their tag and their
 * analytics title in either of two ways (getTagName or getFragmentTag, getAnalyticsTitle or
 * getScreenName); each pair answers for the other.
 */
public abstract class ListFragmentBase extends BaseFragment {

    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    @Override
    public String getTagName() {
        return getFragmentTag();
    }

    public String getAnalyticsTitle() {
        return getClass().getSimpleName();
    }

    public String getScreenName() {
        return getAnalyticsTitle();
    }

    @Override
    public String getTitle22() {
        return getScreenName();
    }

    /** Whether the toolbar shows a back arrow. */
    public boolean isToolbarBackEnabled() {
        return true;
    }
}
