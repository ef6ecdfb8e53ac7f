package com.ralnevio.xingxianyoushenghuo.data.find;

import java.io.Serializable;
import java.util.List;

/**
 * One attribute of a product (e.g. colour or size) with the options the buyer picks one of.
 */
public class AttrNodeEntity implements Serializable {

	/**
	 * Changing this value stops options serialized earlier, for example inside a PutOrderEntity,
	 * from being read back.
	 */
	private static final long serialVersionUID = -2034671853384402619L;

	private String id;
	private String name;
	/**
	 * The options; PutOrderEntity keeps the chosen one per attribute.
	 */
	private List<Sub> sub;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<Sub> getSub() {
		return sub;
	}

	/**
	 * One option of the attribute.
	 */
	public static class Sub implements Serializable {

		private static final long serialVersionUID = 5189473510348756283L;

		public String id;
		public String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
