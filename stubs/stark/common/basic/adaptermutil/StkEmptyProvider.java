/* Stand-in for the maker's base library (stark.common.basic), which no registry serves. */
package stark.common.basic.adaptermutil;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** An empty row of the given height in px, for the null items of a StkProviderMultiAdapter. */
public class StkEmptyProvider<T> extends BaseItemProvider<T> {
    public static final int TYPE_EMPTY = -1;
    private final int mHeight;

    public StkEmptyProvider(int height) {
        mHeight = height;
    }

    @Override
    public int getItemViewType() {
        return TYPE_EMPTY;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, T item) {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
        return new BaseViewHolder(view);
    }
}
