/*
 * Shows nearby venues with their name, address and distance from the current location, with
 * favourites sorted ahead of the rest. resetList replaces the contents. The selection is kept both
 * as an index and as a map from position to boolean, which getView fills lazily for each position
 * it draws. The constructor casts the context to ShowNearbyVenueActivity, so any other context
 * fails with a ClassCastException.
 */
package com.we.tennis.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.activity.ShowNearbyVenueActivity;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.LocationHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentBallVenueAdapter extends ArrayAdapter<Venue> {

    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions mOptions;
    private int mSelectedItem = 0;
    private ShowNearbyVenueActivity mActivity;
    private Map<Integer, Boolean> mCheckState = new HashMap<Integer, Boolean>();
    public AppointmentBallVenueAdapter(Context context, ImageLoader imageloader, DisplayImageOptions displayImageOptions) {
        // Passes -1 as the resource id because getView inflates its own layout, so ArrayAdapter's
        // default view is not used.
        super(context, -1);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = imageloader;
        mOptions = displayImageOptions;
        mActivity = (ShowNearbyVenueActivity) context;
    }

    /**
     * A null list keeps the current items. Otherwise it sorts the caller's list in place and
     * replaces the adapter's contents with it.
     */
    public void resetList(List<Venue> data) {
        if (data != null) {
            clear();

            // favorite venues first
            Collections.sort(data,
                    new Comparator<Venue>() {

                        @Override
                        public int compare(Venue lhs, Venue rhs) {
                            // Collections.sort is stable, so venues with equal favourite flags
                            // keep their incoming order; for example, [A, B*, C, D*] becomes [B*,
                            // D*, A, C].
                            if (lhs.favorite == rhs.favorite) {
                                return 0;
                            }
                            return lhs.favorite ? -1 : 1;
                        }
                    });

            // addAll exists only from API 11; older versions add the venues one at a time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                addAll(data);
            } else {
                for (Venue venue : data) {
                    add(venue);
                }
            }

        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Resets the flags through initCheckStatus, marks the given position true, records it as the
     * selected index and redraws the list.
     */
    public void setSelectedItem(int position) {

        initCheckStatus();
        mSelectedItem = position;
        if (null != mCheckState) {
            mCheckState.put(position, true);
        }
        notifyDataSetChanged();
    }

    public void initCheckStatus() {

        // Resets keys 0 to size-1; keys are added by getView for drawn positions and by
        // setSelectedItem.
        for (int i = 0; i < mCheckState.size(); i++) {
            mCheckState.put(i, false);
        }

    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_nearby_venue, null);
            holder = new ViewHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Venue data = this.getItem(position);

        // Each drawn position gets a false entry the first time it is drawn, so the map grows to
        // cover the positions shown.
        if (!mCheckState.containsKey(position)) {
            mCheckState.put(position, false);
        }

        if (data != null) {

            holder.name.setText(data.name);
            holder.address.setText(data.address);
            // The distance is recomputed on every bind from the venue's coordinates.
            holder.distance.setText(LocationHelper.getDistanceFromHere(data.latitude,data.longitude));

        }

        return convertView;
    }

    /**
     * Always returns false, so an AdapterView's empty view is never shown for this adapter, even
     * with no venues.
     */
    @Override
    public boolean isEmpty() {

        return false;
    }

    /**
     * A static holder filled by ButterKnife.inject in getView, not in its own constructor.
     */
    public static class ViewHolder {

        @InjectView(R.id.tv_name)
        public TextView name;

        @InjectView(R.id.tv_distance)
        public TextView distance;

        @InjectView(R.id.tv_address)
        public TextView address;

    }

}
