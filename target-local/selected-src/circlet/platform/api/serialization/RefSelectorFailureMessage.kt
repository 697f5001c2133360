package circlet.platform.api.serialization

import circlet.platform.api.RefSelector

/**
 * A function object so the message text is only built if it is invoked, as with a lazy log
 * message.
 */
private class RefSelectorFailureMessage(private val selector: RefSelector) : () -> String {
    override fun invoke(): String = "failed to create ref from selector $selector"
}
