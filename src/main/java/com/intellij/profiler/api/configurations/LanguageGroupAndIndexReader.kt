/*
 * Reads a language group and a last migration index from an element's attributes, returning null
 * if either attribute is missing.
 */
package com.intellij.profiler.api.configurations

import org.jdom.DataConversionException
import org.jdom.Element

internal object LanguageGroupAndIndexReader : (Element) -> Pair<String, Int>? {
  override fun invoke(element: Element): Pair<String, Int>? {
    val languageGroup = element.getAttribute("languageGroup")?.value ?: return null
    val indexAttribute = element.getAttribute("lastMigrationIndex") ?: return null
    // intValue throws DataConversionException on text such as "abc", and that case returns null
    // instead of propagating.
    val index = try {
      indexAttribute.intValue
    }
    catch (e: DataConversionException) {
      return null
    }
    return languageGroup to index
  }
}
