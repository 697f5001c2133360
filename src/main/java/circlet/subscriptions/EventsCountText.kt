package circlet.subscriptions

import runtime.stringUtils.pluralize

/**
 * How many events a subscription covers, e.g. "1 event", "3 events".
 */
fun eventsCountText(count: Int): String = "$count ${"event".pluralize(count)}"
