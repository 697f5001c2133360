/*
 * The read side and the write side of hash numbering: tryEnumerate looks a hash up, and enumerate
 * stores a hash with a given number.
 */
package com.intellij.indexing.shared.platform.hash

/** A chunk's numbering of the content hashes of one [info] kind; 0 for a hash the chunk does not know. */
interface SharedIndexContentHashEnumerator {
  val info: SharedIndexContentHash

  fun tryEnumerate(hash: ByteArray): Int
}

/** A writable hash numbering, filled while a chunk is generated. */
interface SharedIndexHashStorage {
  fun enumerate(key: ByteArray, value: Int)
}
