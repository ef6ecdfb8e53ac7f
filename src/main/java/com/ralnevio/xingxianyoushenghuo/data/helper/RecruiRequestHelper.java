package com.ralnevio.xingxianyoushenghuo.data.helper;

import com.ralnevio.xingxianyoushenghuo.base.BaseActivity;
import com.ralnevio.xingxianyoushenghuo.data.recruit.RecruitBean;

/**
 * The calls of the job offers. Each answer comes to the activity's dispatchNetResponse with the
 * tag named here.
 */
public class RecruiRequestHelper {

	/**
	 * Tag 593921; a List of RecruitBean: page (from 0, ten a page) of the offers of category typeId
	 * ("0" any) posted in the last time days ("0" any), the top ones first, then newest first.
	 */
	public static void getRecruitList(BaseActivity activity, String typeId, String time, int page) {
		// typeId and time are Strings with "0" for no filter. page is an int counting from 0.
		Param param = new Param("getRecruitList");
		param.add("type_id", typeId);
		param.add("time", time);
		param.add("page", page);
		activity.sendRemoteProto(593921, false, param.getParams(), RecruitBean.class, false);
	}

	/**
	 * Tag 593922; the RecruitBean of id.
	 */
	public static void getRecruitDetail(BaseActivity activity, String id) {
		Param param = new Param("getRecruitDetail");
		param.add("id", id);
		// Only the detail call passes true as the last argument. The paged list call passes false.
		activity.sendRemoteProto(593922, false, param.getParams(), RecruitBean.class, true);
	}
}
