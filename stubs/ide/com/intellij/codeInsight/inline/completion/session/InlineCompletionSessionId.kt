// Stand-in for the IDE platform's inline-completion session id.
package com.intellij.codeInsight.inline.completion.session

data class InlineCompletionSessionId(val id: Long)
