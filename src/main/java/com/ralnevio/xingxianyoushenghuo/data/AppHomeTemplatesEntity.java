/*
 * Holds one home-page template entry made of three ints, with plain accessors and no logic.
 */
package com.ralnevio.xingxianyoushenghuo.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页模板模块化实体
 */
public class AppHomeTemplatesEntity implements Serializable{

	/**
	 * The annotations tie these fields to the JSON keys index_type, status and template, so the
	 * camelCase indexType still reads index_type.
	 */
	@SerializedName("index_type")
	private int indexType;
	@SerializedName("status")
	private int status;
	@SerializedName("template")
	private int template;
	
	
	public int getIndexType() {
		return indexType;
	}
	public int getStatus() {
		return status;
	}
	public int getTemplate() {
		return template;
	}
	public void setIndexType(int indexType) {
		this.indexType = indexType;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTemplate(int template) {
		this.template = template;
	}
	
	
}
