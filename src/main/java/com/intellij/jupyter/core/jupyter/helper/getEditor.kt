package com.intellij.jupyter.core.jupyter.helper

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Editor

/**
 * The editor an action runs in.
 */
fun getEditor(dataContext: DataContext): Editor? = CommonDataKeys.EDITOR.getData(dataContext) as? Editor
