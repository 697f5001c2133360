// Stand-in for the IDE platform's HtmlBuilder (builds html from chunks)
package com.intellij.openapi.util.text

class HtmlBuilder {
  private val sb = StringBuilder()

  fun append(text: String): HtmlBuilder = append(HtmlChunk.text(text))
  fun append(chunk: HtmlChunk): HtmlBuilder = apply { chunk.appendTo(sb) }
  fun append(builder: HtmlBuilder): HtmlBuilder = apply { sb.append(builder.sb) }
  fun appendRaw(html: String): HtmlBuilder = apply { sb.append(html) }
  fun appendLink(target: String, text: String): HtmlBuilder = append(HtmlChunk.link(target, text))
  fun br(): HtmlBuilder = append(HtmlChunk.br())
  fun nbsp(): HtmlBuilder = append(HtmlChunk.nbsp())
  fun nbsp(count: Int): HtmlBuilder = append(HtmlChunk.nbsp(count))
  fun appendWithSeparators(separator: HtmlChunk, children: Collection<HtmlChunk>): HtmlBuilder = apply {
    children.forEachIndexed { i, c -> if (i > 0) separator.appendTo(sb); c.appendTo(sb) }
  }
  fun isEmpty(): Boolean = sb.isEmpty()
  fun toFragment(): HtmlChunk = HtmlChunk.raw(sb.toString())
  fun wrapWith(tag: String): HtmlChunk.Element = HtmlChunk.tag(tag).child(toFragment())
  fun wrapWithHtmlBody(): HtmlChunk.Element = HtmlChunk.html().child(HtmlChunk.body().child(toFragment()))
  override fun toString(): String = sb.toString()
}
