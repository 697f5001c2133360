/*
 * Adds the review details tab to a review view model as an observable property.
 */
package circlet.code.review

import circlet.code.api.CodeReviewRecord
import circlet.code.metrics.CodeReviewEvents.ReviewDetailsTab
import runtime.reactive.Property

interface ReviewTabModel<T : CodeReviewRecord> : ReviewVM<T> {
    val tab: Property<ReviewDetailsTab>
}
