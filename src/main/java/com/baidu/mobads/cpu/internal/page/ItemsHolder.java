/*
 * Reads the item list of a DramaPage that may be absent: without a page, getItems returns null and
 * getItemCount returns 0.
 */
package com.baidu.mobads.cpu.internal.page;

import com.baidu.mobads.cpu.internal.entity.Episode;

import java.util.List;

public class ItemsHolder {
   public DramaPage page;

   public ItemsHolder(DramaPage page) {
      this.page = page;
   }

   public List<Episode> getItems() {
      DramaPage current = this.page;
      return current != null ? current.items : null;
   }

   public int getItemCount() {
      DramaPage current = this.page;
      return current != null ? current.items.size() : 0;
   }
}
