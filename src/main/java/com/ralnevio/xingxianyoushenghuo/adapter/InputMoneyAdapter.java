/*
 * Shows one EditText per InputMoneyEntity. Entities with a non-zero status become editable number
 * fields, and a MoneyTextWatcher writes the typed text back into the entity. Entities with status
 * 0 show their money as fixed text with input turned off. Every field also gets a
 * MoneyFocusListener. Both helpers report the row position to the listener set through
 * setOnPositionChangedListener, so it must be set before any field gains focus or changes text.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.InputMoneyEntity;
import com.ralnevio.xingxianyoushenghuo.utils.ViewHolderUtils;

import java.util.List;

public class InputMoneyAdapter extends BaseAdapter {

    private Context context;
    private List<InputMoneyEntity> entities;
    private LayoutInflater inflater;
    /**
     * Package-visible so that MoneyFocusListener and MoneyTextWatcher can call it directly.
     */
    OnPositionChangedListener listener;
    public InputMoneyAdapter(Context context, List<InputMoneyEntity> entities) {
        this.context = context;
        this.entities = entities;
        inflater = LayoutInflater.from(this.context);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            view = inflater
                    .inflate(R.layout.my_money_recharge_item, parent, false);
        } else {
            view = convertView;
        }
        EditText input_money_et = (EditText) ViewHolderUtils.get(view, R.id.input_money_et);
        InputMoneyEntity inputMoneyEntity = entities.get(position);
        // The field's own id serves as the tag key that holds its current watcher, so a rebind can
        // find that watcher and detach it.
        Object oldWatcher = input_money_et.getTag(R.id.input_money_et);
        if (oldWatcher instanceof TextWatcher) {
            input_money_et.removeTextChangedListener((TextWatcher) oldWatcher);
            input_money_et.setTag(R.id.input_money_et, null);
        }
        if(inputMoneyEntity.status != 0){
            // Editable rows show money only as a hint, not as the field's text.
            input_money_et.setHint(inputMoneyEntity.money);
            input_money_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The watcher from the row's previous position is removed above, so only this one
            // writes into its entity.
            MoneyTextWatcher watcher = new MoneyTextWatcher(this,inputMoneyEntity,position);
            input_money_et.addTextChangedListener(watcher);
            input_money_et.setTag(R.id.input_money_et, watcher);
        }else{
            // setText runs after any old watcher is detached, so filling a fixed row writes into
            // no entity and does not fire the position listener.
            input_money_et.setText(inputMoneyEntity.money);
            input_money_et.setInputType(InputType.TYPE_NULL);
        }
        input_money_et.setOnFocusChangeListener(new MoneyFocusListener(this,position));
        return view;
    }

}
