package androidx.databinding;

/**
 * The component that DataBindingUtil hands to every binding; no layout here binds through a
 * component, so it has no members.
 */
public interface DataBindingComponent {
}
