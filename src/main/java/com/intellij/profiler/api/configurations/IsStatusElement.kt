/*
 * Predicate that matches JDOM elements whose name is exactly "status", case-sensitively.
 */
package com.intellij.profiler.api.configurations

import org.jdom.Element

internal object IsStatusElement : (Element) -> Boolean {
  override fun invoke(element: Element): Boolean = element.name == "status"
}
