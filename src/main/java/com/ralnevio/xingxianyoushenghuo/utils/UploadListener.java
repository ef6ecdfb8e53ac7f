package com.ralnevio.xingxianyoushenghuo.utils;

/**
 * Told how an UploadHelper upload goes; called on the upload's own thread.
 */
public interface UploadListener {

	/**
	 * The upload starts; fileSize in bytes.
	 */
	void initUpload(int fileSize);

	/**
	 * uploadSize bytes of the file have been sent.
	 */
	void onUploadProcess(int uploadSize);

	/**
	 * The upload ended: responseCode is UploadHelper.UPLOAD_SUCCESS with the server's answer as
	 * the message (the path the file is stored at), or one of the failure codes with a message
	 * saying why.
	 */
	void onUploadDone(int responseCode, String message);
}
