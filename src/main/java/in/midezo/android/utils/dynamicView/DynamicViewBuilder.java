package in.midezo.android.utils.dynamicView;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.components.TextViewRegular;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Builds a view tree from the JSON spec of a server-sent screen (a scheduled notification's
 * content). Each node has a "type": LinearLayout (with "orientation" and "children"), ScrollView
 * (one child in "children"), TextView, Button (both with "text") or ImageView (with "url"). Any
 * node may set "width" and "height" ("match_parent", "wrap_content" or dp), "padding" (dp),
 * "gravity" ("center", "center_horizontal", "start", "end"), "background" and, for text,
 * "textSize" (sp) and "textColor" (a colour such as "#333333").
 * A node with a JSONObject "tag" (holding "bodyIntent" and "intentType") is clickable: the tag is
 * set on the view, and a click goes to the given listener or, when none is given, to the
 * context's public viewClicked(View) method.
 */
public final class DynamicViewBuilder {

    private DynamicViewBuilder() {
    }

    /**
     * The view is returned unattached: the caller adds it to the parent it names. Children are
     * built the same way and added to their node.
     */
    public static View buildView(Context context, JSONObject spec, @Nullable ViewGroup parent,
                                 @Nullable View.OnClickListener clickListener) throws JSONException {
        String type = spec.optString("type", "LinearLayout");
        View view;
        switch (type) {
            case "LinearLayout": {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation("horizontal".equalsIgnoreCase(spec.optString("orientation"))
                        ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                addChildren(context, spec, layout, clickListener);
                view = layout;
                break;
            }
            case "ScrollView": {
                ScrollView scrollView = new ScrollView(context);
                addChildren(context, spec, scrollView, clickListener);
                view = scrollView;
                break;
            }
            case "TextView": {
                TextView textView = new TextViewRegular(context);
                textView.setText(spec.optString("text"));
                applyTextStyle(textView, spec);
                view = textView;
                break;
            }
            case "Button": {
                TextView button = new AppCompatButton(context);
                button.setText(spec.optString("text"));
                applyTextStyle(button, spec);
                view = button;
                break;
            }
            case "ImageView": {
                ImageView imageView = new ImageView(context);
                imageView.setAdjustViewBounds(true);
                if (AppUtils.isValidString(spec.optString("url", null))) {
                    Glide.with(context).load(spec.getString("url")).into(imageView);
                }
                view = imageView;
                break;
            }
            default:
                throw new JSONException("Unknown view type: " + type);
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(readSize(spec, "width", ViewGroup.LayoutParams.MATCH_PARENT, context),
                readSize(spec, "height", ViewGroup.LayoutParams.WRAP_CONTENT, context)));
        if (spec.has("padding")) {
            int padding = AppUtils.dpToPx(spec.getInt("padding"), context);
            view.setPadding(padding, padding, padding, padding);
        }
        if (spec.has("background")) {
            view.setBackgroundColor(parseColor(spec.getString("background")));
        }
        if (spec.has("gravity")) {
            int gravity = readGravity(spec.getString("gravity"));
            if (view instanceof LinearLayout) {
                ((LinearLayout) view).setGravity(gravity);
            } else if (view instanceof TextView) {
                ((TextView) view).setGravity(gravity);
            }
        }
        if (spec.opt("tag") instanceof JSONObject) {
            view.setTag(spec.getJSONObject("tag"));
            view.setClickable(true);
            view.setOnClickListener(clickListener != null ? clickListener : v -> callViewClicked(context, v));
        }
        return view;
    }

    private static void addChildren(Context context, JSONObject spec, ViewGroup group,
                                    @Nullable View.OnClickListener clickListener) throws JSONException {
        JSONArray children = spec.optJSONArray("children");
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length(); i++) {
            group.addView(buildView(context, children.getJSONObject(i), group, clickListener));
        }
    }

    private static void applyTextStyle(TextView textView, JSONObject spec) throws JSONException {
        if (spec.has("textSize")) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) spec.getDouble("textSize"));
        }
        if (spec.has("textColor")) {
            textView.setTextColor(parseColor(spec.getString("textColor")));
        }
    }

    private static int readSize(JSONObject spec, String key, int defaultSize, Context context) throws JSONException {
        if (!spec.has(key)) {
            return defaultSize;
        }
        Object value = spec.get(key);
        if ("match_parent".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("wrap_content".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return AppUtils.dpToPx(spec.getInt(key), context);
    }

    private static int readGravity(String gravity) throws JSONException {
        switch (gravity) {
            case "center":
                return Gravity.CENTER;
            case "center_horizontal":
                return Gravity.CENTER_HORIZONTAL;
            case "start":
                return Gravity.START;
            case "end":
                return Gravity.END;
            default:
                throw new JSONException("Unknown gravity: " + gravity);
        }
    }

    private static int parseColor(String color) throws JSONException {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            throw new JSONException("Unknown colour: " + color);
        }
    }

    /**
     * Calls the context's public viewClicked(View), as android:onClick does for a named method.
     */
    private static void callViewClicked(Context context, View view) {
        try {
            Method method = context.getClass().getMethod("viewClicked", View.class);
            method.invoke(context, view);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
