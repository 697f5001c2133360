package com.intellij.platform.vcs.backend.split.diff

import com.jetbrains.rd.ide.model.diffViewer.DiffRequestChainModel

/**
 * Serves a remote diff tab: the chain model shared with the frontend, once the frontend has bound it.
 */
internal class DiffRequestRemoteHandler(var chainModel: DiffRequestChainModel?)
