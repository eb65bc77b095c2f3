/*
 * Returns the page's state, creating an empty one and storing it on the page when missing; without
 * a page, each call returns a new empty state.
 */
package com.baidu.mobads.cpu.internal.page;

public class PageStateProvider {
   public DramaPage page;

   public PageStateProvider(DramaPage page) {
      this.page = page;
   }

   public DramaPage.PageState getPageState() {
      DramaPage current = this.page;
      if (current != null) {
         if (current.pageState == null) {
            current.pageState = new DramaPage.PageState(null);
         }

         return current.pageState;
      } else {
         return new DramaPage.PageState(null);
      }
   }
}
