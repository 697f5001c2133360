// Stand-in for the IDE platform's split-mode events sent from backend to frontend inline completion.
package com.intellij.codeInsight.inline.completion.split

import com.intellij.codeInsight.inline.completion.session.InlineCompletionSessionId

sealed class InlineCompletionBackendEvent {
  data class Hide(val sessionId: InlineCompletionSessionId) : InlineCompletionBackendEvent()
}
