// Stand-in for the IDE platform's ExpandableItemsHandler (the hover popup showing the full text of truncated rows)
package com.intellij.ui

/** The stand-in shows no such popups; the switch is kept so a component can ask for none. */
class ExpandableItemsHandler {
  var isEnabled: Boolean = true
}
