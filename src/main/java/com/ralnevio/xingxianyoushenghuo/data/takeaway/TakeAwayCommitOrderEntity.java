package com.ralnevio.xingxianyoushenghuo.data.takeaway;

import java.io.Serializable;
import java.util.List;

/**
 * What the shop screens hand to TakeAwayCommitOrderActivity: the shop and the chosen goods.
 */
public class TakeAwayCommitOrderEntity implements Serializable {

	/**
	 * Changing this id stops entities serialized under the old one from being read back.
	 */
	private static final long serialVersionUID = -1792874532466030315L;

	public TakeAwayOutShopBean shopInfoBean;
	/**
	 * Its elements must stay Serializable, or serializing the whole entity fails.
	 */
	public List<TakeAwaySubEntity> buySubList;
}
