package in.midezo.android.utils.deepLink;

import in.midezo.android.views.activities.EwayBillHistoryActivity;
import in.midezo.android.views.activities.LanguageChooserActivity;
import in.midezo.android.views.activities.SimTrackingHistoryActivity;
import in.midezo.android.views.activities.homescreen.HomeActivity;

import java.util.HashMap;

public class ActivityRouter {
    /**
     * volatile, so a thread that skips the lock in getInstance sees a fully built router rather
     * than one whose routes are still unset.
     */
    private static volatile ActivityRouter instance;
    private HashMap<String, Class<?>> routes;

    private ActivityRouter() {
        routes = RouteTable.createRoutes();
    }

    public static ActivityRouter getInstance() {
        // The outer check avoids locking once the router exists. The inner check stops two threads
        // that both saw null from each building a router.
        if (instance == null) {
            synchronized (ActivityRouter.class) {
                if (instance == null) {
                    instance = new ActivityRouter();
                }
            }
        }
        return instance;
    }

    public Class<?> getActivityClass(String host) {
        if (routes == null || host == null)
            return null;
        else return routes.get(host);
    }

    private static class RouteTable {
        private static HashMap<String, Class<?>> createRoutes() {
            HashMap<String, Class<?>> routes = new HashMap<>();
            routes.put("ewb://ewaybillhistory" , EwayBillHistoryActivity.class);
            routes.put("ewb://changelanguage" , LanguageChooserActivity.class);
            routes.put("ewb://trackvehicle" , SimTrackingHistoryActivity.class);
            // Four keys lead to HomeActivity, so the returned class alone does not tell which of
            // these links was opened.
            routes.put("ewb://feed" , HomeActivity.class);
            routes.put("ewb://vieweway" , HomeActivity.class);
            routes.put("ewb://viewparta" , HomeActivity.class);
            routes.put("ewb://viewclosed" , HomeActivity.class);

            return routes;
        }
    }
}
