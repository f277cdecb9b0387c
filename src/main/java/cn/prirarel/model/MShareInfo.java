/*
 * Holds the content handed to a share action. It carries a title, a general description, a
 * separate description for Sina Weibo, a link, and a picture given either as a URL or as a ready
 * Bitmap. It is a plain mutable bean with no checks, and every field stays null until set.
 */
package cn.prirarel.model;

import android.graphics.Bitmap;

/**
 * 分享的内容
 */
public class MShareInfo {

    private String title;
    private String description;
    // 新浪微博用的文字
    private String descriptionSina;
    private String url;
    private String imageUrl;
    private Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionSina() {
        return descriptionSina;
    }

    public void setDescriptionSina(String descriptionSina) {
        this.descriptionSina = descriptionSina;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
