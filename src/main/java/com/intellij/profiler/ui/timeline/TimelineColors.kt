/*
 * Groups the profiler timeline's colors into nested objects, and ProfilerColors.color builds each
 * value from a key and three fallbacks.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.profiler.ui.ProfilerColors
import com.intellij.ui.ColorUtil

import java.awt.Color

object TimelineColors: ProfilerColors() {

  object Timeline {
    val hoverEventsBackground = color(
        "Profiler.Timeline.hoverEventsBackground",
        0xEDF5FC,
        0x464A4D,
        0x464A4D
    )
  }

  object TimelineSlider {
    /**
     * The eight-digit hex strings carry an alpha component alongside the color.
     */
    val lineColor = color("Profiler.TimelineSlider.lineColor",
                          ColorUtil.fromHex("#ADADAD80"), ColorUtil.fromHex("#9AA7B080"), ColorUtil.fromHex("#1AEBFFFF"))
    val foreground = color("Profiler.TimelineSlider.foreground", 0x000000, 0xBBBBBB, 0xFFFFFF)
    val pointBackground = color("Profiler.TimelineSlider.pointBackground", 0x629655, 0x629655, 0x1AEBFF)
    val pointBorderColor = color("Profiler.TimelineSlider.pointBorderColor", 0xFFFFFF, 0x3C3F41, 0x000000)

    /**
     * The selection colors mirror the plain slider colors key by key and differ only in some
     * fallback values.
     */
    val selectionLineColor = color("Profiler.TimelineSlider.selectionLineColor", 0xADADAD, 0xBBBBBB, 0x1AEBFF)
    val selectionForeground = color("Profiler.TimelineSlider.selectionForeground", 0x000000, 0xBBBBBB, 0xFFFFFF)
    val selectionPointBackground = color("Profiler.TimelineSlider.selectionPointBackground", 0x629655, 0x51984C, 0x1AEBFF)
    val selectionPointBorderColor = color("Profiler.TimelineSlider.selectionPointBorderColor", 0xFFFFFF, 0x3C3F41, 0x000000)

    /**
     * Its last fallback is a Color object, where the other two are hex strings with alpha.
     */
    val paddingBackground = color("Profiler.TimelineSlider.paddingBackground",
                       ColorUtil.fromHex("#FFFFFF70"), ColorUtil.fromHex("#3C3F4170"), Color.BLACK)

  }

}
