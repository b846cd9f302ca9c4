package app.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file already on the device at the requested size (sampled, then scaled; see
 * SampledBitmapLoader). setUrl takes the local path.
 */
public class ContactListFragment extends SampledBitmapLoader {

    public String localPath;

    public ContactListFragment(int reqWidth, int reqHeight) {
        super(reqWidth, reqHeight);
    }

    public void setUrl(String path) {
        this.localPath = path;
    }

    @Override
    public void decodeBounds(BitmapFactory.Options options) {
        BitmapFactory.decodeFile(localPath, options);
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(localPath, options);
    }
}
