// Stand-in for the rd protocol's generated diff chain model (com.jetbrains.rd.ide.model, not available): selected index and its viewer.
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.impl.RdOptionalProperty

class DiffRequestChainModel {
  val index = RdOptionalProperty<Int>()
  val viewer = RdOptionalProperty<DiffViewerModel>()
}
