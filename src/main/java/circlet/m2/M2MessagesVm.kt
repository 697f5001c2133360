/*
 * Holds one page of messages, with flags for neighbouring pages.
 */
package circlet.m2

data class M2MessagesVm(
    val messages: List<M2MessageVm> = emptyList(),
    val hasNext: Boolean = false,
    val hasPrev: Boolean = false,
    val firstAfterLimitMessage: M2MessageVm? = null
)
