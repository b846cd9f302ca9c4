/*
 * Declares an empty class in the bitmap package, with no fields or methods.
 */
package media.bitmap;

public class BitmapHolder {
}
