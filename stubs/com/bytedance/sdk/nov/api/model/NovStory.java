// Stand-in for the novel SDK's story model (com.bytedance.sdk.nov.api.model.NovStory).
package com.bytedance.sdk.nov.api.model;

public class NovStory {
    private long id;
    private String title = "";
    private String coverImage = "";
    private String categoryName = "";
    private int categoryId;
    private int total;
    private String desc = "";
    private String author = "";
    private int imageType;
    private int index;
    private float progress;
    private long statsCount;
    private long favoriteTime;
    private boolean favorite;

    public NovStory(long id) {
        this.id = id;
    }

    public NovStory(long id, String title, int categoryId, String categoryName, String author, String desc, int total) {
        this(id);
        this.title = title;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.author = author;
        this.desc = desc;
        this.total = total;
    }

    /** The reader's place: the chapter open and the share of the story read. */
    public void setIndex(int index) {
        this.index = index;
        this.progress = total == 0 ? 0 : index * 1f / total;
    }

    public long getId() { return id; }
    public String getTitle() { return title; }
    public String getCoverImage() { return coverImage; }
    public String getCategoryName() { return categoryName; }
    public int getCategoryId() { return categoryId; }
    public int getTotal() { return total; }
    public String getDesc() { return desc; }
    public String getAuthor() { return author; }
    public int getImageType() { return imageType; }
    public int getIndex() { return index; }
    public float getProgress() { return progress; }
    public long getStatsCount() { return statsCount; }
    public long getFavoriteTime() { return favoriteTime; }
    public boolean isFavorite() { return favorite; }

    @Override
    public String toString() {
        return "NovStory{id=" + id + ", title=" + title + ", total=" + total + "}";
    }
}
