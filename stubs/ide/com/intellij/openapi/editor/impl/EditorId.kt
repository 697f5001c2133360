// Stand-in for the IDE platform's EditorId: a serialisable id of a live editor.
package com.intellij.openapi.editor.impl

data class EditorId(val id: Int)
