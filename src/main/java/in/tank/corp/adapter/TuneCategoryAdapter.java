/*
 * Shows categories, each with a Glide-loaded image and a name, and reports taps to one listener.
 * setCategoryList replaces the data and refreshes every row, while setSelectedItemCode only stores
 * a value, so the bold marking it drives appears once rows are rebound. The stored selection is
 * matched against each category's name, and a tap bolds the tapped name at once before the
 * listener runs.
 */
package in.tank.corp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.tank.corp.R;
import in.tank.corp.model.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class TuneCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CategoryItem> categoryList;
    private Context context;

    private OnItemClickListener mItemClickListener;
    /**
     * Empty by default, so it matches only a category whose name is empty.
     */
    private String selectedItemCode = "";

    public TuneCategoryAdapter(Context context) {
        categoryList = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        CategoryLinkViewHolder categoryLinkViewHolder = (CategoryLinkViewHolder) holder;
        categoryLinkViewHolder.bind(categoryList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item_layout, parent, false);
        return new CategoryLinkViewHolder(childView);
    }

    public void setCategoryList(List<CategoryItem> categoryList) {
        this.categoryList.clear();
        this.categoryList.addAll(categoryList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Does not notify the adapter; rows pick up the new value only when next bound.
     */
    public void setSelectedItemCode(String selectedItemCode) {
        this.selectedItemCode = selectedItemCode;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CategoryItem categoryItem);
    }

    /**
     * Name, icon and surrounding layout each get the same listener, so a tap anywhere on the item
     * reports it, with the tapped view passed as the first argument.
     */
    class CategoryLinkViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout categoryRl;
        ImageView categoryIcon;
        TextView categoryName;

        CategoryLinkViewHolder(View view) {
            super(view);
            categoryRl = (RelativeLayout) view.findViewById(R.id.categoryRl);
            categoryIcon = (ImageView) view.findViewById(R.id.category_thumbnail);
            categoryName = (TextView) view.findViewById(R.id.category_name);

            categoryName.setOnClickListener(view1 -> {
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Bolds only this row; a previously bold row stays bold until a rebind runs
                    // bind's comparison again.
                    categoryName.setTypeface(null, Typeface.BOLD);

                    mItemClickListener.onItemClick(view1,
                            categoryList
                                    .get(getAdapterPosition()));
                }
            });
            categoryIcon.setOnClickListener(view1 -> {
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    categoryName.setTypeface(null, Typeface.BOLD);

                    mItemClickListener.onItemClick(view1,
                            categoryList
                                    .get(getAdapterPosition()));
                }
            });

            categoryRl.setOnClickListener(view1 -> {
                if (mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    categoryName.setTypeface(null, Typeface.BOLD);

                    mItemClickListener.onItemClick(view1,
                            categoryList
                                    .get(getAdapterPosition()));
                }
            });
        }

        void bind(CategoryItem categoryItem) {
            Glide
                    .with(context)
                    .load(categoryItem.getCategoryUrl())
                    .placeholder(R.color.thumbnail_loading_background)
                    .error(R.color.thumbnail_error_background)
                    .centerCrop()
                    .crossFade()
                    .into(categoryIcon);
            categoryName.setText(categoryItem.getCategoryName());
            // compareTo returning 0 is an exact, case-sensitive match between the stored selection
            // and the category name.
            if (selectedItemCode.compareTo(categoryItem.getCategoryName()) == 0) {
                categoryName.setTypeface(null, Typeface.BOLD);
            } else {
                categoryName.setTypeface(null, Typeface.NORMAL);
            }
        }
    }
}
