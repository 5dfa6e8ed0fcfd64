/*
 * Binds vouchers to item_voucher rows, keeping each row's views in a holder stored as the view tag
 * so recycled rows skip the lookups. Each row shows the amount, number and expiry date, plus a
 * status whose text and background come from the voucher's state and expiry flag.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.tennis.R;
import com.we.tennis.model.Vouchers;
import com.we.tennis.utils.Res;

/**
 * 代金券列表：金额、券号、有效期和状态（可使用红底，已使用/已过期灰底）。
 */
public class VouchersAdapter extends BaseArrayAdapter<Vouchers> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_voucher, parent, false);
            holder = new ViewHolder();
            holder.amount = (TextView) convertView.findViewById(R.id.voucher_amount);
            holder.number = (TextView) convertView.findViewById(R.id.voucher_number);
            holder.expireTime = (TextView) convertView.findViewById(R.id.voucher_expire_time);
            holder.status = (TextView) convertView.findViewById(R.id.voucher_status);
            holder.statusLayout = convertView.findViewById(R.id.voucher_status_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Vouchers voucher = getItem(position);
        holder.amount.setText(Res.getString(R.string.voucher_amount, String.valueOf(voucher.amount)));
        holder.number.setText(voucher.number);
        holder.expireTime.setText(Res.getString(R.string.voucher_expire_time, voucher.expireDate));
        // State is checked before expiry. A voucher whose state is not VOUCHER_CAN_USE shows the
        // already-used text even if it has also expired. Only a usable voucher can show as
        // expired, and only a usable, unexpired one gets the red background.
        if (voucher.state != Vouchers.VOUCHER_CAN_USE) {
            holder.status.setText(Res.getString(R.string.voucher_already_use_status));
            holder.statusLayout.setBackgroundResource(R.drawable.ic_vouchers_right_gray);
        } else if (voucher.isExpired) {
            holder.status.setText(Res.getString(R.string.voucher_time_gone_status));
            holder.statusLayout.setBackgroundResource(R.drawable.ic_vouchers_right_gray);
        } else {
            holder.status.setText(Res.getString(R.string.voucher_can_use_status));
            holder.statusLayout.setBackgroundResource(R.drawable.ic_vouchers_right_red);
        }
        return convertView;
    }

    /**
     * Holds a row's views, found once when the row is inflated.
     */
    private static class ViewHolder {
        TextView amount, number, expireTime, status;
        View statusLayout;
    }
}
