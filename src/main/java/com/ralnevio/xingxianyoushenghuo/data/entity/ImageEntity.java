/*
 * Holds one image preview entry: an integer id plus icon URL, title, snippet and date strings,
 * read and written through plain getters and setters, and Serializable so it can be passed whole.
 */
package com.ralnevio.xingxianyoushenghuo.data.entity;

import com.ralnevio.xingxianyoushenghuo.data.BaseBean;

import java.io.Serializable;

/**
 * 图片预览
 */
public class ImageEntity extends BaseBean implements Serializable {

	/**
	 * Only id is private; the four string fields are public, so callers can bypass the setters,
	 * which do no checks either.
	 */
	private int id;
	public String iconURL;
	public String tilte;
	public String snipe;
	public String date;

	private void test() {
		this.id = 0;
		this.iconURL = "";
		this.tilte = "图片介绍";
		this.snipe = "简介";
		this.date = "2012年9月12日";
	}

	public String getDate() {
		return date;
	}

	public String getIconURL() {
		return iconURL;
	}

	public int getId() {
		return id;
	}

	public String getSnipe() {
		return snipe;
	}

	public String getTilte() {
		return tilte;
	}

	@Override
	public <T> T parser(T t) {
		return null;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSnipe(String snipe) {
		this.snipe = snipe;
	}

	public void setTilte(String tilte) {
		this.tilte = tilte;
	}

	@Override
	public String toString() {
		return "ImageItem [id=" + id + ", iconURL=" + iconURL + ", tilte="
				+ tilte + ", snipe=" + snipe + ", date=" + date + "]";
	}

}
