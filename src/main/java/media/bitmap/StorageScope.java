/*
 * Enumerates four storage scopes: none, internal, external or all.
 */
package media.bitmap;

public enum StorageScope {
    NONE,
    INTERNAL,
    EXTERNAL,
    ALL
}
