package com.intellij.jupyter.core.jupyter.helper

import com.intellij.jupyter.core.core.impl.file.singleFile.JupyterFileModelCache
import com.intellij.jupyter.core.jupyter.nbformat.JupyterNotebook
import com.intellij.openapi.vfs.VirtualFile

/**
 * The notebook loaded for this file, if any.
 */
fun VirtualFile.getJupyterNotebookOrNull(): JupyterNotebook? = JupyterFileModelCache.getForFile(this)
