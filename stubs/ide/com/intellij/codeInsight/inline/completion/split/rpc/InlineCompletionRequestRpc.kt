// Stand-in for the IDE platform's wire form of an inline-completion request.
package com.intellij.codeInsight.inline.completion.split.rpc

import com.intellij.codeInsight.inline.completion.session.InlineCompletionSessionId
import com.intellij.openapi.editor.impl.EditorId

data class InlineCompletionRequestRpc(val editorId: EditorId, val sessionId: InlineCompletionSessionId, val offset: Int)
