// Stand-in for the novel SDK's reader page (com.bytedance.sdk.nov.api.model.NovPage).
package com.bytedance.sdk.nov.api.model;

public class NovPage {
    private final int pageIndex;
    private final String chapterId;
    private final String content;

    public NovPage(int pageIndex, String chapterId, String content) {
        this.pageIndex = pageIndex;
        this.chapterId = chapterId;
        this.content = content;
    }

    public int getPageIndex() { return pageIndex; }
    public String getChapterId() { return chapterId; }
    public String getContent() { return content; }

    @Override
    public String toString() {
        return "NovPage{chapterId=" + chapterId + ", pageIndex=" + pageIndex + "}";
    }
}
