// Stand-in for the novel SDK's reader page (com.bytedance.sdk.nov.api.model.NovPage).
package com.bytedance.sdk.nov.api.model;

public class NovPage {
    private final int pageIndex;
    private final String chapterId;

    public NovPage(int pageIndex, String chapterId) {
        this.pageIndex = pageIndex;
        this.chapterId = chapterId;
    }

    public int getPageIndex() { return pageIndex; }
    public String getChapterId() { return chapterId; }

    @Override
    public String toString() {
        return "NovPage{chapterId=" + chapterId + ", pageIndex=" + pageIndex + "}";
    }
}
