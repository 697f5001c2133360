// Stand-in for the IDE platform's PreviewDiffVirtualFile: a diff tab that previews changes.
package com.intellij.openapi.vcs.changes

import com.intellij.diff.editor.DiffViewerVirtualFile

open class PreviewDiffVirtualFile(val provider: DiffPreviewProvider) : DiffViewerVirtualFile("Diff Preview")
