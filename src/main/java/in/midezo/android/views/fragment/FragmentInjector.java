/*
 * Puts dependencies straight into a BaseFragment's protected fields, one static method per field.
 * Sharing the package with BaseFragment is what lets it assign them. Each call replaces whatever
 * the field held, so a subclass sees a value only after the matching method has run on that
 * instance.
 */
package in.midezo.android.views.fragment;

import com.google.gson.Gson;

import in.midezo.android.logging.Logger;
import in.midezo.android.network.EwaybillApi;
import in.midezo.android.network.RequestHelper;

public final class FragmentInjector<T extends BaseFragment.FragmentCallbacks> {

    /**
     * The type argument only lets any parameterized BaseFragment be passed; it plays no part in
     * the assignment.
     */
    public static <T extends BaseFragment.FragmentCallbacks> void injectNetworkService(BaseFragment<T> baseFragment,
                                                                EwaybillApi networkService) {
        baseFragment.networkService = networkService;
    }

    public static <T extends BaseFragment.FragmentCallbacks> void injectGson(BaseFragment<T> baseFragment,
                                                       Gson gson) {
        baseFragment.gson = gson;
    }

    public static <T extends BaseFragment.FragmentCallbacks> void injectNetworkHelper(BaseFragment<T> baseFragment,
                                                                RequestHelper networkHelper) {
        baseFragment.networkHelper = networkHelper;
    }

    /**
     * The Logger is stored in the field named logger, not in a Preferences field.
     */
    public static <T extends BaseFragment.FragmentCallbacks> void injectPreferences(BaseFragment<T> baseFragment,
                                                                                    Logger preferences) {
        baseFragment.logger = preferences;
    }
}
