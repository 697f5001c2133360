package circlet.code

/**
 * A line menu action on a range of lines that may lie in a collapsed part of the code view; [action] runs it.
 */
class ActionOnExpandableLinesRange(val action: () -> Unit)
