// Stand-in for the IDE platform's StorageException: an index storage failed.
package com.intellij.util.indexing

class StorageException @JvmOverloads constructor(message: String?, cause: Throwable? = null) : Exception(message, cause)
