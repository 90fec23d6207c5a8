// Stand-in for the androidx.databinding runtime, which no registry here serves.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

/**
 * Makes bindings for inflated layouts. A binding layout's root carries the tag
 * "layout/<name>_0"; its binding is the class <app package>.databinding.<Name>BindingImpl (name
 * in camel case, e.g. service_item_layout -> ServiceItemLayoutBindingImpl), built with
 * (DataBindingComponent, View).
 */
public class DataBindingUtil {
    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        View root = attachToParent && parent != null
                ? parent.getChildAt(parent.getChildCount() - 1) : view;
        return bind(root);
    }

    /**
     * The binding already made for root, else a new one; null when root is no binding layout's
     * root.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout")) {
            return null;
        }
        String text = (String) tag;
        String name = text.substring(text.indexOf('/') + 1, text.lastIndexOf('_'));
        StringBuilder className = new StringBuilder(root.getContext().getPackageName())
                .append(".databinding.");
        for (String word : name.split("_")) {
            if (!word.isEmpty()) {
                className.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        className.append("BindingImpl");
        try {
            return (T) Class.forName(className.toString())
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(null, root);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding class for layout " + name, e);
        }
    }
}
