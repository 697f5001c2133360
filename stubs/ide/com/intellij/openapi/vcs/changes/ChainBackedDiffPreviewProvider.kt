// Stand-in for the IDE platform's ChainBackedDiffPreviewProvider: a preview provider backed by a request chain.
package com.intellij.openapi.vcs.changes

import com.intellij.diff.chains.DiffRequestChain

interface ChainBackedDiffPreviewProvider : DiffPreviewProvider {
  fun createDiffRequestChain(): DiffRequestChain?
}
