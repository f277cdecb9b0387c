/*
 * Static settings: the directory getCacheFileName prepends to cached image names, and a default
 * drawable id.
 */
package cn.lanmevex.hipiaoclient.utils.imageview;

import cn.lanmevex.hipiaoclient.R;

public class Configuration{

	public static String CACHE_PATH = FileUtil.Second_PATH;
	
	public static int DEFAULT_IMAGE = R.drawable.tickets_bigimg_default_image;

	
}
