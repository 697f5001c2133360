package platform.common.themes

import kotlinx.css.LinearDimension
import kotlinx.css.properties.LineHeight
import kotlinx.css.px

/** Sizes shared by every theme. */
object CommonStyles {
    val borderRadiusSmall: LinearDimension = 3.px
    val borderRadiusDefault: LinearDimension = 6.px
    val borderRadiusRound: LinearDimension = 50.px

    object Fonts {
        val baseFontSize: LinearDimension = 15.px
        val smallFontSize: LinearDimension = 14.px
        val smallerFontSize: LinearDimension = 13.px
        val smallestFontSize: LinearDimension = 12.px
        val tinyFontSize: LinearDimension = 11.px
        val baseLineHeight = LineHeight("24px")
        val smallLineHeight = LineHeight("20px")
        val smallerLineHeight = LineHeight("18px")
        val smallestLineHeight = LineHeight("16px")
    }
}
