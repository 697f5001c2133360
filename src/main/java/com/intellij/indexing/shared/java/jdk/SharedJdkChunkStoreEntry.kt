/*
 * Persisted form of one cached JDK lookup: the SDK name, the fingerprint hash, the aliases and the
 * home snapshot hash used to find the entry again.
 */
package com.intellij.indexing.shared.java.jdk

import com.intellij.openapi.components.BaseState
import com.intellij.util.containers.toMutableSmartList
import com.intellij.util.text.nullize
import com.intellij.util.xmlb.annotations.OptionTag
import com.intellij.util.xmlb.annotations.Tag

@Tag("entry")
internal class SharedJdkChunkStoreEntry() : BaseState() {

  @get:OptionTag
  var name by string()

  @get:OptionTag
  var hash by string()

  @get:OptionTag
  var aliases by list<String>()

  @get:OptionTag
  var snapshotHash by string()

  constructor(sdkName: String, snapshotHash: String, state: JdkIndexLookupRequest?) : this() {
    this.name = sdkName
    this.hash = state?.hash
    this.aliases = (state?.aliases ?: emptyList()).toMutableSmartList()
    this.snapshotHash = snapshotHash
  }

  /**
   * Returns null when the entry has neither a non-empty hash nor any aliases, which is how a null
   * request is stored. An empty name becomes null.
   */
  fun toJdkIndexRequest(): JdkIndexLookupRequest? {
    val hash = hash.nullize()
    if (hash == null && aliases.isEmpty()) {
      return null
    }

    return JdkIndexLookupRequest(
      name = if (name.isNullOrEmpty()) null else name,
      hash = hash,
      aliases = aliases,
    )
  }
}
