/*
 * A fixed order gives every caller the same provider sequence, whatever order the plug-ins
 * register in.
 */
package com.intellij.indexing.shared.platform.hash

import com.intellij.openapi.extensions.ExtensionPointName

/** The content hash providers plug-ins register; the main hash comes first, the others by provider id. */
object SharedIndexHashProviders {
  val EP_NAME: ExtensionPointName<SharedIndexContentHashProvider> = ExtensionPointName("com.intellij.sharedIndexContentHashProvider")

  /**
   * false sorts before true, so the main-hash provider leads. For example, providers crc, main and
   * abc come out as main, abc, crc.
   */
  fun getSortedSharedIndexHashingProviders(): List<SharedIndexContentHashProvider> =
    EP_NAME.extensionList.sortedWith(compareBy({ it.info !is SharedIndexMainContentHash }, { it.info.providerId }))
}
