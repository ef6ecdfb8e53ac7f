/*
 * Holds the upload endpoint and target path as mutable statics.
 */
package com.ralnevio.xingxianyoushenghuo.config;

public class UploadConfig {
	
	public static String uploadUrl = "http://www.uploads.example/uploadify.php";
	public static String uploadPath = "upload/86/share/";
	

    
}
