package com.intellij.indexing.shared.platform.impl

import com.intellij.util.indexing.IndexedFile

/** A file whose shared index hash id is already known (see FileContentHashIndexExtension). */
interface HashSuppliedIndexedFile : IndexedFile {
  val hashId: Long
}
