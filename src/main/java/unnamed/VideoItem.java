/*
 * Plain mutable holder for one trailer entry: six string fields filled through setters after the
 * no-argument constructor. Nothing parses, checks or links the fields, so any field that is not
 * set stays null.
 */
package unnamed;

/**
 * 片花，取自 <video> 的 6 个属性
 */
public class VideoItem {

    private String id, title, imageUrl, videoUrl, publishTime, description;

    public VideoItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
