/*
 * Fills fields marked @InjectByName by reflection. For each such field, from the target's own
 * class up to but not including Object, it reads the static int R.id.<field name> and stores
 * root.findViewById of that id. init(Activity) searches the window's decor view, so it only finds
 * views after setContentView.
 */
package com.zenbefen.android.main.util;

import android.app.Activity;
import android.view.View;

import com.zenbefen.android.app.rizhao.R;

import java.lang.reflect.Field;

/**
 * Sets each @InjectByName field of a screen to the view with the id R.id.&lt;field name&gt;.
 */
public class Injection {

    public static void init(Activity activity) {
        init(activity, activity.getWindow().getDecorView());
    }

    public static void init(Object target, View root) {
        // Walking the superclasses also fills annotated fields declared in base classes.
        for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
            inject(target, root, c);
        }
    }

    private static void inject(Object target, View root, Class<?> c) {
        for (Field f : c.getDeclaredFields()) {
            if (f.isAnnotationPresent(InjectByName.class)) {
                try {
                    f.setAccessible(true);
                    // If the layout lacks the id, findViewById's null is stored without error.
                    f.set(target, root.findViewById(R.id.class.getField(f.getName()).getInt(null)));
                } catch (ReflectiveOperationException e) {
                    // A field whose name has no matching R.id constant fails here instead of being
                    // left null.
                    throw new IllegalStateException("no view for " + f.getName(), e);
                }
            }
        }
    }
}
