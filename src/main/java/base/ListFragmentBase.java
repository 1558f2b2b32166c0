package base;

import com.alsabex.selfcare.ui.fragment.BaseFragment;

/**
 * A BaseFragment whose body is the base layout's list. Its screens name their tag and their
 * analytics title in either of two ways (getTagName or getFragmentTag, getAnalyticsTitle or
 * getScreenName); each pair answers for the other.
 */
public abstract class ListFragmentBase extends BaseFragment {

    /** Set once the list's data has loaded; later failures then show the offline banner. */
    public boolean hasLoaded;
    public boolean loaded;
    /** Holds back the first load's content until the loading state has shown long enough. */
    public final LoadTimer refreshTimer = new LoadTimer();
    /** A confirmation dialog open over the list, dropped when the data reloads. */
    public android.app.Dialog confirmDialog;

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
    public String getScreenViewName() {
        return getScreenName();
    }

    /** Whether the toolbar shows a back arrow. */
    public boolean isToolbarBackEnabled() {
        return true;
    }
}
