// Stand-in for the rd protocol's generated one-side diff viewer model (com.jetbrains.rd.ide.model, not available).
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.impl.RdOptionalProperty

class OneSideDiffViewerModel : DiffViewerModel() {
  val state = RdOptionalProperty<OneSideState>()
}
