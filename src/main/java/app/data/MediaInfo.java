package app.data;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so field changes alter its stream id.
 */
public class MediaInfo implements Serializable {
    public String name;
    public String path;
    public String url;
    public int width;
    public int height;

    public String title;

    public String resourceUrl;

    public String functionUrl;

    /** List position the item is shown at (banners inside a list). */
    public int position;

    public int groupId;
}
