/*
 * Picks the label for a native call node so that it fits the node's rectangle. It tries shorter
 * and shorter forms of the name and returns the first one narrower than the width. Other nodes,
 * and any failure, fall back to the base renderer's text.
 */
package com.intellij.profiler.ui

import com.intellij.openapi.diagnostic.Logger
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.NativeCall
import java.awt.FontMetrics
import java.awt.geom.Rectangle2D

open class NativeCallStackElementRenderer protected constructor() : BaseCallStackElementRenderer() {
  companion object {
    /**
     * There is one shared instance, and the protected constructor still lets subclasses exist.
     */
    val INSTANCE = NativeCallStackElementRenderer()
    private val LOG = Logger.getInstance(NativeCallStackElementRenderer::class.java)
  }

  /**
   * If fillNativeText throws, the exception is swallowed and the base renderer's text is used
   * instead.
   */
  override fun fillTextInsideNode(node: BaseCallStackElement, rect: Rectangle2D, fontMetrics: FontMetrics): String {
    if (node is NativeCall) {
      try {
        return fillNativeText(node, rect, fontMetrics)
      }
      catch (e: Exception) {
        // fallback...
      }
    }
    return super.fillTextInsideNode(node, rect, fontMetrics)
  }

  /**
   * Each candidate must be strictly narrower than rect.width. The order is full text, then
   * qualified name, then the name without arguments, then abbreviated classes, then the bare
   * method, then the base text.
   */
  private fun fillNativeText(node: NativeCall, rect: Rectangle2D, fontMetrics: FontMetrics): String {
    val maxWidth = rect.width - 0
    val text = getText(node)
    if (fontMetrics.stringWidth(text) < maxWidth) {
      return text
    }
    val methodWithClassOrFunction = node.methodWithClassOrFunction()
    if (fontMetrics.stringWidth(methodWithClassOrFunction) < maxWidth) {
      return methodWithClassOrFunction
    }
    val methodWithClassOrFunctionNoArgs = methodWithClassOrFunction.substringBefore("(")
    if (fontMetrics.stringWidth(methodWithClassOrFunctionNoArgs) < maxWidth) {
      return methodWithClassOrFunctionNoArgs
    }
    val (classParts, method) = methodWithClassOrFunctionNoArgs.classPartsAndMethod("::")
    if (classParts.isNotEmpty()) {
      try {
        // For example, parts [ns, Cls] with method run give "n::C::run". first() throws on an
        // empty part, which is logged below and skipped.
        val abbrevClass = classParts.map { it.first() }.joinToString("::") + "::" + method
        if (fontMetrics.stringWidth(abbrevClass) < maxWidth) {
          return abbrevClass
        }
      }
      catch (e: Exception) {
        // fallback...
        LOG.info(e)
      }
    }

    // The bare method name is the last native attempt before the base renderer's fallback.
    if (fontMetrics.stringWidth(method) < maxWidth) {
      return method
    }

    return super.fillTextInsideNode(node, rect, fontMetrics)
  }
}
