/*
 * Lists a venue's products as rows, each with a title, a price, a thumbnail and a buy button.
 * getView reuses the row's tagged ViewHolder and stores it in the shared mViewHolder field for the
 * duration of the call, then fills the row from the Product at that position. Images load
 * asynchronously through the given ImageLoader and options. The buy button passes the row's
 * product and the venue held since construction to UiUtils.showMineSportTicket.
 */
package com.we.tennis.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.model.Product;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.UiUtils;

public class VenueProductAdapter extends BaseArrayAdapter<Product> {

	private Venue mVenue;

	private Activity mContent;

	/**
	 * This field is reassigned on every getView call, so it refers only to the row being bound
	 * during that call. Callbacks that run later must not read it.
	 */
	private ViewHolder mViewHolder;

	private ImageLoader mImageLoader;

	private DisplayImageOptions mOptions;

	public VenueProductAdapter(Activity context, Venue venue, ImageLoader imageLoader, DisplayImageOptions options) {
		mVenue = venue;
		mContent = context;
		mImageLoader = imageLoader;
		mOptions = options;
	}

	public class ViewHolder {

		@InjectView(R.id.item_product_title)
		public TextView mProductTitle;
		@InjectView(R.id.item_product_price)
		public TextView mProductPrice;
		@InjectView(R.id.item_product_buy_button)
		public Button mProductBuyBtn;
		@InjectView(R.id.item_venue_product_image)
		public ImageView mProductImage;

		public void bindView(View view) {
			ButterKnife.inject(this, view);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_venue_product, null);
			mViewHolder.bindView(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// This is set before the null check so that every row, including one whose product is
		// null, starts with bg_image as its background.
		mViewHolder.mProductImage.setBackgroundResource(R.drawable.bg_image);
		Product mProduct = getItem(position);
		if (mProduct != null) {
			if (null != mProduct.mTitle) {
				mViewHolder.mProductTitle.setText(mProduct.mTitle);
			} else {
				mViewHolder.mProductTitle.setText("");
			}
			// An mPrice of -1 marks a product without a price and leaves the price text blank. Any
			// other value is shown followed by the currency unit, with both wrapped in the same
			// font color.
			if (-1 != mProduct.mPrice) {
				Spanned spanned = Html.fromHtml("<font color='#fb0158'>" + mProduct.mPrice + "</font><font color='#fb0158'>元</font>");
				mViewHolder.mProductPrice.setText(spanned);
			} else {
				mViewHolder.mProductPrice.setText("");
			}
			if (mProduct.mThumbUrl != null && mProduct.mThumbUrl.length() > 0) {
				// the image view of this row, not of whichever row was bound last
				final ImageView productImage = mViewHolder.mProductImage;
				mImageLoader.displayImage(mProduct.mThumbUrl, mViewHolder.mProductImage, mOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						productImage.setBackgroundResource(R.drawable.bg_image);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						productImage.setBackgroundResource(R.drawable.bg_image);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						productImage.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						productImage.setBackgroundResource(R.drawable.bg_image);
					}
				});
			} else {
				// Cancelling the pending load stops an image requested for this view's previous
				// product from replacing the placeholder later.
				mImageLoader.cancelDisplayTask(mViewHolder.mProductImage);
				mViewHolder.mProductImage.setImageResource(R.drawable.placeholder);
				mViewHolder.mProductImage.setBackgroundResource(R.drawable.bg_image);
			}
		}

		// A new listener is set on each bind with the final position captured, so a click acts on
		// the item at this row's current position.
		mViewHolder.mProductBuyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UiUtils.showMineSportTicket(mContent, getItem(position), mVenue);
			}
		});

		return convertView;
	}

}
