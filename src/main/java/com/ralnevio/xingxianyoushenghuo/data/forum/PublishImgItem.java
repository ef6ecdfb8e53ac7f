package com.ralnevio.xingxianyoushenghuo.data.forum;

/**
 * A picture to publish: the local file, and the picture and thumbnail urls it gets on the server.
 */
public class PublishImgItem {

	private String localFile;
	/**
	 * url and thumb_url stay null until the upload sets them; prodSubmitComment sends them as they
	 * stand.
	 */
	private String url;
	private String thumb_url;

	public String getLocalFile() {
		return localFile;
	}

	public void setLocalFile(String localFile) {
		this.localFile = localFile;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}
}
