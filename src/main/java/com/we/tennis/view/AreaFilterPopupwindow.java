/*
 * A full-width popup that lists city areas as tappable rows and stores the one the user picks. The
 * constructor inflates the layout, binds the views and builds the rows through initView and
 * initData. Tapping a row writes the area's name and id into Constants.filterInfo, saves that
 * object as JSON in shared preferences, and dismisses the popup. On any dismissal, the registered
 * OnPopupWindowDismissListener learns whether a row was picked.
 */
package com.we.tennis.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.base.Constants;
import com.we.tennis.base.TennisSharedPreferences;
import com.we.tennis.model.CityArea;
import com.we.tennis.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaFilterPopupwindow extends PopupWindow {
	@InjectView(R.id.city_area_group)
	public LinearLayout cityAreaGroup;
	@InjectView(R.id.layout)
	public View layout;
	private Context mContext;
	private LayoutInflater mInflater;
	public static final String KEY_FILTER = "filter";
	private ArrayList<CityArea> areaList;
	/**
	 * A row tap sets this to true before dismiss(), so the dismiss listener can tell a pick from
	 * an outside touch or a back press; it stays true for later dismissals of the same popup.
	 */
	private boolean isClickConfirm = false;
	private OnPopupWindowDismissListener mOnPopupWindowDismissListener;
	public AreaFilterPopupwindow(Context context) {
		super(context);
		this.mContext=context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initView();
	}
	public void initView(){
		/**
		 * 获取填充后的根view
		 * */
		View view=mInflater.inflate(R.layout.venue_filter_popupwindow_layout,null);
		// Binding must come before initData, which reads cityAreaGroup.
		ButterKnife.inject(this, view);
		setContentView(view);
		setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A background drawable is set so that, with outside touch enabled, a tap outside the
		// popup dismisses it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setOnDismissListener(new MyOnDismissListener());
		// The list starts empty, so the first build shows only the all-city row; initData can be
		// called again with a real list.
		areaList = new ArrayList<CityArea>();
		initData(areaList);

	}

	public CityArea getAllItem(){
		CityArea cityArea = new CityArea("全城", 0, 0);
		return cityArea;
	}

	public void setInAnimation(TranslateAnimation in){
		layout.setAnimation(in);
	}
	public void initData(final List<CityArea> areaList) {
		if (null !=cityAreaGroup){
			cityAreaGroup.removeAllViews();
		}
		// This changes the caller's list: the all-city entry is inserted at index 0, which shifts
		// every area up by one.
		areaList.add(0, getAllItem());
		if(null != areaList){
			for (int i  = 0; i < areaList.size(); i++) {
				// Areas with no venues get no row, while index 0, the all-city entry, is always
				// kept. Example: [all, A with 3 venues, B with 0] yields rows for all and A only.
				if(areaList.get(i).getVenue_count()==0&&i!=0){
					continue;
				}
				final View childView = mInflater.inflate(
						R.layout.item_filter_by_area, null);
				// The list index becomes the view id so the click handler can map the tapped row
				// back to its area; skipped indices leave gaps in the ids but never mismatches.
				childView.setId(i);
				TextView tv_filter_item=(TextView) childView.findViewById(R.id.tv_filter_item);
				tv_filter_item.setText(areaList.get(i).getName());
				childView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int id=v.getId();
						CityArea selectArea=areaList.get(id);
						Constants.filterInfo.setCityAreaName(selectArea.getName());
						Constants.filterInfo.setCityAreaID(selectArea.getId());
						// The whole filter object is saved under KEY_FILTER, so filter fields set
						// earlier are stored along with the new area.
						TennisSharedPreferences.putString(KEY_FILTER, JsonUtils.toJson(Constants.filterInfo));
						isClickConfirm = true;
						dismiss();
					}
				});
				cityAreaGroup.addView(childView);
			}
		}
	}

	public void setOnPopupWindowDismissListener(OnPopupWindowDismissListener onPopupWindowDismissListener) {
		this.mOnPopupWindowDismissListener = onPopupWindowDismissListener;
	}


	/**
	 * Passes PopupWindow's dismiss callback on to the public listener, together with the
	 * isClickConfirm flag.
	 */
	private class MyOnDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			if(mOnPopupWindowDismissListener!=null){
				mOnPopupWindowDismissListener.onDismiss(isClickConfirm);
			}
		}
	}

	public interface OnPopupWindowDismissListener {
		public void onDismiss(boolean isClickConfirm);
	}
}
