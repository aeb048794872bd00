/* Stand-in for the maker's base library (stark.common.basic), which no registry serves. */
package stark.common.basic.adaptermutil;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.List;

/**
 * A provider adapter whose items are shown by the provider of view type 1, and whose null items
 * are empty rows (StkEmptyProvider).
 */
public class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {
    public static final int TYPE_ITEM = 1;
    /** The column count of the grid the rows are laid out in. */
    protected final int mSpanCount;

    public StkProviderMultiAdapter() {
        this(1);
    }

    public StkProviderMultiAdapter(int spanCount) {
        mSpanCount = spanCount;
    }

    @Override
    protected int getItemType(@NonNull List<? extends T> data, int position) {
        return data.get(position) == null ? StkEmptyProvider.TYPE_EMPTY : TYPE_ITEM;
    }
}
