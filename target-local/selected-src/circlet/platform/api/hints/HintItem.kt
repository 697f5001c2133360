package circlet.platform.api.hints

import circlet.platform.api.KotlinXDate
import runtime.ui.ImageWithDimensions

/**
 * A hint shown to the user next to [anchor]; [sequence] is its place in its group (index, size).
 */
interface HintItem {
    val group: String?
    val groupLabel: String?
    val inlineHint: Boolean
    val anchor: String
    val name: String
    val title: String
    val text: String
    val next: String?
    val link: String?
    val image: ImageWithDimensions?
    val video: ImageWithDimensions?
    val sequence: Pair<Int, Int>
    val since: KotlinXDate?
    val delay: Int?
}
