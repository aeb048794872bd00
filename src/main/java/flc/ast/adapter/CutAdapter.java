/*
 * Builds a multi-type list of cut items from two providers registered in the constructor: an empty
 * provider, and a provider that shows each item's cover drawable in an item_cut_style row.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import bean.CutItem;

import provider.ItemProvider;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

import vbnm.xiangce.shipin.R;

public class CutAdapter extends StkProviderMultiAdapter<CutItem> {

    public CutAdapter() {
        super(2);
        addItemProvider(new StkEmptyProvider<>(247));
        addItemProvider(new CutItemProvider());
    }

    public class CutItemProvider extends ItemProvider {

        @Override
        public int getItemViewType() {
            // The adapter picks this provider for items whose view type is 1.
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_cut_style;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            // The cast expects a CutItem; data of any other class routed here throws
            // ClassCastException.
            CutItem item = (CutItem) data;
           ((ImageView) helper.getView(R.id.ivCutImage)).setImageResource(item.drawableCover);
        }
    }
}
