/*
 * Predicate that matches JDOM elements whose name is exactly "id", case-sensitively.
 */
package com.intellij.profiler.api.configurations

import org.jdom.Element

internal object IsIdElement : (Element) -> Boolean {
  override fun invoke(element: Element): Boolean = element.name == "id"
}
