package io.files

/** The base class that GlobScanner names (`: PathBase()`) and no file of the tree held; it adds nothing. */
open class PathBase
