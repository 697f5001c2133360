// Stand-in for the IDE platform's BrowserLink: a link that opens its URL in the browser.
package com.intellij.ui.components

import com.intellij.ide.BrowserUtil

class BrowserLink(text: String, val url: String) : ActionLink(text, { BrowserUtil.browse(url) }) {
  init {
    toolTipText = url
  }
}
