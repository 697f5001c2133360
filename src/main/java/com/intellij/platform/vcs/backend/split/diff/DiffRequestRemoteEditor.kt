package com.intellij.platform.vcs.backend.split.diff

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.vfs.VirtualFile

/**
 * The backend's editor of a diff tab whose viewer runs on the frontend; [handler] links it to the frontend model.
 */
internal class DiffRequestRemoteEditor(override val file: VirtualFile, var handler: DiffRequestRemoteHandler?) : FileEditor
