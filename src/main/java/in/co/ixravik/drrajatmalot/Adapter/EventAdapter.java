package in.co.ixravik.drrajatmalot.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

import in.co.ixravik.drrajatmalot.EventDescription;
import in.co.ixravik.drrajatmalot.GetData;

import java.util.List;

/**
 * Event cards, shown as offer cards; tapping one opens its EventDescription.
 */
public class EventAdapter extends OfferAdapter {

    public EventAdapter(Context context, List<GetData> myDataset) {
        super(context, myDataset);
    }

    @Override
    Fragment description() {
        return new EventDescription();
    }
}
