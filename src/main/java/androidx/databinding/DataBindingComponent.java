package androidx.databinding;

/**
 * Stand-in for the interface that the data-binding annotation processor generates in an app. The
 * app's layouts use no binding adapters that need a component, so it declares no getters.
 */
public interface DataBindingComponent {
}
