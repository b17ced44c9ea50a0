/*
 * Shows posts as cards in a RecyclerView. The title and content of each post are parsed as HTML,
 * and its image is loaded with Glide from a server path, or a placeholder is shown instead.
 * Tapping a card swaps a PostDescription fragment into the container of the hosting HomeActivity
 * and adds the change to the back stack. The fragment gets the post's index in the shared
 * PostfetchData.fetchpost list. That index lookup needs the adapter's items to be the same objects
 * as in that list.
 */
package in.co.ixravik.drrajatmalot.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.co.ixravik.drrajatmalot.FetchData.PostfetchData;
import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.HomeActivity;
import in.co.ixravik.drrajatmalot.PostDescription;
import in.co.ixravik.drrajatmalot.R;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.MyViewHolder> {
    /**
     * Held by reference to the caller's list; item count and binding both read it live.
     */
    List<GetData> mDataset;
    Context context;
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_content;
        public Button button;
        public ImageView iv_image;
        public CardView mCardView;
        public MyViewHolder(View v) {
            super(v);
            mCardView = v.findViewById(R.id.card_view);
            tv_title = v.findViewById(R.id.tv_text);
            tv_content = v.findViewById(R.id.tv_blah);
            iv_image = v.findViewById(R.id.iv_image);
        }
    }

    public PostAdapter(Context context, List<GetData> myDataset) {
        this.context = context;
        mDataset = myDataset;
    }

    @Override
    public PostAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final GetData gd=mDataset.get(position);
        holder.tv_title.setText(Html.fromHtml(gd.getSeo_post_title()));
        // Content is trimmed before HTML parsing, which drops leading and trailing whitespace from
        // the rendered text. getSeo_post_content must not return null here.
        holder.tv_content.setText(Html.fromHtml(gd.getSeo_post_content().trim()));

        // Both fonts are loaded from assets on each bind, using paths from string resources: heavy
        // for the title, medium for the content.
        Typeface fontMed=Typeface.createFromAsset(context.getAssets(),context.getString(R.string.font_avenir_lt_std_medium));
        Typeface fontHeavy=Typeface.createFromAsset(context.getAssets(),context.getString(R.string.font_avenir_lt_std_heavy));
        holder.tv_title.setTypeface(fontHeavy);
        holder.tv_content.setTypeface(fontMed);


        // An empty image path selects the placeholder directly. Any other path is appended to the
        // server base address, and Glide shows the placeholder while loading and if loading fails.
        // The path must not be null, because equals is called on it.
        if(!(gd.getSeo_post_image().equals(""))){
            final String url="http://shop-backend.example/"+ gd.getSeo_post_image();
            Glide.with(context).load(url).placeholder(R.drawable.defaultplaceholder).error(R.drawable.defaultplaceholder).into(holder.iv_image);
        }else{
            holder.iv_image.setImageResource(R.drawable.defaultplaceholder);
        }
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostDescription postDescription=new PostDescription();
                Bundle bundle=new Bundle();
                // The value sent is the item's index in PostfetchData.fetchpost, not the adapter
                // position. indexOf compares with equals, so if this object is not in that list,
                // -1 is passed.
                bundle.putInt("position",PostfetchData.fetchpost.indexOf(gd));
                postDescription.setArguments(bundle);
                // The context given to the constructor must be a HomeActivity, or this cast throws
                // when a card is tapped.
                FragmentManager fragmentManager=((HomeActivity)context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                // Putting the transaction on the back stack lets Back bring the list back after
                // the description replaces it.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container,postDescription);
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
