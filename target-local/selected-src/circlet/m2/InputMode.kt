package circlet.m2

/**
 * How a channel view takes new messages: not at all, in its own input, or in an input embedded in the page.
 */
enum class InputMode { NONE, NORMAL, EMBEDDED }
