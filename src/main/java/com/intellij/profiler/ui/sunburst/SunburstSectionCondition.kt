/*
 * Tests whether a sunburst section contains a polar point, checking the angle and the ring for the
 * section's depth.
 */
package com.intellij.profiler.ui.sunburst

import kotlin.jvm.internal.Ref

internal class SunburstSectionCondition(private val angle: Ref.DoubleRef,
                                        private val sunburst: Sunburst,
                                        private val radius: Double) : (SunburstSection) -> Boolean {
  override fun invoke(s: SunburstSection): Boolean {
    // Both bounds are inclusive, so with thickness 10 a radius of exactly 20 matches depth 1
    // (10..20) and depth 2 (20..30). The angle is read from the shared ref on every call.
    return s.start <= angle.element && angle.element <= s.end &&
           s.depth * sunburst.thickness <= radius && radius <= (s.depth + 1) * sunburst.thickness
  }
}
