// Stand-in for the androidx.databinding runtime, which no registry here serves.
package androidx.databinding;

/**
 * The binding adapter component handed to a binding's constructor. This project's adapters are
 * all static, so every binding here gets null.
 */
public interface DataBindingComponent {
}
