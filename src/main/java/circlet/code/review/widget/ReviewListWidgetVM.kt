/*
 * Exposes the dashboard widget's observable state for the user's own reviews.
 */
package circlet.code.review.widget

import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.ReviewListQuickFilter
import runtime.reactive.LoadingProperty
import runtime.reactive.Property

/**
 * The review list widget of the dashboard: the counts of the user's reviews by quick filter (null until known), the
 * reviews the user takes part in, and whether the widget is shown at all.
 */
interface ReviewListWidgetVM {
    val quickFilterCounters: Property<Map<ReviewListQuickFilter, Int>?>
    /**
     * A LoadingProperty, so the list can be in a loading state before the reviews arrive.
     */
    val meParticipantList: LoadingProperty<List<MeCodeReviewParticipantRecord>>
    val showWidget: Property<Boolean>
}
