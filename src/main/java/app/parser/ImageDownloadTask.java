package app.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

import app.http.RequestHelper;

/**
 * 图片下载器
 * 先下载到本地文件，再从本地文件解码
 */
public class ImageDownloadTask  extends SampledBitmapLoader{
	public String localPath;
	public String fileName;
	public String url;

	public ImageDownloadTask(Context ctx, int listIndex, int type, boolean isSmall) {
		super(listIndex, type);
	}

	@Override
	public void decodeBounds(BitmapFactory.Options options) {

		// This downloads the whole image to localPath rather than reading bounds, and leaves
		// options untouched. setUrl must run first. A non-200 status, a missing entity or an I/O
		// error is only printed; a file left half written by an I/O error is removed, and
		// decodeBitmap then reads whatever file is at localPath.
		InputStream httpStream = null;
		FileOutputStream fos = null;
		try {
			HttpGet request = new HttpGet(url);

			HttpResponse response;
			response = RequestHelper.createHttpClient().execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return;
			}
			HttpEntity entity = response.getEntity();
			if (entity == null) return;

			httpStream = entity.getContent();
			fos =  new FileOutputStream(localPath);

			byte[] buffer = new byte[8192];
			int receiveByte = 0;
			while ((receiveByte = httpStream.read(buffer)) != -1) {
				fos.write(buffer, 0, receiveByte);
			}
			fos.close();
			fos = null;
			httpStream.close();

		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				try { fos.close(); } catch (IOException ignored) { }
				new File(localPath).delete();
			}
		} finally {
			if (httpStream != null) {
				try { httpStream.close(); } catch (IOException ignored) { }
			}
		}
	}

	@Override
	public Bitmap decodeBitmap(BitmapFactory.Options options) {
		// decodeFile returns null when the file is missing or cannot be decoded.
		return  BitmapFactory.decodeFile(localPath, options);
	}

	public void setUrl(String url){
		this.url = url;
		// The cache name is the last path segment, e.g. ".../img/b.png" gives "b.png". Any query
		// string stays in the name.
		fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		localPath = AppUtils2.IMAGE_CACHE_DIR + fileName;
	}

}
