/*
 * Works out a screen name for the current UI. getTopFragment takes the newest back-stack entry's
 * name and looks up the fragment with that tag. getScreenName returns that fragment's class name,
 * or the activity's class name when there is no such fragment.
 */
package in.midezo.android.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class FragmentUtils {
  
  @Nullable
  public static Fragment getTopFragment(FragmentManager fragmentManager) {
    int count = fragmentManager.getBackStackEntryCount();
    // With an empty back stack there is no top fragment, even if fragments were added without the
    // back stack.
    if (count == 0) return null;
    FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(count - 1);
    return fragmentManager.findFragmentByTag(backStackEntry.getName());
  }
  
  @NonNull
  public static String getScreenName(Context context) {
    String screenName = "";
    // Any other context, including a wrapper around an activity, yields the empty string.
    if (context instanceof AppCompatActivity) {
      Fragment fragment = getTopFragment(((AppCompatActivity) context).getSupportFragmentManager());
      
      screenName = fragment != null ? fragment.getClass().getSimpleName()
          : context.getClass().getSimpleName();
    }
    return screenName;
  }
}
