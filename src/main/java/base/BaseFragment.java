package base;

/**
 * A BaseFragment that loads its screen's data: it keeps whether data has loaded and times each
 * load, so that content shows no sooner than the loading state allows.
 */
public abstract class BaseFragment extends com.alsabex.selfcare.ui.fragment.BaseFragment {

    /** Set once the screen's data has loaded; later failures then show the offline banner. */
    public boolean hasLoadedData;
    public final LoadTimer loadTimer = new LoadTimer(getClass().getSimpleName());
    /** Logs the load time once the screen has its data. */
    public final LoadTimer screenLoadTracker = loadTimer;

    /** The screen's short code, its back stack name. */
    public String getScreenCode() {
        return getTagName();
    }
}
