// Stand-in for the ButterKnife runtime, serving both generations of binders checked in next to
// the sources: 8.x X_ViewBinding classes (constructor (T, View) or (T)) and 7.x X$$ViewBinder
// classes (ButterKnife.ViewBinder<T> with Finder). bind() looks for a binder of the target's class,
// then of its superclasses, and runs it; a class with neither gets Unbinder.EMPTY.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import butterknife.internal.Utils;

public final class ButterKnife {
    private ButterKnife() {
    }

    /** 7.x binder contract, implemented by the checked-in X$$ViewBinder classes. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** Finds views for the 7.x binders; the source is always the view hierarchy's root here. */
    public static final class Finder {
        static final Finder VIEW = new Finder();

        private Finder() {
        }

        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            return (T) Utils.findRequiredView((View) source, id, who);
        }

        /** The cast itself happens where the caller assigns the result. */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }

        @SafeVarargs
        public static <T> List<T> listOf(T... views) {
            return Utils.listOf(views);
        }
    }

    /** Binder found for a class: an 8.x X_ViewBinding or a 7.x X$$ViewBinder constructor. */
    private static final class Binding {
        final Constructor<?> constructor;
        final boolean withSource;
        final boolean viewBinder;

        Binding(Constructor<?> constructor, boolean withSource, boolean viewBinder) {
            this.constructor = constructor;
            this.withSource = withSource;
            this.viewBinder = viewBinder;
        }
    }

    private static final Binding NONE = new Binding(null, false, false);
    private static final Map<Class<?>, Binding> BINDINGS = new HashMap<>();
    /** Targets bound through a 7.x binder, for unbind(Object). */
    private static final Map<Object, ViewBinder<Object>> BOUND =
            Collections.synchronizedMap(new WeakHashMap<Object, ViewBinder<Object>>());

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(Object target, View source) {
        Binding binding = findBinding(target.getClass());
        try {
            if (binding.constructor == null) {
                return Unbinder.EMPTY;
            }
            if (!binding.viewBinder) {
                return (Unbinder) (binding.withSource
                        ? binding.constructor.newInstance(target, source)
                        : binding.constructor.newInstance(target));
            }
            @SuppressWarnings("unchecked")
            final ViewBinder<Object> binder = (ViewBinder<Object>) binding.constructor.newInstance();
            final Object bound = target;
            binder.bind(Finder.VIEW, target, source);
            BOUND.put(target, binder);
            return new Unbinder() {
                @Override
                public void unbind() {
                    ButterKnife.unbind(bound);
                }
            };
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException("Unable to bind " + target.getClass().getName(), cause);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to bind " + target.getClass().getName(), e);
        }
    }

    /** 7.x: clears the views a X$$ViewBinder bound into the target. */
    public static void unbind(Object target) {
        ViewBinder<Object> binder = BOUND.remove(target);
        if (binder != null) binder.unbind(target);
    }

    private static synchronized Binding findBinding(Class<?> cls) {
        Binding binding = BINDINGS.get(cls);
        if (binding != null) return binding;
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.")) {
            return NONE;
        }
        ClassLoader loader = cls.getClassLoader();
        try {
            Class<?> bindingClass = Class.forName(name + "_ViewBinding", true, loader);
            Constructor<?> constructor;
            boolean withSource = true;
            try {
                constructor = bindingClass.getDeclaredConstructor(cls, View.class);
            } catch (NoSuchMethodException e) {
                constructor = bindingClass.getDeclaredConstructor(cls);
                withSource = false;
            }
            constructor.setAccessible(true);
            binding = new Binding(constructor, withSource, false);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            try {
                Constructor<?> constructor = Class.forName(name + "$$ViewBinder", true, loader).getDeclaredConstructor();
                constructor.setAccessible(true);
                binding = new Binding(constructor, false, true);
            } catch (ClassNotFoundException | NoSuchMethodException e2) {
                Class<?> parent = cls.getSuperclass();
                binding = parent == null ? NONE : findBinding(parent);
            }
        }
        BINDINGS.put(cls, binding);
        return binding;
    }
}
