// Stand-in for the IDE platform's HtmlChunk (a piece of html)
package com.intellij.openapi.util.text

sealed class HtmlChunk {
  abstract fun appendTo(sb: StringBuilder)
  override fun toString(): String = StringBuilder().also { appendTo(it) }.toString()

  private class Text(private val text: String) : HtmlChunk() {
    override fun appendTo(sb: StringBuilder) {
      // Quotes and apostrophes stay unescaped here, whereas the platform escapes text as
      // StringUtil.escapeXmlEntities does.
      sb.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br/>"))
    }
  }

  private class Raw(private val html: String) : HtmlChunk() {
    override fun appendTo(sb: StringBuilder) { sb.append(html) }
  }

  class Element internal constructor(private val tag: String, private val attributes: Map<String, String>, private val children: List<HtmlChunk>) : HtmlChunk() {
    fun attr(name: String, value: String): Element = Element(tag, attributes + (name to value), children)
    fun style(style: String): Element = attr("style", style)
    fun setClass(value: String): Element = attr("class", value)
    fun child(chunk: HtmlChunk): Element = Element(tag, attributes, children + chunk)
    fun children(vararg chunks: HtmlChunk): Element = Element(tag, attributes, children + chunks)
    fun addText(text: String): Element = child(text(text))
    fun addRaw(html: String): Element = child(raw(html))

    override fun appendTo(sb: StringBuilder) {
      sb.append('<').append(tag)
      attributes.forEach { (k, v) -> sb.append(' ').append(k).append("=\"").append(v.replace("\"", "&quot;")).append('"') }
      if (children.isEmpty() && tag in setOf("br", "hr", "img")) { sb.append("/>"); return }
      sb.append('>')
      children.forEach { it.appendTo(sb) }
      sb.append("</").append(tag).append('>')
    }
  }

  open fun wrapWith(tag: String): Element = tag(tag).child(this)
  fun bold(): Element = wrapWith("b")
  fun italic(): Element = wrapWith("i")
  fun code(): Element = wrapWith("code")
  fun isEmpty(): Boolean = toString().isEmpty()

  companion object {
    @JvmStatic fun text(text: String): HtmlChunk = Text(text)
    @JvmStatic fun raw(html: String): HtmlChunk = Raw(html)
    @JvmStatic fun tag(tag: String): Element = Element(tag, emptyMap(), emptyList())
    @JvmStatic fun div(): Element = tag("div")
    @JvmStatic fun div(style: String): Element = div().style(style)
    @JvmStatic fun span(): Element = tag("span")
    @JvmStatic fun span(style: String): Element = span().style(style)
    @JvmStatic fun br(): Element = tag("br")
    @JvmStatic fun nbsp(): HtmlChunk = raw("&nbsp;")
    @JvmStatic fun nbsp(count: Int): HtmlChunk = raw("&nbsp;".repeat(count))
    @JvmStatic fun link(target: String, text: String): Element = tag("a").attr("href", target).addText(text)
    @JvmStatic fun empty(): HtmlChunk = raw("")
    @JvmStatic fun html(): Element = tag("html")
    @JvmStatic fun body(): Element = tag("body")
  }
}
