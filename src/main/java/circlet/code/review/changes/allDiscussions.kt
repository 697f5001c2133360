package circlet.code.review.changes

import circlet.code.api.PropagatedCodeDiscussion
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.property.map
import runtime.reactive.refComparable
import runtime.reactive.toMapProperty

/** The discussions of the map as a list, following its changes. */
fun Lifetimed.allDiscussions(discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>): Property<RefComparableList<PropagatedCodeDiscussion>> =
    map(discussions.toMapProperty(lifetime)) { it.values.toList().refComparable() }
