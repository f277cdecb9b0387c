/*
 * Downloads the current movie list, keeps the raw response as a cache file and returns the movies
 * as maps. getNowShowListItem calls getHotnowShowFilmInfo, which posts a movie request, copies a
 * 200 response into the cache file, then reparses that file with parseStreamToList. For each
 * movieInfo element whose attribute 7 is "yes", the parser builds a MovieInfo. It also starts a
 * background thread that saves the picture named in attribute 8 through saveImageToDisk. The
 * static hasMovie flag records whether any movieInfo element was seen.
 */
package cn.lanmevex.hipiaoclient.service;

import android.util.Xml;

import cn.lanmevex.hipiaoclient.utils.NetAndStreamTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.MovieInfo;
import unnamed.RequestBuilder;

@SuppressWarnings("unchecked")
public class GetHotMovieinfoService {
	/**
	 * Set to true whenever parseStreamToList meets a movieInfo element, whether or not that movie
	 * is kept. This class never sets it back to false.
	 */
	public static boolean hasMovie = false;

	private static List getHotnowShowFilmInfo(String url, String listType,
			String memberId, String cachepath) throws IOException,
			XmlPullParserException {
		List movieinfos = null;
		String requestBody = RequestBuilder.buildHeader(url)
				+ RequestBuilder.buildMovieRequest(listType, memberId);
		byte[] byteParameters = requestBody.getBytes();
		HttpURLConnection conn = NetAndStreamTools
				.setConnection(byteParameters);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(byteParameters);
		if (conn.getResponseCode() == 200) {
			// After a 200 response the whole body is written to disk first and then read back from
			// the file, so the parse works on the saved copy. Opening the FileOutputStream with
			// append false replaces any earlier content.
			File file = new File(cachepath);
			// Parent directories are created when missing so that opening the file does not fail
			// for a fresh path.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(file, false);
			InputStream is = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			FileInputStream fis = new FileInputStream(file);
			movieinfos = parseStreamToList(fis);
			fis.close();
			fos.close();

		} else {
			// On a non-200 code nothing is parsed and null is returned.
			outStream.close();
			conn.getInputStream().close();
		}
		return movieinfos;
	}

	//解析电影列表，并在后台线程中保存其中的图片
	private static List parseStreamToList(InputStream is) throws IOException,
			XmlPullParserException {
		List list = null;
		MovieInfo movieItem = null;
		XmlPullParser xPullParser = Xml.newPullParser();
		xPullParser.setInput(is, "UTF-8");
		int event = xPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				// The event check repeats the case label; only the element name decides.
				if (XmlPullParser.START_TAG == event
						&& "movieInfo".equals(xPullParser.getName())) {
					hasMovie = true;
					final String imageUrl = xPullParser
							.getAttributeValue(8);
					String isChinese = xPullParser
							.getAttributeValue(7);
					// Attribute 7 must equal "yes" exactly for the movie to be kept and its image
					// fetched. Any other value, including a different letter case, skips the
					// element.
					if (isChinese.equals("yes")) {
						// Each kept movie starts its own thread and the method does not wait for
						// them, so the list can be returned before the pictures are on disk.
						Thread thread = new Thread(new Runnable() {
							public void run() {
								try {
									saveImageToDisk(imageUrl);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						});
						thread.start();
						movieItem = new MovieInfo();
						// Attributes map by position 0 to 13. getFilmList in
						// GetLastPixnumberService reads movieInfo elements with the same layout.
						movieItem.setChname(xPullParser
								.getAttributeValue(0));
						movieItem.setCountry(xPullParser
								.getAttributeValue(1));
						movieItem.setDirector(xPullParser
								.getAttributeValue(2));
						movieItem.setEnname(xPullParser
								.getAttributeValue(3));
						movieItem.setFshowtime(xPullParser
								.getAttributeValue(4));
						movieItem.setIntro(xPullParser
								.getAttributeValue(5));
						movieItem.setLeadrole(xPullParser
								.getAttributeValue(6));
						movieItem.setNowcity(xPullParser
								.getAttributeValue(7));
						movieItem.setPicurl(xPullParser
								.getAttributeValue(8));
						movieItem.setPixlength(xPullParser
								.getAttributeValue(9));
						movieItem.setPixnumber(xPullParser
								.getAttributeValue(10));
						movieItem.setPixtype(xPullParser
								.getAttributeValue(11));
						movieItem.setSPicurl(xPullParser
								.getAttributeValue(12));
						movieItem.setSavetype(xPullParser
								.getAttributeValue(13));
						list.add(movieItem);
					}

				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			event = xPullParser.next();
		}
		return list;
	}

	/**
	 * The file name is the part after the last slash, e.g. ".../a/b.jpg" gives "b.jpg". It is
	 * saved under RequestBuilder.imageDir and downloaded only if not already there or empty.
	 */
	static Boolean saveImageToDisk(String imageUrl) throws IOException {
		String filename = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		String savePath = RequestBuilder.imageDir + filename;
		//判断图片是否存在
		File file = new File(savePath);
		// An empty file is treated as missing, so an earlier download that left an empty file is
		// retried on the next call.
		if (!file.exists() || file.length() == 0) {
			file.getParentFile().mkdirs();
			// The empty file is created before connecting. If the response is not 200 it stays
			// empty and the method still returns true, so the next call downloads again.
			file.createNewFile();
			
			//建立连接
			URL url = new URL(imageUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				try {
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
				} catch (IOException e) {
					// On a read failure the partly written file is closed and deleted, so no
					// truncated image is left behind, and then the exception is rethrown.
					fos.close();
					file.delete();
					throw e;
				}
				is.close();
				fos.close();
			}
			return true;
		} else {
			if (file.getParentFile().exists() && file.length() > 0) {
				return true;
			} else {
				return false;
			}
		}
	}

	/*
	 * 数据解析流程：getHotnowShowFilmInfo(url, listType, memberId, cacheFile)-->
	 * parseStreamToList(InputStream is) 返回类型为 MovieInfo
	 * getNowShowListItem(url, listType, memberId, cacheFile) 返回map集合
	 */
	public static List getNowShowListItem(String url, String listType,
			String memberId, String cacheFile) throws IOException,
			XmlPullParserException {
		List nowShowListItems = new ArrayList();
		List<MovieInfo> movieinfos = getHotnowShowFilmInfo(url, listType,
				memberId, cacheFile);
		// Exceptions from the request or the parse are not caught and reach the caller.
		Iterator<MovieInfo> iterator = movieinfos.iterator();
		while (iterator.hasNext()) {
			MovieInfo item = iterator.next();
			Map map = new HashMap();
			map.put("picurl", item.getPicurl());
			map.put("chname", item.getChname());
			map.put("director", item.getDirector());
			map.put("leadrole", item.getLeadrole());
			map.put("fshowtime", item.getFshowtime());
			map.put("country", item.getCountry());
			// replaceFirst with an empty pattern matches at the start and inserts four spaces; the
			// backslash only escapes the first space. Carriage returns are then removed and each
			// newline gets eight spaces after it. Example: "A\r\nB" becomes "    A\n        B".
			String intr = item.getIntro().replaceFirst("", "\\    ")
					.replaceAll("\\r", "").replaceAll("\\n", "\n\\        ");
			map.put("intro", intr);
			map.put("enname", item.getEnname());
			map.put("nowcity", item.getNowcity());
			map.put("pixlength", item.getPixlength());
			map.put("pixnumber", item.getPixnumber());
			map.put("pixtype", item.getPixtype());
			map.put("sPicurl", item.getSPicurl());
			map.put("savetype", item.getSavetype());
			nowShowListItems.add(map);
		}
		return nowShowListItems;
	}

}
