package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding (not served by the registries here): the type that the
 * generated binding classes implement.
 */
public interface ViewBinding {
    View getRoot();
}
