/*
 * Reads device properties by reflection. Every public no-argument method of the DeviceUtil
 * singleton is invoked, and its result is stored as a string under the method's name. This is done
 * either for all such methods or only for the names the caller lists.
 */
package in.midezo.android.utils.deviceProps;

import android.content.Context;
import android.support.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class DevicePropsCollector {

  public static HashMap<String, String> collectAll(Context context) {
    DeviceUtil util = DeviceUtil.getInstance();
    HashMap<String, String> propsMap = new HashMap<>();
    Class<? extends DeviceUtil> aClass = util.getClass();
    // getMethods includes inherited public methods, so Object members such as getClass appear here
    // and have to be filtered out.
    Method[] methods = aClass.getMethods();
    for (Method method : methods) {
      try {
        Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length == 0) {
          // The method is invoked before its name is checked, so excluded methods still run. Null
          // or void results are stored as the text "null". A failure is printed and skipped,
          // leaving the rest of the map intact.
          Object value = method.invoke(util);
          boolean isNotRequired = "getClass".equalsIgnoreCase(method.getName())
              || "getInstance".equalsIgnoreCase(method.getName())
              || "toString".equalsIgnoreCase(method.getName())
              || "hashCode".equalsIgnoreCase(method.getName());
          if (!isNotRequired) {
            propsMap.put(method.getName(), String.valueOf(value));
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return propsMap;
  }

  @NonNull
  public static HashMap<String, String> collectNamed(Context context, @NonNull List<String> declaredProperties) {
    DeviceUtil util = DeviceUtil.getInstance();
    HashMap<String, String> propsMap = new HashMap<>();
    Class<? extends DeviceUtil> aClass = util.getClass();
    Method[] methods = aClass.getMethods();
    for (Method method : methods) {
      try {
        Class<?>[] parameterTypes = method.getParameterTypes();
        // Names must match exactly, case included. Unlike collectAll, a null result is left out of
        // the map.
        if (parameterTypes.length == 0 && declaredProperties.contains(method.getName())) {
          Object value = method.invoke(util);
          if (value != null) {
            propsMap.put(method.getName(), String.valueOf(value));
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return propsMap;
  }
}
