// Stand-in for the IDE platform's SimpleDiffVirtualFile: a diff tab for one request.
package com.intellij.diff.editor

import com.intellij.diff.requests.DiffRequest

open class SimpleDiffVirtualFile(val request: DiffRequest) : DiffViewerVirtualFile(request.title ?: "Diff")
