@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppReviewData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.unwrap

// Reading and writing MarketplaceAppReviewData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MarketplaceAppReviewData(context: CallContext): MarketplaceAppReviewData =
    MarketplaceAppReviewData(
        rating = asObject()["rating"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().doubleValue() },
        reviewCount = asObject()["reviewCount"]!!.asValue().intValue(),
        myReview = asObject()["myReview"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MarketplaceAppComment(context) }
    )
