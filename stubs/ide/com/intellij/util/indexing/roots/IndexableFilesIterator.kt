// Stand-in for the IDE platform's IndexableFilesIterator: one origin of the files a project indexes (content, a library...).
package com.intellij.util.indexing.roots

interface IndexableFilesIterator {
  val debugName: String
}
