package com.ralnevio.xingxianyoushenghuo.utils;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

public class MenuItemFactory {

	/**
	 * Returns null for any type code without a case; modeValue 2 selects the eject_* icon set.
	 */
	public static OMenuItem createMenuItem(int type){
		OMenuItem item = null;
		switch (type) {
		case 1001:
			item = new OMenuItem();
			item.setName("分享");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
				item.setResId(R.drawable.eject_share);
			}else{
				item.setResId(R.drawable.forum_detail_share);
			}
			item.setType(type);
			break;
		case 1008:
			item = new OMenuItem();
			item.setName("倒序");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
				item.setResId(R.drawable.eject_reverse);
			}else{
				item.setResId(R.drawable.forum_detail_asc);
			}
			item.setType(type);
			break;
		case 1005:
			item = new OMenuItem();
			item.setName("搜索帖子");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
				item.setResId(R.drawable.eject_search);
			}else{
				item.setResId(R.drawable.cs_btn_search);
			}
			item.setType(type);
			break;
		case 1002:
			item = new OMenuItem();
			item.setName("首页");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2) {
				item.setResId(R.drawable.eject_home_1);
			}else {
				item.setResId(R.drawable.eject_home);
			}
			item.setType(type);
			break;
		case 1003:
			item = new OMenuItem();
			item.setName("消息");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
				item.setResId(R.drawable.eject_news);
			}else{
				item.setResId(R.drawable.market_message_ic);
			}
			item.setType(type);
			break;
		case 1011:
			item = new OMenuItem();
			item.setName("评论");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
				item.setResId(R.drawable.eject_comment);
			}else{
				item.setResId(R.drawable.eject_comment_0);
			}
			item.setType(type);
			break;
		// The collect item takes its name and icon from applyCollectState, so it relies on the
		// collect flag of a fresh OMenuItem.
		case 1009:
			item = new OMenuItem();
			applyCollectState(item);
			item.setType(type);
			break;
		case 1004:
			item = new OMenuItem();
			item.setName("切换布局");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
				item.setResId(R.drawable.eject_sorted_1);
			}else{
				item.setResId(R.drawable.eject_sorted);
			}
			item.setType(type);
			break;
		case 1014:
			item = new OMenuItem();
			item.setName("商户动态");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
				item.setResId(R.drawable.eject_dynamic_1);
			}else{
				item.setResId(R.drawable.eject_dynamic);
			}
			item.setType(type);
			break;
		case 1007:
			item = new OMenuItem();
			item.setName("举报");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
				item.setResId(R.drawable.eject_report);
			}else{
				item.setResId(R.drawable.forum_detail_report);
			}
			item.setType(type);
			break;
		case 1010:
			item = new OMenuItem();
			item.setName("删除");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
				item.setResId(R.drawable.eject_delete);
			}else{
				item.setResId(R.drawable.forum_detail_delete);
			}
			item.setType(type);
			break;
		case 1006:
			item = new OMenuItem();
			item.setName("发表帖子");
			if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
				item.setResId(R.drawable.eject_edit);
			}else{
				item.setResId(R.drawable.cs_forum_sort_publish);
			}
			item.setType(type);
			break;
			// Search and scan use the same icon in every mode.
			case 1012:
				item = new OMenuItem();
				item.setName("搜索");
				item.setResId(R.drawable.eject_search_1);
				item.setType(type);
				break;
			case 1013:
				item = new OMenuItem();
				item.setName("扫一扫");
				item.setResId(R.drawable.eject_searchscan);
				item.setType(type);
				break;
			case 1015:
				item = new OMenuItem();
				item.setName("商户信息");
				if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
					item.setResId(R.drawable.eject_shop);
				}else{
					item.setResId(R.drawable.market_shopstore_ic);
				}
				item.setType(type);
				break;
			// Reuses the message icons of type 1003 under a different name.
			case 1016:
				item = new OMenuItem();
				item.setName("用户评论");
				if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
					item.setResId(R.drawable.eject_news);
				}else{
					item.setResId(R.drawable.market_message_ic);
				}
				item.setType(type);
				break;
		default:
			break;
		}
		
		return item;
	}
	
	
	
	/**
	 * 应用收藏状态
	 */
	public static void applyCollectState(OMenuItem item){
		if(com.ralnevio.xingxianyoushenghuo.config.ExchangeConfig.modeValue == 2){
			item.setResId(R.drawable.eject_collection);
		}else{
			item.setResId(R.drawable.forum_detail_collect);
		}
		if(item.getCollect()==0){
			item.setName("收藏");
		}else{
			item.setName("取消收藏");
		}
	}
}
