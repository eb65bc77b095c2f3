/*
 * Lists the direct entries of a directory whose names match a glob, defaulting to "*".
 */
package io.files

import java.nio.file.Files
import java.nio.file.Path

open class GlobScanner: PathBase() {
    companion object {
        @JvmStatic
        fun Path.globPaths(glob: String = "*"): List<Path> {
            // The use block closes the directory stream once its entries are copied into the list.
            return Files.newDirectoryStream(this, glob).use { ds -> ds.toList() }
        }
    }
}
