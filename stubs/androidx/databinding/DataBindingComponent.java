// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served by Maven Central).
package androidx.databinding;

/** Holds the binding adapters of an app; the generated bindings only pass it along. */
public interface DataBindingComponent {
}
