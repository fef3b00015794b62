// Stand-in for the support library's Fragment: its artifact needs android.arch.lifecycle, which
// is not served here. The platform fragment gives getActivity() and getString().
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
