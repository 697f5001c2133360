/*
 * Wraps the given text in html and body tags and returns the markup as a string.
 */
package com.intellij.profiler.eventtrace.intervals

import com.intellij.openapi.util.text.HtmlBuilder

internal object HtmlBodyWrapper : ((String) -> String) {
    override fun invoke(text: String): String {
        return HtmlBuilder().append(text)
            .wrapWithHtmlBody()
            .toString()
    }
}
