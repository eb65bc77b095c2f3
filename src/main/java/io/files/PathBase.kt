package io.files

/** The base of the path helpers (the standard library's facade part that GlobScanner extends). */
open class PathBase
