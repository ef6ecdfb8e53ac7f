/*
 * Describes one local image entry: its id, full-size and thumbnail paths, selected and edit flags,
 * a position index and an optional decoded Bitmap, exposed as mutable fields with matching
 * accessors that do no checks.
 */
package com.ralnevio.xingxianyoushenghuo.data.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageItem implements Serializable {

	/**
	 * 图片id
	 */
	public String imageId;

	/**
	 * 图片的路径
	 */
	public String imagePath;

	/**
	 * 图片缩略图路径
	 */
	public String thumbnailPath;

	/**
	 * 是否选中
	 */
	public boolean isSelected = false;

	/**
	 * 是否显示编辑boolean
	 */
	public boolean isedit = false;

	/**
	 * 位置
	 */
	public int position;

	/**
	 * Unlike the other fields, bitmap is private and stays null until setBitmap is called, so
	 * getBitmap returns null for items built only from paths.
	 */
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getImageId() {
		return imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getPosition() {
		return position;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public boolean isIsedit() {
		return isedit;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsedit(boolean isedit) {
		this.isedit = isedit;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

}
