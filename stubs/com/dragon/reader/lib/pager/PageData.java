// Stand-in for the reader engine's page model (com.dragon.reader.lib.pager.PageData).
package com.dragon.reader.lib.pager;

public class PageData {
}
