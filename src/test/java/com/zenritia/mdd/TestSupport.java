package com.zenritia.mdd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Each test gets a new Application while the singletons live on in the sandbox: drop them.
 */
public final class TestSupport {
    /**
     * Clears GlobalVars' static field "instance" by reflection. The field name is looked up as a
     * string, so renaming it breaks every test with NoSuchFieldException.
     */
    public static void freshGlobals() throws Exception {
        Field instance = GlobalVars.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The texts a view tree shows, one line each, depth-first. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A CompoundButton is also a TextView, so its "[x] " or "[ ] " mark starts the line of its
        // own text.
        if (view instanceof CompoundButton && view.isShown()) {
            out.append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ");
        }
        // isShown() is false under any hidden ancestor too, so a hidden group's children are still
        // walked but add nothing.
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
