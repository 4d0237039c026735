package androidx.databinding;

/**
 * The component that the data binding compiler writes for the app's instance binding adapters.
 * The app's binding adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
