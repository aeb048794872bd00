/*
 * Stand-in for androidx.databinding's ViewDataBinding (databinding-runtime is not served): a binding
 * holds the root view it was made from. The binding classes in flc.ast.databinding take the root in
 * their constructor and look up their views by id.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
