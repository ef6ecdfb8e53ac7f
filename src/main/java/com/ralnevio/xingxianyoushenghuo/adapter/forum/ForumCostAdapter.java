/*
 * ListView adapter listing cost tiers. A single tier shows either as free or as one formatted fee.
 * With several tiers, each shows a 1-based tier label with its fee and a minimum headcount, or
 * 不限人数 when no positive count is given.
 */
package com.ralnevio.xingxianyoushenghuo.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.image.ImageSize;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;
import com.ralnevio.xingxianyoushenghuo.data.forum.ForumCostItem;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class ForumCostAdapter extends BaseAdapter {
    private Context context;
    private List<ForumCostItem> costItems;
    private ImageSize dimens;
    private LayoutInflater inflater;

    public ForumCostAdapter(Context context, List<ForumCostItem> data, ImageSize dimens) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.dimens = dimens;
        this.costItems = data;
    }

    @Override
    public int getCount() {
        return this.costItems == null ? 0 : this.costItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.costItems == null ? null : this.costItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForumCostItem item = this.costItems.get(position);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.forum_detail_cost_item, null);
        }
        TextView levelName = (TextView) ViewHolderUtils.get(convertView, R.id.forum_detail_cost_item_levelname);
        TextView levelDesc = (TextView) ViewHolderUtils.get(convertView, R.id.forum_detail_cost_item_leveldesc);
        // The layout depends on the total count, not on the item, so a one-item list never shows a
        // tier number.
        if (getCount() == 1) {
            // Cost is parsed as a float: zero or negative means free, while an empty cost goes to
            // the fee branch. Non-numeric text makes parseFloat throw NumberFormatException.
            if (!StringUtils.isEmpty(item.getCost()) && Float.parseFloat(item.getCost()) <= 0.0f) {
                levelName.setText("免费");
                levelDesc.setText(null);
            } else {
                levelName.setText(null);
                // public_currency is used as a format string, with the raw cost string as its
                // argument.
                levelDesc.setText("(费用:" + String.format(this.context.getString(R.string.public_currency), new Object[]{item.getCost()}) + ")");
            }
        } else {
            // Position 0 shows as "第1档次".
            levelName.setText("第" + (position + 1) + "档次");
            // A missing, zero or negative count means no minimum; Integer.parseInt throws on
            // non-numeric text.
            if (StringUtils.isEmpty(item.getCount()) || Integer.parseInt(item.getCount()) <= 0) {
                levelDesc.setText("(费用:" + item.getCost() + ",不限人数)");
            } else {
                levelDesc.setText("(费用:" + item.getCost() + ",最少" + item.getCount() + "人)");
            }
        }
        return convertView;
    }
}
