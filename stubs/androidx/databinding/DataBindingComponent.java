// Stand-in for androidx databinding-runtime's DataBindingComponent (not served): the component handed to generated bindings.
package androidx.databinding;

public interface DataBindingComponent {
}
