// Stand-in for the IDE platform's conversions between inline-completion requests/suggestions and their wire forms.
package com.intellij.codeInsight.inline.completion.split.rpc

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.codeInsight.inline.completion.InlineCompletionSuggestion
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.findEditorOrNull
import com.intellij.psi.PsiFile

fun InlineCompletionRequestRpc.fromRpc(): InlineCompletionRequest? {
  val editor = editorId.findEditorOrNull() ?: return null
  val file = editor.psiFile ?: return null
  return InlineCompletionRequest(editor, file, offset)
}

fun InlineCompletionSuggestion.toRpc(editor: Editor): SignedInlineCompletionSuggestionRpc =
  SignedInlineCompletionSuggestionRpc(editor.id, text)
