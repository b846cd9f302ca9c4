/*
 * Wraps an image file path; equals compares paths ignoring case, which is how PhotoAdapter matches
 * selected items.
 */
package app.photo.model;

public class ImageItem {

    public String path;

    public ImageItem(String path, String name, long time) {
        this.path = path;

    }


    @Override
    public boolean equals(Object o) {
        try {
            ImageItem other = (ImageItem) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
