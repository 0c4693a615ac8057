/*
 * Holds one process-wide map with weakly held keys and synchronized access to single operations.
 */
package app.view.compat;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakRefRegistry {
    public static final Map registry = Collections.synchronizedMap(new WeakHashMap<>());
}
