/*
 * Plain holder for an image. Equality and hash use only uri, so two beans with the same uri match
 * in sets and list lookups even when name, size or path differ, and two null uris also match.
 */
package selector;

import android.net.Uri;

import java.util.Objects;

/**
 * 图片，按uri判断是否相同
 */
public class ImageBean {
    public String name;
    public long size;
    public String path;
    public Uri uri;

    public ImageBean() {
    }

    public ImageBean(String name, long size, String path, Uri uri) {
        this.name = name;
        this.size = size;
        this.path = path;
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageBean && Objects.equals(uri, ((ImageBean) o).uri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uri);
    }
}
