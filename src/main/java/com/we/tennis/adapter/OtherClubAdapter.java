/*
 * Lists venues as rows showing an image, name, address and distance, plus a phone button that
 * opens a call-or-message dialog for the venue's telephone. getView reuses a row and its
 * ViewHolder through the view tag and resets the image to a placeholder. It then loads
 * venue.avatar through the injected ImageLoader with the supplied options and fills each text
 * field, using an empty string when a value is null. showMessageDialog keeps one builder and
 * dialog in fields across calls and builds a fresh dialog on each tap. The Activity is used for
 * inflation, dialogs and the Utils dial and message calls.
 */
package com.we.tennis.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Venue;
import com.we.tennis.utils.LocationHelper;
import com.we.tennis.utils.Utils;

public class OtherClubAdapter extends BaseArrayAdapter<Venue> {

	/**
	 * Reassigned on every getView call, so it refers only to the holder of the row bound most
	 * recently.
	 */
	public ViewHolder viewHolder;
	private Venue venue;
	private Activity activity;
	private DisplayImageOptions mDisplayImageOptions;

	private ImageLoader mImageLoader;

	/**
	 * Created on the first showMessageDialog call and reused afterwards; mMessageDialog stays null
	 * until then.
	 */
	private AlertDialog.Builder builder = null;

	private AlertDialog mMessageDialog;

	/**
	 * The fields are null until initView has run on an inflated item_other_club view.
	 */
	public class ViewHolder {
		@InjectView(R.id.item_other_club_image)
		public ImageView mOtherClubImage;

		@InjectView(R.id.other_club_title)
		public TextView mClubName;

		@InjectView(R.id.other_club_address)
		public TextView mClubAddress;
		
		@InjectView(R.id.other_club_phone)
		public ImageButton mClubPhone;
		
		@InjectView(R.id.other_club_distance)
		public TextView mClubDistance;
		
		public void initView(View view) {
			ButterKnife.inject(this, view);
		}
	}

	public OtherClubAdapter(Activity activity, ImageLoader loader,
			DisplayImageOptions options) {
		mImageLoader = loader;
		mDisplayImageOptions = options;
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_other_club, null);
			viewHolder = new ViewHolder();
			viewHolder.initView(convertView);
			// The tag records which position the row is currently bound to, and it is compared
			// below before an image load starts.
			viewHolder.mOtherClubImage.setTag(Integer.valueOf(position));
			// The placeholder covers the row until the new image arrives, so a recycled row does
			// not show the previous venue's picture.
			viewHolder.mOtherClubImage.setImageResource(R.drawable.bg_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.mOtherClubImage.setTag(Integer.valueOf(position));
			viewHolder.mOtherClubImage.setImageResource(R.drawable.bg_image);
		}

		// If the item is null, no image load starts and the text fields keep whatever the row's
		// previous binding set.
		venue = getItem(position);
		if (venue != null) {
			// only load the image if the view still belongs to this position
			if (Integer.valueOf(position).equals(viewHolder.mOtherClubImage.getTag())) {
				if(venue.avatar != null){					
					final ImageView clubImage = viewHolder.mOtherClubImage;
					// The listener writes straight into the captured ImageView: placeholder on
					// start and on failure, and the decoded bitmap on completion.
					mImageLoader.displayImage(venue.avatar,
							clubImage, mDisplayImageOptions, new ImageLoadingListener() {
								
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									clubImage.setImageResource(R.drawable.bg_image);
								}
								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									clubImage.setImageResource(R.drawable.bg_image);
									
								}
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									clubImage.setImageBitmap(loadedImage);
								}
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									// the view was bound to another row; that row's load sets it
								}
							});
				}else{
					viewHolder.mOtherClubImage.setImageResource(R.drawable.bg_image);
				}
			}
			// Every text field is written on each bind, with an empty string for null, so recycled
			// rows never keep another venue's text.
			if(venue.address != null){
				viewHolder.mClubAddress.setText(venue.address);				
			}else{
				viewHolder.mClubAddress.setText("");
			}
			if(venue.name != null){
				viewHolder.mClubName.setText(venue.name);
				
			}else{
				viewHolder.mClubName.setText("");
			}
			
			// The distance text is shown only when both coordinates are present; the string comes
			// from LocationHelper.
			if(venue.latitude != null && venue.longitude != null){			
				viewHolder.mClubDistance.setText(LocationHelper.getDistanceFromHere(venue.latitude, venue.longitude));
			}else{
				viewHolder.mClubDistance.setText("");
			}
		}
		
		Utils.expandViewTouchDelegate(viewHolder.mClubPhone,60,60,60,60);
		// A new listener replaces the previous one on every bind and captures this call's
		// position. The telephone is read through getItem when the button is clicked, not when the
		// row is bound.
		viewHolder.mClubPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showMessageDialog(getItem(position).telephone);
			}
		});
		
		return convertView;
	}


	/**
	 * Both branches set the title to the phone number and install an item listener that captures
	 * the phone. Item 0 logs an event and dials, item 1 logs an event and sends a message, and any
	 * other index does nothing. Each call ends with a newly created dialog being shown.
	 */
	private void showMessageDialog(final String phone) {
		
		if(mMessageDialog == null){
			builder = new AlertDialog.Builder(activity);
			builder.setTitle(phone);
			builder.setItems(R.array.array_message_way, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped index in R.array.array_message_way, so the order of that
					// array must stay call first, then message.
					switch (which) {
					case 0:
						UmengClickHelper.onEvent(activity, "kTryCallOwnerEvent");
						Utils.callDial(activity, phone);
						break;
					case 1:
						UmengClickHelper.onEvent(activity, "kTrySendMessageOwnerEvent");
						Utils.callMSM(activity, "", phone);
						break;
					default:
						break;
					}
				}

			});
			mMessageDialog = builder.create();
			mMessageDialog.show();
		}else{
			// The builder is non-null here, because mMessageDialog is only assigned after the
			// builder has been created.
			builder.setTitle(phone);
			builder.setItems(R.array.array_message_way, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						UmengClickHelper.onEvent(activity, "kTryCallOwnerEvent");
						Utils.callDial(activity, phone);
						break;
					case 1:
						UmengClickHelper.onEvent(activity, "kTrySendMessageOwnerEvent");
						Utils.callMSM(activity, "", phone);
						break;
					default:
						break;
					}
				}

			});
			// rebuild so the dialog uses the listener for the new number
			mMessageDialog = builder.create();
			mMessageDialog.show();
		}
	}

}
