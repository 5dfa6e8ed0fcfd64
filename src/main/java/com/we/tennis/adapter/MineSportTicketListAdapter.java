/*
 * Fills each row of a list of the user's product tickets with a title, a subtitle, an exchange
 * number, and a status label with a matching background. getView inflates
 * item_mine_sport_ticket_list for a new row, binds it through ViewHolder.initView, and keeps the
 * holder as the row's tag. A recycled row gets its holder back from that tag. The status depends
 * on the ticket's checked time, tested through DateUtils.compareDate, and on its status code.
 */
package com.we.tennis.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.model.UserProduct;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Res;

public class MineSportTicketListAdapter extends BaseArrayAdapter<UserProduct> {

    /**
     * Holds the holder of the row bound last, so it is shared across getView calls.
     */
    private ViewHolder mViewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_mine_sport_ticket_list, null);
            mViewHolder = new ViewHolder();
            mViewHolder.initView(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        UserProduct mUserProduct = getItem(position);
        if (mUserProduct != null) {
            // The exchange number is written only when present.
            if (mUserProduct.mExchangeNumber != null) {
                mViewHolder.mLeftExchangeNumber.setText(mUserProduct.mExchangeNumber);
            }
            // Without a product, the title and subtitle are cleared and the status label and
            // background are not touched.
            if (mUserProduct.mProduct != null) {
                if (mUserProduct.mProduct.mTitle != null) {
                    mViewHolder.mLeftTitle.setText(mUserProduct.mProduct.mTitle);
                } else {
                    mViewHolder.mLeftTitle.setText("");
                }
                if (mUserProduct.mProduct.mSubTitle != null) {
                    mViewHolder.mLeftClubName.setText(mUserProduct.mProduct.mSubTitle);
                } else {
                    mViewHolder.mLeftClubName.setText("");
                }
                // With no checked time the ticket shows as usable on red, whatever its status
                // code.
                if (mUserProduct.mCheckedTime != null) {
                    // A checked time already past: status 0 shows the expired text and any other
                    // status shows the used text, both on gray. One still ahead: status 0 is
                    // usable on red and any other status is used on gray.
                    if (!DateUtils.compareDate(mUserProduct.mCheckedTime)) {
                        if (mUserProduct.mStatus == 0) {
                            mViewHolder.mStatusBackground.setBackgroundResource(R.drawable.ic_vouchers_right_gray);
                            mViewHolder.mRightStatus.setText(Res.getString(R.string.voucher_time_gone_status));
                        } else {
                            mViewHolder.mRightStatus.setText(Res.getString(R.string.voucher_already_use_status));
                            mViewHolder.mStatusBackground.setBackgroundResource(R.drawable.ic_vouchers_right_gray);
                        }
                    } else {
                        if (mUserProduct.mStatus == 0) {
                            mViewHolder.mRightStatus.setText(Res.getString(R.string.voucher_can_use_status));
                            mViewHolder.mStatusBackground.setBackgroundResource(R.drawable.ic_vouchers_right_red);
                        } else {
                            mViewHolder.mRightStatus.setText(Res.getString(R.string.voucher_already_use_status));
                            mViewHolder.mStatusBackground.setBackgroundResource(R.drawable.ic_vouchers_right_gray);
                        }
                    }
                } else {
                    mViewHolder.mStatusBackground.setBackgroundResource(R.drawable.ic_vouchers_right_red);
                    mViewHolder.mRightStatus.setText(Res.getString(R.string.voucher_can_use_status));
                }
            } else {
                mViewHolder.mLeftClubName.setText("");
                mViewHolder.mLeftTitle.setText("");
            }
        }
        return convertView;
    }

    public class ViewHolder {
        @InjectView(R.id.mine_tickets_left_title)
        public TextView mLeftTitle;
        @InjectView(R.id.mine_tickets_left_context)
        public TextView mLeftClubName;
        @InjectView(R.id.mine_tickets_left_code)
        public TextView mLeftExchangeNumber;
        @InjectView(R.id.mine_tickets_right_status)
        public TextView mRightStatus;
        @InjectView(R.id.mine_tickets_money_layout)
        public View mStatusBackground;

        /**
         * Must run on the row's root view before any field is read, because every field is null
         * until ButterKnife fills it.
         */
        public void initView(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
