// Stand-in for the novel SDK's reader page (com.bytedance.sdk.nov.api.model.NovPage).
package com.bytedance.sdk.nov.api.model;

import java.util.List;

public class NovPage {
    private final int pageIndex;
    private final String chapterId;
    private final String content;
    private final List<String> paraIds;

    public NovPage(int pageIndex, String chapterId, String content, List<String> paraIds) {
        this.pageIndex = pageIndex;
        this.chapterId = chapterId;
        this.content = content;
        this.paraIds = paraIds;
    }

    public int getPageIndex() { return pageIndex; }
    public String getChapterId() { return chapterId; }
    public String getContent() { return content; }
    public List<String> getParaIds() { return paraIds; }

    @Override
    public String toString() {
        return "NovPage{chapterId=" + chapterId + ", pageIndex=" + pageIndex + "}";
    }
}
