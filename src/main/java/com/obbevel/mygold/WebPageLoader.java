/*
 * Declares a single operation that loads the given URL string.
 */
package com.obbevel.mygold;

public interface WebPageLoader {
  void loadUrl(String url);
}
