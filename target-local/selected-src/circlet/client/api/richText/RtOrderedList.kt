package circlet.client.api.richText

/**
 * startNumber sets the first item's number, so startNumber = 3 numbers the items 3, 4, 5.
 */
class RtOrderedList(val startNumber: Int = 1, override val children: List<RtListItem>) : RtBlockNodeWithChildren
