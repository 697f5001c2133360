/*
 * Suspends on the viewer's vcsModel call for one request's folding description, then copies its
 * description and anchor line into a FoldedRangeDescription.
 */
package com.intellij.platform.vcs.frontend.split.diff

import com.intellij.diff.tools.util.FoldingModelSupport.FoldedRangeDescription
import com.jetbrains.rd.ide.model.DiffFoldingDescriptionRequest

internal class FoldingDescriptionLoader(
  private val viewer: FrontendTwoSideDiffViewer,
  private val request: DiffFoldingDescriptionRequest,
) {
  suspend fun load(): FoldedRangeDescription? {
    val result = viewer.vcsModel.getFoldingDescription.startSuspending(request)
    // A null reply from the model is passed through as null.
    return result?.let {
      FoldedRangeDescription(it.description, it.anchorLine)
    }
  }
}
