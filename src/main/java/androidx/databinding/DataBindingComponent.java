// The component interface that the build's data-binding compiler would generate; the app's
// binding adapters are all static, so it declares no getters.
package androidx.databinding;

/**
 * getDataBinder passes an instance unchanged into each binding's constructor.
 */
public interface DataBindingComponent {
}
