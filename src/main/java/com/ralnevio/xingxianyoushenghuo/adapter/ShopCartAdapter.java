/*
 * Backs the cart list. Each row shows a product picture, name, bought and remaining counts, an
 * editable count with plus and minus buttons, and optional cap and adjustment notices.
 * CountClickListener and the row's CountTextWatcher write the bean's myCount and then call the
 * listener set through setListener. ResetCountListener only rewrites the text, which the watcher
 * picks up.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.core.manager.ImageLoader;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyCartListBean;

import java.util.List;

@SuppressLint("UseSparseArrays")
public class ShopCartAdapter extends BaseAdapter{
	private Context context;
	private List<OneShopMyCartListBean> items;
	private ImageLoader imageLoader =new ImageLoader();
	private LayoutInflater inflater;
	
	public ShopCartAdapter(Context context,List<OneShopMyCartListBean> items) {
		this.context = context;
		this.items=items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Read directly by the count listeners and the watcher, so it must be set before rows are
	 * bound: binding itself calls setText on the count field, which fires the watcher.
	 */
	CartChangeListener listener;

	public void setListener(CartChangeListener listener) {
		this.listener = listener;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartViewHolder viewHolder =null;
		if(null==convertView){
			viewHolder= new CartViewHolder();
			convertView=inflater.inflate(R.layout.oneshop_shopcart_item, parent, false);
			viewHolder.headImage=(ImageView) convertView.findViewById(R.id.orecord_head_iv);
			viewHolder.shopName=(TextView) convertView.findViewById(R.id.orecord_shop_name);
			viewHolder.alreadyBuyCount=(TextView) convertView.findViewById(R.id.already_buy_count);
			viewHolder.leftCount=(TextView) convertView.findViewById(R.id.left_count_number);
			viewHolder.reduceButton=(ImageView) convertView.findViewById(R.id.cart_reduce_iv);
            viewHolder.countEdit=(EditText) convertView.findViewById(R.id.cart_reduce_et);
            viewHolder.addButton=(ImageView) convertView.findViewById(R.id.cart_add_iv);
            viewHolder.selectStatus=(TextView) convertView.findViewById(R.id.cart_select_status);
            viewHolder.remindText=(TextView) convertView.findViewById(R.id.remd_tv);
            viewHolder.selectBox =(CheckBox) convertView.findViewById(R.id.cart_select_box);
            // One watcher per inflated row view, kept in the count field's tag so that reused rows
            // can rebind it.
            CountTextWatcher textWatcher=new CountTextWatcher(this);
            viewHolder.countEdit.addTextChangedListener(textWatcher);
            viewHolder.countEdit.setTag(textWatcher);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =(CartViewHolder) convertView.getTag();
		}
		
		
		
		
		final OneShopMyCartListBean bean=items.get(position);

		// The watcher is pointed at this bean before the setText below; in the other order, the
		// text change would be written into the bean of the row's previous position.
		CountTextWatcher textWatcher =(CountTextWatcher) viewHolder.countEdit.getTag();
		textWatcher.setBean(bean);
		 textWatcher.setLeftCount(bean.left_count);
		 textWatcher.setEditText(viewHolder.countEdit);
		imageLoader.display(viewHolder.headImage, bean.prod_picture);
		viewHolder.shopName.setText(bean.prod_name);
		
		// The bought count is total minus left; e.g. total 100 and left 30 shows 70.
		viewHolder.alreadyBuyCount.setText("已购买"+(bean.total_count-bean.left_count )+"人次");
		viewHolder.leftCount.setText(String.valueOf(bean.left_count));
		viewHolder.countEdit.setText(String.valueOf(bean.myCount));
		// The notice appears whenever buy_count differs from planned_count, and it shows
		// buy_count.
		if(bean.buy_count!=bean. planned_count){
			viewHolder.remindText.setText("本期仅剩"+bean.buy_count+"人次可参与,已自动为您调整");
			viewHolder.remindText.setVisibility(View.VISIBLE);
		}else{
			viewHolder.remindText.setVisibility(View.GONE);
		}
		convertView.setOnLongClickListener(new CartLongClickListener(this));
		if(bean.max_count>0){
			viewHolder.selectStatus.setVisibility(View.VISIBLE);
			viewHolder.selectStatus.setText("最多购买"+bean.max_count+"人次");
		}else{
			viewHolder.selectStatus.setVisibility(View.GONE);
		}
		// Listeners are recreated on every bind so they capture this position's bean and
		// left_count; the checkbox writes left_count into the count field.
		viewHolder.selectBox.setOnClickListener(new ResetCountListener(this,bean.left_count,viewHolder.countEdit));
		viewHolder.reduceButton.setOnClickListener(new CountClickListener(this,false,bean.left_count,viewHolder.countEdit,bean,position));
		viewHolder.addButton.setOnClickListener(new CountClickListener(this, true, bean.left_count,viewHolder.countEdit,bean,position));
		
		return convertView;
	}

}
