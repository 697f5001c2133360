package circlet.code.review.changes

import circlet.code.DiscussionState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.discussionState
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.derived
import runtime.reactive.property.map
import runtime.reactive.refComparable
import runtime.reactive.toMapProperty

/** The discussions of the map as a list, following its changes. */
fun Lifetimed.allDiscussions(discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>): Property<RefComparableList<PropagatedCodeDiscussion>> =
    map(discussions.toMapProperty(lifetime)) { it.values.toList().refComparable() }

/** The discussions of the map in [state], following their records. */
fun Lifetimed.discussionsInState(discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>, state: DiscussionState): Property<RefComparableList<PropagatedCodeDiscussion>> =
    allDiscussions(discussions).let { all -> derived { all.live.filter { it.discussion.property().live.discussionState == state }.refComparable() } }
