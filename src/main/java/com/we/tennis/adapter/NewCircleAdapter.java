/*
 * Feeds an expandable list in which each group is a circle type string and each child is a Circle
 * looked up in a map keyed by that string. circleTypeList fixes group order and circleInfoList
 * supplies children, so every lookup goes through the type list first and then the map. setList
 * swaps either one in and calls notifyDataSetChanged to redraw. Child rows are recycled through a
 * ViewHolder stored as the view's tag. Cover images load asynchronously through the Universal
 * Image Loader singleton, and each holder's mCoverUrl makes a result be dropped once its row has
 * been rebound.
 */
package com.we.tennis.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.we.tennis.R;
import com.we.tennis.model.Circle;
import com.we.tennis.utils.Res;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NewCircleAdapter extends BaseExpandableListAdapter {
	private List<String> circleTypeList;
	private Map<String,List<Circle>> circleInfoList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Scratch field for the circle of the child row being bound; each getChildView call overwrites
	 * it.
	 */
	private Circle mCircle;
	/**
	 * Holder of the row most recently bound in getChildView; loadAvatar reads it, so getChildView
	 * must set it before calling loadAvatar.
	 */
	private ViewHolder mViewHolder = null;

	public NewCircleAdapter(Context context, List<String> circleTypeList,
			Map<String, List<Circle>> circleInfoList) {
		mContext = context;
		this.circleTypeList = circleTypeList;
		this.circleInfoList = circleInfoList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getGroupCount() {
		// A null list yields zero groups instead of an exception.
		if (circleTypeList != null && circleTypeList.size() > 0) {
			return circleTypeList.size();
		}
		return 0;
	}

	/**
	 * A null map keeps the current children, and a null or empty type list keeps the current
	 * groups, so this call cannot empty the list. The passed type list is sorted in place, so the
	 * caller's list is reordered as well.
	 */
	public void setList(Map<String, List<Circle>> circleInfoList,List<String> circleTypeList) {
		if (circleInfoList != null) {
			this.circleInfoList = circleInfoList;
		}
		if (circleTypeList != null && circleTypeList.size() > 0) {
			// Moves the "my circle" group to the front
			Collections.sort(circleTypeList, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					// The label is read from resources on each comparison. Only a left-hand value
					// equal to it reports as smaller; every other pair reports equal.
					String circle = Res.getString(R.string.my_circle);
					if (lhs.equals(circle)) {
						return -1;
					} else {
						return 0;
					}
				}
			});
			this.circleTypeList = circleTypeList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A type with no map entry counts as a group with zero children.
		if(circleTypeList.get(groupPosition) != null){
			if(circleInfoList.get(circleTypeList.get(groupPosition)) != null){
				return circleInfoList.get(circleTypeList.get(groupPosition)).size();
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return circleTypeList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Assumes the type has a map entry; an absent entry throws NullPointerException.
		return circleInfoList.get(circleTypeList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when setList reorders or replaces the data, so they
		// are reported as unstable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new group row is inflated on every call. A null or empty type leaves the layout's own
		// text in place.
		convertView = mInflater.inflate(R.layout.item_circle_type_list, null);
		TextView tv_circle_type = (TextView) convertView.findViewById(R.id.tv_circle_type);
		String circle_type = circleTypeList.get(groupPosition);
		if (circle_type != null && !"".equals(circle_type)) {
			tv_circle_type.setText(circle_type);
		}
		return convertView;
	}

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            final View convertView, final ViewGroup parent) {
        // A new row is inflated and bound once, with its holder kept as the view's tag; a recycled
        // row fetches that holder back.
        View view = convertView;
        if (view == null) {
            mViewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_circle, null);
            ButterKnife.inject(mViewHolder, view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
            // A recycled row may have been a last child before, with its divider whitened, so the
            // normal divider colour is restored first.
            mViewHolder.line.setBackgroundColor(Res.getColor(R.color.line));
        }
        // The last child in a group gets a white divider. For example, in a group of 3 children,
        // childPosition 2 matches 3 - 1.
        if (circleInfoList.get(circleTypeList.get(groupPosition)).size() - 1 == childPosition) {
            mViewHolder.line.setBackgroundColor(Res.getColor(R.color.white));
        }
        mCircle = circleInfoList.get(circleTypeList.get(groupPosition)).get(childPosition);
        if (null != mCircle) {
            if (null != mCircle.name) {
                mViewHolder.mCirCleTitle.setText(mCircle.name);
            }
            // contentCount is turned into text and formatted into the circle_activity_count string
            // resource.
            mViewHolder.mCirCleActivityCount.setText(Res.getString(R.string.circle_activity_count,
                    String.valueOf(mCircle.contentCount)));
            if (null != mCircle.image) {
                loadAvatar(mCircle.image);
            } else {
                // Clearing mCoverUrl makes any earlier load still running for this recycled row
                // ignore its result, so another circle's cover cannot later replace the
                // placeholder.
                mViewHolder.mCoverUrl = null;
                mViewHolder.mCover.setImageResource(R.drawable.placeholder);
            }
            // Kind values 1 to 4 each pick an icon; any other value leaves the icon view
            // unchanged.
            switch (mCircle.kind) {
            case 1:
                mViewHolder.mCircleKind.setImageResource(R.drawable.circle_ic_club);
                break;
            case 2:
                mViewHolder.mCircleKind.setImageResource(R.drawable.circle_ic_event);
                break;
            case 3:
                mViewHolder.mCircleKind.setImageResource(R.drawable.circle_ic_activity);
                break;
            case 4:
                mViewHolder.mCircleKind.setImageResource(R.drawable.circle_ic_message);
                break;
            default:
                break;
            }
        }
        return view;
    }

    /**
     * Stores url on the holder and then starts the load. Each callback acts only while the holder
     * still expects that same url, because the row may have been rebound to another circle before
     * the load finishes.
     */
    private void loadAvatar(String url) {
        // Keep the holder of the row being bound; the load may finish after other rows were bound
        final ViewHolder holder = mViewHolder;
        final String loadUrl = url;
        holder.mCoverUrl = url;
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (!loadUrl.equals(holder.mCoverUrl)) {
                    return;
                }
                holder.mCover.setImageResource(R.drawable.placeholder);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (!loadUrl.equals(holder.mCoverUrl)) {
                    return;
                }
                holder.mCover.setImageResource(R.drawable.placeholder);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A null bitmap leaves whatever image the row already shows.
                if (null != loadedImage && loadUrl.equals(holder.mCoverUrl)) {
                    holder.mCover.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (!loadUrl.equals(holder.mCoverUrl)) {
                    return;
                }
                holder.mCover.setImageResource(R.drawable.placeholder);
            }
        });
    }

    @Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected.
		return true;
	}

    class ViewHolder {

        @InjectView(R.id.item_circle_img_layout)
        public RelativeLayout mCircleImgLayout;

        @InjectView(R.id.item_circle_content_layout)
        public RelativeLayout mCircleContentLayout;

        @InjectView(R.id.item_circle_activity_count)
        public TextView mCirCleActivityCount;

        @InjectView(R.id.item_circle_title)
        public TextView mCirCleTitle;

        @InjectView(R.id.cover)
        public ImageView mCover;

        @InjectView(R.id.tv_circle_kind)
        public ImageView mCircleKind;

        @InjectView(R.id.line)
        public View line;

        // URL of the cover this row currently expects
        public String mCoverUrl;
    }

}
