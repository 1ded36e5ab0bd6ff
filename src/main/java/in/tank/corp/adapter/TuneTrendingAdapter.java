/*
 * Lists regions, each with a flag image read from the app's assets, a name and a check mark, and
 * passes taps to one listener. setRegionList replaces the data and refreshes all rows;
 * setSelectedItemCode stores the selected region's gl value without refreshing, and bind shows the
 * check on the row whose gl equals it.
 */
package in.tank.corp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.tank.corp.R;
import in.tank.corp.model.region.RegionItem;

import java.util.ArrayList;
import java.util.List;

public class TuneTrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RegionItem> regionList;
    private Context context;

    private OnItemClickListener mItemClickListener;
    private String selectedItemCode = "";

    public TuneTrendingAdapter(Context context) {
        this.context = context;
        this.regionList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return regionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return regionList.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {

        RegionLinkViewHolder regionLinkViewHolder = (RegionLinkViewHolder) holder;
        regionLinkViewHolder.bind(regionList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.region_item_layout, parent, false);
        return new RegionLinkViewHolder(childView);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setRegionList(List<RegionItem> regionList) {
        this.regionList.clear();
        this.regionList.addAll(regionList);
        notifyDataSetChanged();
    }

    /**
     * Rows reflect a new value only when they are next bound.
     */
    public void setSelectedItemCode(String selectedItemCode) {
        this.selectedItemCode = selectedItemCode;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RegionItem regionItem);
    }

    class RegionLinkViewHolder extends RecyclerView.ViewHolder {

        ImageView countryFlag;
        TextView countryName;
        ImageView itemSelectedIcon;

        RegionLinkViewHolder(View view) {
            super(view);
            countryFlag = (ImageView) view.findViewById(R.id.country_flag);
            countryName = (TextView) view.findViewById(R.id.country_name);
            itemSelectedIcon = (ImageView) view.findViewById(R.id.check_icon);

            view.setOnClickListener(view1 -> {
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Shows the check on the tapped row at once; the check on a previously
                    // selected row stays until that row is rebound.
                    itemSelectedIcon.setVisibility(View.VISIBLE);

                    mItemClickListener.onItemClick(view1,
                            regionList
                                    .get(getAdapterPosition()));
                }
            });
        }

        void bind(RegionItem regionItem) {
            Glide
                    .with(context)
                    .load("file:///android_asset/flags/" + regionItem.getSnippet().getGl() + ".png")
                    .placeholder(R.color.thumbnail_loading_background)
                    .error(R.color.thumbnail_error_background)
                    .centerCrop()
                    .crossFade()
                    .into(countryFlag);
            countryName.setText(regionItem.getSnippet().getName());
            // Exact case-sensitive match on gl; the default empty selection checks no row unless
            // some gl is empty.
            if (selectedItemCode.compareTo(regionItem.getSnippet().getGl()) == 0) {
                itemSelectedIcon.setVisibility(View.VISIBLE);
            } else {
                itemSelectedIcon.setVisibility(View.GONE);
            }
        }
    }
}
