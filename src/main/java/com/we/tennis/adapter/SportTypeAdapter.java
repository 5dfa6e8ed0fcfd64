/*
 * Fills a list-style widget with one row per sport label from a string array, and highlights one
 * selected position. getView inflates a row or reuses one, keeps the row's views in a Holder
 * stored as the view's tag, and styles the row red or dark depending on whether it is the selected
 * position. The row icon comes from setSportType. It maps the numeric code that Sport.getSportType
 * returns for the row's label to a red or gray drawable. setSelected moves the highlight and asks
 * the widget to redraw, so the selection state lives entirely in mSelectedItem.
 */
package com.we.tennis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.model.Sport;
import com.we.tennis.utils.Res;

public class SportTypeAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * A single Sport instance, used only to turn each row label into the numeric code that
     * setSportType expects.
     */
    private Sport mSport;
    /**
     * Row labels: position n shows mSportType[n]. The array may be null, and getCount then reports
     * an empty list.
     */
    private String[] mSportType;
    /**
     * The highlighted position. As an int field it starts at 0, so the first row is highlighted
     * until setSelected is called. A value outside 0..getCount()-1 highlights no row, because no
     * position equals it.
     */
    private int mSelectedItem;

    public SportTypeAdapter(Context mContext, String[] mSportType) {
        this.mContext = mContext;
        this.mSportType = mSportType;
        this.mInflater = LayoutInflater.from(mContext);
        mSport = new Sport();
    }

    @Override
    public int getCount() {
        // A null array and an empty array both give 0 rows.
        return mSportType != null && mSportType.length > 0 ? mSportType.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string itself, so the position must be below getCount.
        return mSportType[position];
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the row id; the label plays no part in it.
        return position;
    }

    /**
     * The adapter is told to refresh only when the position really changes. Calling it again with
     * the current position does nothing.
     */
    public void setSelected(int selected) {
        if(mSelectedItem != selected) {
            mSelectedItem = selected;
            notifyDataSetChanged();
        }
    }

    public int getSelectedItem() {
        return mSelectedItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        // A new row is inflated once and gets its Holder as a tag. A recycled convertView brings
        // that tag back, so the view lookups done by the injector run once per row view, not once
        // per bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sport_type, null);
            mHolder = new Holder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }

        // Both branches set the background, the text colour and the icon. A recycled row that was
        // highlighted before is therefore fully restyled when it shows an unselected position.
        // Example: with mSelectedItem 2, row 2 gets bg_red_border, light_red_tab text and the red
        // icon, while rows 0, 1 and 3 get bg_black, gray3 text and the gray icon.
        if(position == mSelectedItem) {
            mHolder.mLayoutRoot.setBackgroundResource(R.drawable.bg_red_border);
            mHolder.mTvSportName.setTextColor(Res.getColor(R.color.light_red_tab));
            setSportType(mSport.getSportType(mSportType[position]), mHolder.mIvSportImage, true);
        } else {
            mHolder.mLayoutRoot.setBackgroundColor(Res.getColor(R.color.bg_black));
            mHolder.mTvSportName.setTextColor(Res.getColor(R.color.gray3));
            setSportType(mSport.getSportType(mSportType[position]), mHolder.mIvSportImage, false);
        }

        // The label is set on every bind, whatever the selection, because a reused row still
        // carries the text of its earlier position.
        mHolder.mTvSportName.setText(mSportType[position]);
        return convertView;
    }

    /**
     * Shows the ImageView and picks the red drawable when isSelected is true, otherwise the gray1
     * one. Codes 1023 and 0 hide the view. Any other code not listed returns without touching
     * visibility or image. Example: code 8 with isSelected false makes the view VISIBLE with
     * sports_ic_pingpong_gray1_l. Because the method is static, callers can use it on any
     * ImageView, not only adapter rows.
     */
    public static void setSportType(int sportType, ImageView subTitle, boolean isSelected) {
        switch(sportType) {
            case 1:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_tennis_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_tennis_gray1_l);
                }
                break;
            case 2:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_badminton_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_badminton_gray1_l);
                }
                break;
            case 8:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_pingpong_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_pingpong_gray1_l);
                }
                break;
            case 512:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_volleyball_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_volleyball_gray1_l);
                }
                break;
            case 128:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_basketball_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_basketball_gray1_l);
                }
                break;
            case 4:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_football_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_football_gray1_l);
                }
                break;
            case 16:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_run_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_run_gray1_l);
                }
                break;
            case 64:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_swim_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_swim_gray1_l);
                }
                break;
            case 32:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_skiing_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_skiing_gray1_l);
                }
                break;
            case 1024:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_squash_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_squash_gray1_l);
                }
                break;
            case 8192:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_dance_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_dance_gray1_l);
                }
                break;
            case 4096:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_fitness_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_fitness_gray1_l);
                }
                break;
            case 2048:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_golf_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_golf_gray1_l);
                }
                break;
            case 256:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_billiards_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_billiards_gray1_l);
                }
                break;
            case 16384:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_yoga_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_yoga_gray1_l);
                }
                break;
            case 32768:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_fighting_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_fighting_gray1_l);
                }
                break;
            case 65536:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_climb_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_climb_gray1_l);
                }
                break;
            case 131072:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_ice_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_ice_gray1_l);
                }
                break;
            case 262144:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_bowling_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_bowling_gray1_l);
                }
                break;
            case 524288:
                subTitle.setVisibility(View.VISIBLE);
                if(isSelected) {
                    subTitle.setImageResource(R.drawable.sports_ic_archery_red_l);
                } else {
                    subTitle.setImageResource(R.drawable.sports_ic_archery_gray1_l);
                }
                break;
            // Both codes fall through to the same branch, which removes the icon from the layout
            // instead of leaving an empty gap.
            case 1023:
            case 0:
                subTitle.setVisibility(View.GONE);
                break;
            // Codes that match no case leave the ImageView exactly as it was.
            default:
                break;
        }
    }

    /**
     * The public fields are assigned by SportTypeAdapter$Holder$$ViewInjector. As an inner class,
     * each Holder also holds a reference to its adapter.
     */
    public class Holder {
        @InjectView(R.id.tv_sport_name) public TextView mTvSportName;
        @InjectView(R.id.iv_sport_image) public ImageView mIvSportImage;
        @InjectView(R.id.layout_root) public RelativeLayout mLayoutRoot;

        public Holder(View view) {
            // Fills the three annotated fields from the row view. If any of the ids is missing
            // from item_sport_type, binding throws IllegalStateException, so the layout must
            // contain all three.
            ButterKnife.inject(this, view);
        }
    }
}
