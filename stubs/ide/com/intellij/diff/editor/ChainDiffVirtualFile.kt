// Stand-in for the IDE platform's ChainDiffVirtualFile: a diff tab for a request chain.
package com.intellij.diff.editor

import com.intellij.diff.chains.DiffRequestChain
import com.intellij.diff.chains.DiffRequestProducer

open class ChainDiffVirtualFile(val chain: DiffRequestChain, name: String) : DiffViewerVirtualFile(name), DiffVirtualFileWithProducers {
  override fun collectDiffProducers(selectedOnly: Boolean): List<DiffRequestProducer>? =
    if (selectedOnly) chain.requests.getOrNull(chain.index)?.let(::listOf) else chain.requests
}
