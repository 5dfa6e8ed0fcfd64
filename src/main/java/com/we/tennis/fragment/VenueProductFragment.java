/*
 * Lists the products a venue offers. create stores the venue as JSON in the arguments, and
 * onCreate parses it back into mVenue. onActivityCreated builds the list with a footer and an
 * adapter, then fetches products for mVenue.id. The callback switches between the list and the
 * empty view depending on the result, and it removes the footer in every outcome.
 */
package com.we.tennis.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.we.tennis.R;
import com.we.tennis.adapter.VenueProductAdapter;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.model.Product;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;

import java.util.List;

public class VenueProductFragment extends BaseFragment {

    @InjectView(R.id.venue_product_list)
    public ListView mListView;
    @InjectView(R.id.empty_view)
    public RelativeLayout mEmptyView;


    private VenueProductAdapter mVenueProductAdapter;
    private List<Product> mProductList;
    private Venue mVenue;
    private View loadMore;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;

    /**
     * The venue travels as a JSON string in the arguments bundle, which is kept when the fragment
     * is recreated.
     */
    public static VenueProductFragment create(String venueJson) {
        VenueProductFragment fragment = new VenueProductFragment();
        Bundle args = new Bundle();
        args.putString("venue", venueJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String venueJson = getArguments().getString("venue");
        // If this yields null, onActivityCreated later shows the empty view and makes no request.
        mVenue = (Venue) JsonUtils.fromJson(venueJson, Venue.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching it, so the root gets layout params for
        // the parent's type while the fragment manager adds the view.
        View view = inflater.inflate(R.layout.act_venue_product, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMore = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null);
        // The footer is added before setAdapter, which older ListView versions require, and it
        // stays until the request finishes.
        mListView.addFooterView(loadMore);
        mImageLoader = ImageLoader.getInstance();
        mOptions = getImageLoader(mImageLoader);
        mVenueProductAdapter = new VenueProductAdapter(getActivity(), mVenue, mImageLoader, mOptions);
        mListView.setAdapter(mVenueProductAdapter);
        if (mVenue != null) {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            getVenueProduct(mVenue.id);
        } else {
            // Without a venue the empty view shows and no request is made.
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    private void getVenueProduct(long venueId) {
        TaskExecutor.TaskCallback<List<Product>> callback = new TaskExecutor.TaskCallback<List<Product>>() {
            @Override public void onTaskSuccess(List<Product> products, Bundle bundle, Object o) {
                // The footer is removed first so it disappears whether or not products arrive.
                mListView.removeFooterView(loadMore);
                // A non-null but empty list still hides the empty view and leaves an empty list on
                // screen.
                if (products != null) {
                    mVenueProductAdapter.addAll(products);
                    mListView.setAdapter(mVenueProductAdapter);
                    mVenueProductAdapter.notifyDataSetChanged();
                    mEmptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                }
            }

            @Override public void onTaskFailure(Throwable throwable, Bundle bundle) {
                ErrorHandler.handleException(throwable);
                mEmptyView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mListView.removeFooterView(loadMore);
            }
        };

        TaskController.getInstance().getVenueProducts(venueId, callback, this);
    }
}
