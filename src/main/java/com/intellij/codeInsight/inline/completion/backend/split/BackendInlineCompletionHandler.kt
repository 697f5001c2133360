/*
 * Serves inline completion for one editor on the backend, one handler per editor kept in the
 * companion's map. signedSuggestionChannel checks the frontend's editor version, starts a session
 * and passes the provider's suggestions through, keeping the last one per session. insert applies
 * that suggestion and then hides the session. hide forgets the suggestion, removes the editor's
 * session and emits a Hide event for the frontend.
 */
package com.intellij.codeInsight.inline.completion.backend.split

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.InlineCompletionSuggestion
import com.intellij.codeInsight.inline.completion.logs.InlineCompletionUsageTracker
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSession
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSessionId
import com.intellij.codeInsight.inline.completion.split.InlineCompletionBackendEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.util.EditorUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs inline completion for one editor on the backend: asks [provider] for suggestions of a session and tells the
 * frontend when a session ends.
 */
internal class BackendInlineCompletionHandler(
  private val editor: Editor,
  private val provider: (InlineCompletionRequest) -> Flow<InlineCompletionSuggestion>,
) {
  /**
   * tryEmit never suspends. With room for 16 buffered events it succeeds while collectors lag, and
   * with no collectors the event is dropped.
   */
  val events = MutableSharedFlow<InlineCompletionBackendEvent>(extraBufferCapacity = 16)
  /**
   * Volatile, so a version set on one thread is seen by the request check on another.
   */
  @Volatile var editorVersion: Int = 0
  /**
   * The last suggestion each session has shown, overwritten as the provider emits more.
   */
  private val shown = ConcurrentHashMap<InlineCompletionSessionId, InlineCompletionSuggestion>()

  /** Suggestions for [request], or null when the editor changed since the frontend asked. */
  fun signedSuggestionChannel(
    request: InlineCompletionRequest,
    expectedEditorVersion: Int,
    sessionId: InlineCompletionSessionId,
  ): Flow<InlineCompletionSuggestion>? {
    // A stale request starts no session and gets no flow.
    if (expectedEditorVersion != editorVersion) return null
    InlineCompletionSession.start(InlineCompletionSession(sessionId, request))
    // The flow is cold: suggestions are stored only as the caller collects it.
    return provider(request).onEach { shown[sessionId] = it }
  }

  fun insert(session: InlineCompletionSession) {
    // Does nothing when the session has shown no suggestion or was already hidden.
    val suggestion = shown[session.id] ?: return
    editor.document.insertString(session.request.startOffset, suggestion.text)
    // Example: start offset 10 and text "abc" put the caret at 13, just after the inserted text.
    editor.caretModel.moveToOffset(session.request.startOffset + suggestion.text.length)
    hide(session.id, InlineCompletionUsageTracker.ShownEvents.FinishType.SELECTED)
  }

  fun hide(sessionId: InlineCompletionSessionId, finishType: InlineCompletionUsageTracker.ShownEvents.FinishType) {
    shown.remove(sessionId)
    InlineCompletionSession.remove(editor)
    events.tryEmit(InlineCompletionBackendEvent.Hide(sessionId))
  }

  companion object {
    /**
     * One handler per editor; installing again for the same editor replaces the earlier one.
     */
    private val handlers = ConcurrentHashMap<Editor, BackendInlineCompletionHandler>()

    fun install(handler: BackendInlineCompletionHandler) {
      handlers[handler.editor] = handler
      // The two-argument remove deletes the entry only while it still maps to this handler, so a
      // replaced handler's disposal leaves its successor in place.
      EditorUtil.disposeWithEditor(handler.editor) { handlers.remove(handler.editor, handler) }
    }
    fun getOrNull(editor: Editor): BackendInlineCompletionHandler? = handlers[editor]
  }
}
