/*
 * Adds a tap handler to the post cards. PostAdapter first fills the card. The tap then builds the
 * screen returned by description(), passes it the card's position and swaps it into the container
 * on the back stack, so Back returns to this list.
 */
package in.co.ixravik.drrajatmalot.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import in.co.ixravik.drrajatmalot.GetData;
import in.co.ixravik.drrajatmalot.HomeActivity;
import in.co.ixravik.drrajatmalot.OfferDescription;
import in.co.ixravik.drrajatmalot.R;

import java.util.List;

/**
 * Offer cards, shown as post cards; tapping one opens its OfferDescription.
 */
public class OfferAdapter extends PostAdapter {

    public OfferAdapter(Context context, List<GetData> myDataset) {
        super(context, myDataset);
    }

    /** The detail screen that a tapped card opens. */
    Fragment description() {
        return new OfferDescription();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The context must be a HomeActivity, because the tap casts it to reach the fragment
        // manager. Each tap makes a new detail fragment.
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment description = description();
                Bundle bundle = new Bundle();
                // Only the tapped card's list index goes to the detail screen, for example 3 for
                // the fourth card.
                bundle.putInt("position", position);
                description.setArguments(bundle);
                ((HomeActivity) context).getSupportFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container, description)
                        .commit();
            }
        });
    }
}
