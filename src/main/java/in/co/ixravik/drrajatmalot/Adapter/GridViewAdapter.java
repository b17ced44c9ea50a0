/*
 * Feeds a GridView one image cell per GetData item. getView reuses the ImageView the grid hands
 * back when there is one, and otherwise builds a new one. In both cases Glide loads that item's
 * image into it, showing the default placeholder while loading and again if loading fails.
 */
package in.co.ixravik.drrajatmalot.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.R;

import java.util.List;

/**
 * The gallery grid: one image per item, the placeholder while it loads or when it fails.
 */
public class GridViewAdapter extends BaseAdapter {
    Activity activity;
    List<GetData> mDataset;

    public GridViewAdapter(Activity activity, List<GetData> fetchgallery) {
        this.activity = activity;
        mDataset = fetchgallery;
    }

    @Override
    public int getCount() {
        return mDataset.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataset.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an item only while the list is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        ImageView imageView = (ImageView) v;
        if (imageView == null) {
            imageView = new ImageView(activity);
            // Cells fill the column width and are half the screen width tall. On a 1080-pixel-wide
            // screen, each cell is 540 pixels high.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDisplayMetrics().widthPixels / 2));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(activity)
                .load(mDataset.get(position).getImages())
                .placeholder(R.drawable.defaultplaceholder)
                .error(R.drawable.defaultplaceholder)
                .into(imageView);
        return imageView;
    }
}
