// Stand-in for xUtils 2's ViewUtils: injects views and click handlers by reflection, honouring
// @ContentView, @ViewInject (with parentId) and @OnClick on the class and its own superclasses.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    private interface Finder {
        View find(int id);
    }

    /** Sets the @ContentView layout, then injects from the activity's views. */
    public static void inject(Activity activity) {
        ContentView content = activity.getClass().getAnnotation(ContentView.class);
        if (content != null) {
            activity.setContentView(content.value());
        }
        injectWith(activity, activity::findViewById);
    }

    /** Injects a view holder or a fragment from the views under {@code view}. */
    public static void inject(Object handler, View view) {
        injectWith(handler, view::findViewById);
    }

    private static void injectWith(Object handler, Finder finder) {
        // Superclasses first, so a subclass's @OnClick wins for an id both name.
        List<Class<?>> types = new ArrayList<>();
        for (Class<?> c = handler.getClass(); c != null && !c.getName().startsWith("android.")
                && !c.getName().startsWith("java."); c = c.getSuperclass()) {
            types.add(0, c);
        }
        try {
            for (Class<?> type : types) {
                for (Field field : type.getDeclaredFields()) {
                    ViewInject inject = field.getAnnotation(ViewInject.class);
                    if (inject == null) continue;
                    View view;
                    if (inject.parentId() != 0) {
                        View parent = finder.find(inject.parentId());
                        view = parent == null ? null : parent.findViewById(inject.value());
                    } else {
                        view = finder.find(inject.value());
                    }
                    field.setAccessible(true);
                    field.set(handler, view);
                }
                for (Method method : type.getDeclaredMethods()) {
                    OnClick click = method.getAnnotation(OnClick.class);
                    if (click == null) continue;
                    method.setAccessible(true);
                    for (int id : click.value()) {
                        View view = finder.find(id);
                        if (view != null) view.setOnClickListener(v -> invoke(handler, method, v));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(Object handler, Method method, View v) {
        try {
            // Here a handler method with no parameters is called without the view. xUtils always
            // passes the clicked view, so its handler methods need a View parameter.
            if (method.getParameterTypes().length == 0) {
                method.invoke(handler);
            } else {
                method.invoke(handler, v);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
