/*
 * Holds an album's path, name, cover and images; equals treats two albums as equal when
 * TextUtils.equals finds their names the same.
 */
package app.photo.model;

import android.text.TextUtils;

import java.util.List;

public class Album {
    public String path;
    public String name;
    public ImageItem cover;
    public List<ImageItem> images;

    @Override
    public boolean equals(Object o) {
        try {
            Album other = (Album) o;
            return TextUtils.equals(other.name, name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
