/*
 * Returns the lazy image cache folder path: a fixed subfolder under CommonUtil's root path, ending
 * in a slash.
 */
package com.talvelio.android.common.imageload;

public class FileManager {

	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath()+"cache/xyrr/cache_lazy"+"/";
		} else {
			return CommonUtil.getRootFilePath()+"cache/xyrr/cache_lazy"+"/";
		}
	}

}
