/*
 * Renders the delivery time slots for SendTimeDialog, each row showing a time and an optional date
 * label. The text of each row depends on the dialog's type and on the entity's next-day flags.
 */
package com.ralnevio.xingxianyoushenghuo.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

class SendTimeAdapter extends BaseAdapter {


    final SendTimeDialog dialog;

     SendTimeAdapter(SendTimeDialog dialog) {
        this.dialog=dialog;
    }


    @Override
    public int getCount() {
        return dialog.items == null ? 0 : dialog.items.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered; ViewHolderUtils does the view lookups.
        convertView = (convertView == null ? LayoutInflater.from(dialog.context).inflate(R.layout.takeaway_item_send_time, parent, false) : convertView);
        TextView tvTime = ViewHolderUtils.get(convertView, R.id.tv_time);
        TextView tvData = ViewHolderUtils.get(convertView, R.id.tv_date);
        // The date label is reset to a blank on every bind, so a recycled row never keeps an
        // earlier date.
        tvData.setText(" ");
        // In type 1 the first slot becomes the immediate-delivery row; for example, a time of
        // 12:30 shows as 立即送达(大约12:30送到).
        if (dialog.type == 1 && position == 0) {
            tvTime.setText("立即送达(大约"+dialog.items.get(position).time+"送到)");
        }else{
            if (dialog.items.get(position).isNextDay) {
                // Only a next-day slot that also has isNextDayOne shows its date; every other slot
                // shows the time alone.
                if (dialog.items.get(position).isNextDayOne) {
                    tvData.setText(dialog.items.get(position).date);
                    tvTime.setText(dialog.items.get(position).time);
                }else{
                    tvTime.setText(dialog.items.get(position).time);
                }
            }else{
                tvTime.setText(dialog.items.get(position).time);
            }
        }

        return convertView;
    }




}
