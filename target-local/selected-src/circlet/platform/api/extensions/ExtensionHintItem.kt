package circlet.platform.api.extensions

import circlet.platform.api.KotlinXDate
import circlet.platform.api.hints.HintItem
import runtime.ui.ImageWithDimensions

/**
 * @see circlet.platform.api.hints.HintItem
 */
data class ExtensionHintItem(
    override val group: String?,
    override val groupLabel: String?,
    override val inlineHint: Boolean,
    override val anchor: String,
    override val name: String,
    override val title: String,
    override val text: String,
    override val next: String? = null,
    override val link: String? = null,
    override val image: ImageWithDimensions? = null,
    override val video: ImageWithDimensions? = null,
    override val sequence: Pair<Int, Int>,
    override val since: KotlinXDate? = null,
    override val delay: Int? = null
) : HintItem
