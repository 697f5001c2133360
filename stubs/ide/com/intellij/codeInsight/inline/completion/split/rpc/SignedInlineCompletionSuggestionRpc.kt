// Stand-in for the IDE platform's wire form of a suggestion signed with the editor it belongs to.
package com.intellij.codeInsight.inline.completion.split.rpc

import com.intellij.openapi.editor.impl.EditorId

data class SignedInlineCompletionSuggestionRpc(val editorId: EditorId, val text: String)
