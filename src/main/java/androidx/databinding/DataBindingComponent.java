package androidx.databinding;

/**
 * The component type the data binding runtime names; the binding compiler would have written it. The
 * app has no binding adapters that need an instance, so it is empty.
 */
public interface DataBindingComponent {
}
