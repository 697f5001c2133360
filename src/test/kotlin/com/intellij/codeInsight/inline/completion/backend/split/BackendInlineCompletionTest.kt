/*
 * Tests the backend inline-completion handler over one editor whose suggestion source always
 * yields println(). It checks that suggestions are gated on the editor version, that insertion
 * happens at the request offset and ends with a Hide event, and that a released editor drops its
 * installed handler. The init block runs before the property initializers below it, so the test
 * application exists before the project and editor are built.
 */
package com.intellij.codeInsight.inline.completion.backend.split

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.InlineCompletionSuggestion
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSession
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSessionId
import com.intellij.codeInsight.inline.completion.split.InlineCompletionBackendEvent
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertSame

class BackendInlineCompletionTest {
  init {
    ApplicationImpl(isUnitTestMode = true)
  }

  @Test
  fun `the remote API cannot load, its hidden string table being empty`() {
    // Class initialization throws, which the JVM reports as ExceptionInInitializerError on this
    // first use.
    assertFailsWith<ExceptionInInitializerError> { BackendInlineCompletionRemoteApiImpl() }
  }

  private val project = ProjectImpl("demo", null)
  private val editor = EditorImpl(DocumentImpl("fun main() {\n}"), project, null)
  /**
   * Minimal PsiFile that is its own containing file, has no virtual file, and reads its text live
   * from the editor document.
   */
  private val file = object : PsiFile {
    override val project get() = this@BackendInlineCompletionTest.project
    override val virtualFile: VirtualFile? get() = null
    override val name: String get() = "Main.kt"
    override val textOffset: Int get() = 0
    override val containingFile: PsiFile get() = this
    override fun getText(): String = editor.document.text
  }
  private val handler = BackendInlineCompletionHandler(editor) { flowOf(InlineCompletionSuggestion("println()")) }
  private val sessionId = InlineCompletionSessionId(7)

  @Test
  fun `the handler serves suggestions only for the editor version the frontend saw`() = runBlocking<Unit> {
    // Offset 12 is just after the brace of the 12-character first line "fun main() {", so
    // insertion lands before the newline.
    val request = InlineCompletionRequest(editor, file, 12)
    handler.editorVersion = 3
    // A stale version (2 against the handler's 3) yields null instead of a flow; the matching
    // version returns one and registers a session under sessionId on the editor.
    assertNull(handler.signedSuggestionChannel(request, 2, sessionId))
    assertEquals(listOf("println()"), handler.signedSuggestionChannel(request, 3, sessionId)!!.toList().map { it.text })
    assertEquals(sessionId, InlineCompletionSession.getOrNull(editor)?.id)
  }

  @Test
  fun `inserting a shown suggestion puts it at the request offset and ends the session`() = runBlocking<Unit> {
    val request = InlineCompletionRequest(editor, file, 12)
    handler.signedSuggestionChannel(request, 0, sessionId)!!.toList()
    // yield lets the collector start before insert runs, so it is already waiting when the Hide
    // event is emitted.
    val event = async { handler.events.first() }
    yield()
    handler.insert(InlineCompletionSession.getOrNull(editor)!!)
    assertEquals("fun main() {println()\n}", editor.document.text)
    // 21 is 12 plus the 9 characters of println(), so the caret ends right after the inserted
    // text.
    assertEquals(21, editor.caretModel.offset)
    assertNull(InlineCompletionSession.getOrNull(editor))
    assertEquals(InlineCompletionBackendEvent.Hide(sessionId), event.await())
  }

  @Test
  fun `a released editor no longer holds its installed handler`() {
    BackendInlineCompletionHandler.install(handler)
    assertSame(handler, BackendInlineCompletionHandler.getOrNull(editor))
    editor.release()
    assertNull(BackendInlineCompletionHandler.getOrNull(editor))
  }
}
