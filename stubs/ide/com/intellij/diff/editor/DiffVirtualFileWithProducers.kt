// Stand-in for the IDE platform's DiffVirtualFileWithProducers: a diff file that lists its request producers.
package com.intellij.diff.editor

import com.intellij.diff.chains.DiffRequestProducer

interface DiffVirtualFileWithProducers {
  fun collectDiffProducers(selectedOnly: Boolean): List<DiffRequestProducer>?
}
