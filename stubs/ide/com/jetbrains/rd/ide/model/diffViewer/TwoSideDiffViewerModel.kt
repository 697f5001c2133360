// Stand-in for the rd protocol's generated two-side diff viewer model (com.jetbrains.rd.ide.model, not available).
package com.jetbrains.rd.ide.model.diffViewer

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionRequest
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionResponse

class TwoSideDiffViewerModel : DiffViewerModel() {
  val state = RdOptionalProperty<TwoSideState>()
  val getFoldingDescription = RdCall<DiffFoldingDescriptionRequest, DiffFoldingDescriptionResponse?>()
}
