package android.databinding;

/**
 * What the data binding compiler would generate for this app: no binding adapter takes a
 * component here, so it has no members.
 */
public interface DataBindingComponent {
}
