package circlet.client.api.richText

import kotlin.reflect.KClass

/**
 * One step of the path to a node: the node's class and its index among its parent's children.
 */
data class RichTextNodePathItem(val nodeClass: KClass<*>, val index: Int)
