/*
 * Subclasses FileProvider without changing any of its behaviour.
 */
package com.obbevel.mygold.update;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
