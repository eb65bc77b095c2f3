// Stand-in for Baidu's drama item (com.baidu.mobads.cpu.api.CPUDramaResponse).
package com.baidu.mobads.cpu.api;

import java.util.List;

public class CPUDramaResponse {
    private String contentId;
    private String subVideoId;
    private String title;
    private String coverImageUrl;
    private List<String> tabs;
    private int total;
    private int current;
    private int represent;

    public String getDramaContentId() { return contentId; }
    public void setContentId(String v) { contentId = v; }
    public String getDramaSubVideoId() { return subVideoId; }
    public void setSubVideoId(String v) { subVideoId = v; }
    public String getDramaTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getDramaCoverImage() { return coverImageUrl; }
    public void setCoverImageUrl(String v) { coverImageUrl = v; }
    public List<String> getTabs() { return tabs; }
    public void setTabs(List<String> v) { tabs = v; }
    public int getTotal() { return total; }
    public void setTotal(int v) { total = v; }
    public int getCurrent() { return current; }
    public void setCurrent(int v) { current = v; }
    public int getRepresent() { return represent; }
    public void setRepresent(int v) { represent = v; }
}
