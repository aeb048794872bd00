package flc.ast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import bean.VideoClip;

import java.util.List;

import stark.common.basic.view.RoundImageView;

import vbnm.xiangce.shipin.R;

/**
 * Lists video clips followed by one trailing add entry, with both kinds drawn from the
 * item_video_merge layout. Clicks on a clip or on the add entry go to clickListener along with a
 * type, the bound position and the clip list.
 */
public class VideoSplitAdapter extends RecyclerView.Adapter {

    /**
     * The constructor stores the caller's list reference, so later changes to that list show up
     * once the adapter is notified.
     */
    public List<VideoClip> items;

    public Context context;

    public VideoSplitAdapter(Context context, List<VideoClip> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Must be set before any row is clicked, because the click handlers call it without a null
     * check.
     */
    public OnClipClickListener clickListener;

    @Override
    public int getItemCount() {
        // One row per clip plus the add entry; for example, 3 clips give 4 rows, and a null or
        // empty list gives only the add row.
        if (items==null || items.size()==0)
            return 1;
        return items.size() + 1;
    }

    // type 1 is the trailing add entry, type 2 a clip
    @Override
    public int getItemViewType(int position) {
        if (items==null || items.size()==0)
            return 1;
        // The last row is always the add entry; with 3 clips, position 3 is type 1 and positions 0
        // to 2 are type 2.
        if (position == getItemCount()-1)
            return 1;
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both view types use the same holder class, so this cast holds for every row.
        ClipViewHolder clipHolder = (ClipViewHolder) holder;
        if (getItemViewType(position) == 1) {
            clipHolder.changeButton.setVisibility(View.GONE);
            clipHolder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time and is passed together with
                    // the whole list, which can be null when there are no clips.
                    clickListener.onViewClick(1,view,position,items);
                }
            });
        } else {
            // Clips take positions 0 to size-1, so the position indexes items directly.
            Glide.with(context).load(items.get(position).path).into(clipHolder.thumb);
            clipHolder.changeButton.setVisibility(View.VISIBLE);
            clipHolder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onViewClick(2,view,position,items);
                }
            });
            // The thumb and the change button report the same type 2 click; the listener can tell
            // them apart only by the view argument.
            clipHolder.changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onViewClick(2,view,position,items);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType is not used here, so both kinds of row inflate the same layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_merge,parent,false);
        return new ClipViewHolder(itemView);
    }

    /**
     * Looks up the thumb and the change button once, when the row view is created, so binding does
     * not search the view tree again.
     */
    public static class  ClipViewHolder  extends RecyclerView.ViewHolder{

        public RoundImageView thumb;

        public ImageView changeButton;

        public ClipViewHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivVideoSplitImage);
            changeButton = view.findViewById(R.id.ivVideoSplitChange);
        }
    }

    public interface OnClipClickListener {
        /**
         * The type is 1 for the add entry and 2 for a clip, and pos is the adapter position at
         * bind time.
         */
        public void onViewClick(int type, View view, int pos, List<VideoClip> items);
    }
}
