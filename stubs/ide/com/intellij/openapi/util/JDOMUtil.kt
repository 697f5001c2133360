// Stand-in for the IDE platform's JDOMUtil
package com.intellij.openapi.util

import org.jdom.Element
import org.jdom.output.Format
import org.jdom.output.XMLOutputter

object JDOMUtil {
  @JvmStatic fun write(element: Element): String = XMLOutputter(Format.getPrettyFormat()).outputString(element)
  /**
   * lineSeparator is ignored here; the platform writes with it.
   */
  @JvmStatic fun write(element: Element, lineSeparator: String): String = write(element)
  @JvmStatic fun load(text: String): Element = org.jdom.input.SAXBuilder().build(java.io.StringReader(text)).rootElement
}
