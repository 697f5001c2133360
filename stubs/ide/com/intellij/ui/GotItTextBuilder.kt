// Stand-in for the IDE platform's GotItTextBuilder: the text of a "got it" tooltip, with links.
package com.intellij.ui

class GotItTextBuilder {
  internal val links = LinkedHashMap<Int, () -> Unit>()

  /** A link in the text; returns the markup to put in it. */
  fun link(text: String, action: () -> Unit): String {
    val id = links.size
    links[id] = action
    return "<a href=\"$id\">$text</a>"
  }
}
