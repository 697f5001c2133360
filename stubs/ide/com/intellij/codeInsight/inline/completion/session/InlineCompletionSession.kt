// Stand-in for the IDE platform's inline-completion session: one request and its suggestions in one editor.
package com.intellij.codeInsight.inline.completion.session

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.openapi.editor.Editor
import java.util.concurrent.ConcurrentHashMap

class InlineCompletionSession(val id: InlineCompletionSessionId, val request: InlineCompletionRequest) {
  @Volatile var isActive: Boolean = true

  companion object {
    /**
     * Static map here; the real session lives in editor user data.
     */
    private val sessions = ConcurrentHashMap<Editor, InlineCompletionSession>()

    fun getOrNull(editor: Editor): InlineCompletionSession? = sessions[editor]
    fun start(session: InlineCompletionSession) { sessions[session.request.editor] = session }
    fun remove(editor: Editor) { sessions.remove(editor)?.isActive = false }
  }
}
