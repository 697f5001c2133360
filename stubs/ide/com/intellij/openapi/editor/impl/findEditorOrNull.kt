// Stand-in for the IDE platform's lookup of a live editor by its id, over the editors the host registered.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory

fun EditorId.findEditorOrNull(): Editor? = EditorFactory.getInstance().allEditors.firstOrNull { it.id == this && !it.isDisposed }
