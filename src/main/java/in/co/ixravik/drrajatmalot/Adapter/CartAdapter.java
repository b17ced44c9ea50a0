/*
 * Shows a list of Cart entries in a RecyclerView, one card per entry with the product name and its
 * amount. New holders are made by inflating the cart item layout, and they look up their views and
 * set the font once. Binding then reads the entry at the given position from the list passed to
 * the constructor.
 */
package in.co.ixravik.drrajatmalot.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.ixravik.drrajatmalot.Cart;
import in.co.ixravik.drrajatmalot.R;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stored as passed in, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly, and it must not be null.
     */
    private List<Cart> cartItem;

    public CartAdapter(Context context, List<Cart> cartItem) {
        this.context=context;
        this.cartItem=cartItem;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView mCardView;
        public TextView tv_seo_product_name,tv_seo_buy_amount;
        private ImageView imgProduct;
        public MyViewHolder(View v) {
            super(v);

            mCardView = v.findViewById(R.id.card_view);
            tv_seo_product_name=v.findViewById(R.id.tv_seo_product_name);
            tv_seo_buy_amount=v.findViewById(R.id.tv_seo_buy_amount);
            imgProduct=v.findViewById(R.id.imgProduct);

            // The asset path of the font comes from a string resource. The font is loaded only
            // when a holder is created, not on every bind, because RecyclerView reuses holders
            // across positions.
            Typeface font = Typeface.createFromAsset(v.getContext().getAssets(), v.getContext().getString(R.string.font_avenir_lt_std_medium));
            tv_seo_buy_amount.setTypeface(font);
            tv_seo_product_name.setTypeface(font);
        }
    }

    @Override
    public CartAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item_adapter, parent, false);
        return new CartAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CartAdapter.MyViewHolder holder, final int position) {

        final Cart cart=cartItem.get(position);
        holder.tv_seo_product_name.setText(cart.getSeo_product_name());
        // The amount is passed as the format argument of the rupee string resource, so the
        // currency layout comes from that resource and not from code.
        holder.tv_seo_buy_amount.setText(context.getString(R.string.rupee,cart.getSeo_buy_amount()));
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an item's id changes whenever entries are inserted or
        // removed before it.
        return i;
    }

    @Override
    public int getItemCount() {
        return cartItem.size();
    }
}
