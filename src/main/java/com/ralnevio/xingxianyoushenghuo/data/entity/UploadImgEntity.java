/*
 * Tracks a single image upload: the local full-size and thumbnail files, the server URLs for both
 * once known, an upload status code, a time, a size and the pixel dimensions of both versions.
 * Every field is private behind a getter and setter pair with no checks, so callers drive each
 * status change themselves.
 */
package com.ralnevio.xingxianyoushenghuo.data.entity;

import java.io.Serializable;

public class UploadImgEntity implements Serializable {
	
	//recordeId 应该是由shoppingId与clubId组合而成可以起到标示的作用
	private String recordeId;
	private String serverPicUrl;
	private String serverThumbPicUrl;
	
	private String localPic;
	private String localThumbPic;
	
	/**
	 * As an int it starts at 0, matching the not-uploaded state; setUploadStatus accepts any
	 * value, so codes outside 0 to 3 are stored as given.
	 */
	private int uploadStatus;       //0:没有上传  1: 正在执行 2：上传成功 3：上传失败
	private long time;
	private long imgsize;
	
	private int pw;       //原始图片宽高
	private int ph;
	
	private int tw;       //缩略图宽高
	private int th;
	/**
	 * id is separate from recordeId and stays 0 until setId is called.
	 */
	private int id;
	
	public int getId() {
		return id;
	}
	public long getImgsize() {
		return imgsize;
	}
	public String getLocalPic() {
		return localPic;
	}
	public String getLocalThumbPic() {
		return localThumbPic;
	}
	public int getPh() {
		return ph;
	}
	public int getPw() {
		return pw;
	}
	public String getRecordeId() {
		return recordeId;
	}
	public String getServerPicUrl() {
		return serverPicUrl;
	}
	public String getServerThumbPicUrl() {
		return serverThumbPicUrl;
	}
	public int getTh() {
		return th;
	}
	public long getTime() {
		return time;
	}
	public int getTw() {
		return tw;
	}
	public int getUploadStatus() {
		return uploadStatus;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImgsize(long imgsize) {
		this.imgsize = imgsize;
	}
	public void setLocalPic(String localPic) {
		this.localPic = localPic;
	}
	public void setLocalThumbPic(String localThumbPic) {
		this.localThumbPic = localThumbPic;
	}
	public void setPh(int ph) {
		this.ph = ph;
	}
	public void setPw(int pw) {
		this.pw = pw;
	}
	public void setRecordeId(String recordeId) {
		this.recordeId = recordeId;
	}
	public void setServerPicUrl(String serverPicUrl) {
		this.serverPicUrl = serverPicUrl;
	}
	public void setServerThumbPicUrl(String serverThumbPicUrl) {
		this.serverThumbPicUrl = serverThumbPicUrl;
	}
	public void setTh(int th) {
		this.th = th;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setTw(int tw) {
		this.tw = tw;
	}
	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
}
