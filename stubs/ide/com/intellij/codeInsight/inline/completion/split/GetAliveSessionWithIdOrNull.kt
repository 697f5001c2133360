// Stand-in for the IDE platform's split-mode lookup of a live inline-completion session by id.
package com.intellij.codeInsight.inline.completion.split

import com.intellij.codeInsight.inline.completion.session.InlineCompletionSession
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSessionId
import com.intellij.openapi.editor.Editor

fun InlineCompletionSession.Companion.getAliveSessionWithIdOrNull(editor: Editor, id: InlineCompletionSessionId): InlineCompletionSession? =
  getOrNull(editor)?.takeIf { it.isActive && it.id == id }
