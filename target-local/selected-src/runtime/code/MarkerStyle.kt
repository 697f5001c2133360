package runtime.code

import kotlinx.css.BackgroundRepeat
import kotlinx.css.Color
import kotlinx.css.Display
import kotlinx.css.FontStyle
import kotlinx.css.FontWeight
import kotlinx.css.Image

/** Colour of code comments, the same on light and dark themes. */
val CODE_COMMENT_COLOR = Color("#8c8c8c")

/** How a marked piece of code is drawn; null members keep the surrounding style. */
data class MarkerStyle(
    val color: Color? = null,
    val background: Color? = null,
    val display: Display? = null,
    val fontWeight: FontWeight? = null,
    val fontStyle: FontStyle? = null,
    val marker: BackgroundImage? = null,
) {
    /** An image drawn under the marked text, such as a wavy underline. */
    data class BackgroundImage(
        val image: Image,
        val backgroundPosition: String,
        val backgroundRepeat: BackgroundRepeat,
        val backgroundSize: String,
    )
}
