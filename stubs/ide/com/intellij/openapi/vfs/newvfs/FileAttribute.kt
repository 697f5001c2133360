// Stand-in for the IDE platform's FileAttribute: a named, versioned piece of data the file system keeps per file.
package com.intellij.openapi.vfs.newvfs

data class FileAttribute(val id: String, val version: Int, val fixedSize: Boolean)
