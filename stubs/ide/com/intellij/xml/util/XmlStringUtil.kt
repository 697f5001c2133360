// Stand-in for the IDE platform's XmlStringUtil
package com.intellij.xml.util

object XmlStringUtil {
  @JvmStatic fun escapeString(str: String?): String = str?.replace("&", "&amp;")?.replace("<", "&lt;")?.replace(">", "&gt;")?.replace("\"", "&quot;") ?: ""
  @JvmStatic fun wrapInHtml(text: String): String = "<html>$text</html>"
}
