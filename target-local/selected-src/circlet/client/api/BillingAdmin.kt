package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.aNow
import circlet.platform.api.plusDays
import circlet.platform.api.toDate
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface BillingAdmin : Api {
    object Flags : ApiFlags("billingAdmin") {
        object ActivateTrial : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
    }

    suspend fun activateTrial(trialTier: Tier)

    suspend fun billingReport(billingPeriod: String): BillingReport

    suspend fun billingReportByDate(date: KotlinXDate): TodayBillingReport

    suspend fun features(): TierFeatureLimits

    suspend fun featuresUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit>

    suspend fun getOverdrafts(): Overdrafts

    suspend fun updateOverdrafts(storage: Int, bandwidth: Int, ciCredits: Int)
}

fun TierEntityUsage.isUnlimited() = limit < 0

/**
 * Multiplication and division results are rounded to four decimal places, matching plus and minus.
 */
fun Money.times(number: Int): Money = Money(Money.round4(amount * number), currency)

fun Money.times(number: Long): Money = Money(Money.round4(amount * number), currency)

fun Money.div(number: Int): Money = Money(Money.round4(amount / number), currency)

fun Money.div(number: Long): Money = Money(Money.round4(amount / number), currency)

/**
 * Amounts in different currencies are never added; a mismatch throws IllegalArgumentException.
 */
operator fun Money.plus(that: Money): Money {
    require(currency == that.currency)
    return Money(Money.round4(amount + that.amount), currency)
}

operator fun Money.minus(that: Money): Money {
    require(currency == that.currency)
    return Money(Money.round4(amount - that.amount), currency)
}

fun Money.compare(that: Money): Int {
    require(currency == that.currency)
    return when {
        amount < that.amount -> -1
        amount > that.amount -> 1
        else -> 0
    }
}

/**
 * Rounds to four decimal places using half-even ties, e.g. 1.00005 scaled is 10000.5, which rint
 * takes to 10000.
 */
fun Money.Companion.round4(value: Double): Double =
    Math.rint(value * 10000) / 10000

fun Tier.isFree(): Boolean =
    when (this) {
        Tier.Free, Tier.Beta -> true
        Tier.Team, Tier.Organization, Tier.Classroom, Tier.Enterprise -> false
    }

val Tier.readableName: String
    get() =
        when (this) {
            Tier.Free -> "Free"
            Tier.Team -> "Team"
            Tier.Organization -> "Organization"
            Tier.Classroom -> "Classroom"
            Tier.Enterprise -> "Enterprise"
            Tier.Beta -> "Beta"
        }

val Tier.tierNameOnPrem: String
    get() =
        when (this) {
            Tier.Free -> "SPPF"
            Tier.Beta -> "SPPB"
            // Team and Classroom keep their regular tier name on-prem.
            Tier.Team, Tier.Classroom -> tierName
            Tier.Organization -> "SPPO"
            Tier.Enterprise -> "SPPE"
        }

fun Tier.tierName(onPrem: Boolean): String = if (onPrem) tierNameOnPrem else tierName

/**
 * On-prem has no Team or Classroom plan, so those map up to Organization.
 */
val Tier.nearestHigherPlanOnPrem: Tier
    get() =
        when (this) {
            Tier.Team, Tier.Classroom -> Tier.Organization
            Tier.Organization, Tier.Enterprise, Tier.Free, Tier.Beta -> this
        }

fun TierFeature.tier(onPrem: Boolean): Tier = if (onPrem) tier.nearestHigherPlanOnPrem else tier

/**
 * The plan code of [tier] as the plan pages name it; on-prem, the plan it maps up to. Empty for no tier.
 */
@JvmName("tierNameOfNullable") // Tier.tierName(onPrem) has the same JVM signature
fun tierName(tier: Tier?, onPrem: Boolean): String = (if (onPrem) tier?.nearestHigherPlanOnPrem else tier)?.tierName ?: ""

/**
 * Relies on Tier declaration order, so reordering the enum changes feature access.
 */
fun Tier.hasFeature(feature: TierFeature) = this >= feature.tier

fun CustomFieldAmount.compareTo(that: Int): Int {
    val thisInt =
        when (this) {
            CustomFieldAmount.None -> 0
            is CustomFieldAmount.Limited -> this.amount
            CustomFieldAmount.Unlimited -> Int.MAX_VALUE
        }
    // Unlimited maps to Int.MAX_VALUE, so subtracting a negative argument overflows to a negative
    // result.
    return thisInt - that
}

val DEFAULT_CUSTOM_FIELD_TIER_QUOTA =
    Tier.Organization.let {
        val none = CustomFieldAmount.None
        val default25 = CustomFieldAmount.Limited(25)
        fun(tier: Tier): CustomFieldAmount =
            when (tier) {
                Tier.Free, Tier.Beta -> none
                Tier.Team -> default25
                Tier.Organization, Tier.Classroom, Tier.Enterprise -> CustomFieldAmount.Unlimited
            }
    }

val ISSUE_CUSTOM_FIELD_TIER_QUOTA =
    Tier.Team.let {
        val none = CustomFieldAmount.None
        val default250 = CustomFieldAmount.Limited(250)
        fun(tier: Tier): CustomFieldAmount =
            when (tier) {
                Tier.Free, Tier.Beta -> none
                Tier.Team, Tier.Organization, Tier.Classroom, Tier.Enterprise -> default250
            }

    }

const val zeroPlanId = "zero"

const val FREE_GUESTS_RATIO = 0.25

/**
 * During a trial, the tier the plan had before the trial; falls back to the current tier if the
 * base plan is unknown.
 */
val PurchasedBillingPlan.trueTier: Tier
    get() =
        if (isTrial == true && trialBasePlan != null) {
            Tier.findTier(trialBasePlan) ?: tier
        } else {
            tier
        }

val PurchasedBillingPlan.trialTier: Tier?
    get() = if (isTrial == true) tier else null

/**
 * Trials offered from the real tier, excluding any tier whose name appears in the spent trials.
 */
val PurchasedBillingPlan.availableTrials: List<AvailableTrial>
    get() =
        when (trueTier) {
            Tier.Free -> {
                listOf(
                    AvailableTrial(Tier.Team, durationDays = 30),
                    AvailableTrial(Tier.Organization, durationDays = 30)
                )
            }
            Tier.Team -> {
                listOf(
                    AvailableTrial(Tier.Organization, durationDays = 30)
                )
            }
            Tier.Organization, Tier.Beta, Tier.Classroom, Tier.Enterprise -> {
                emptyList()
            }
        }.filter { it.tier.tierName !in (spentTrials ?: emptyList()) }

/**
 * Inclusive end date: a 30-day trial starting today ends 29 days from today.
 */
val AvailableTrial.endsOn: KotlinXDate get() = aNow.toDate().plusDays(durationDays - 1)

/**
 * Unknown plan identifiers are treated as Free.
 */
val PurchasedBillingPlan.tier: Tier
    get() = Tier.findTier(this.plan) ?: Tier.Free

/**
 * Case-insensitive; any unrecognised period string yields null.
 */
val PurchasedBillingPlan.billingPeriodTyped: BillingPeriod?
    get() =
        when(billingPeriod.lowercase()) {
            "monthly" -> BillingPeriod.Monthly
            "annual" -> BillingPeriod.Annual
            "infinite" -> BillingPeriod.Infinite
            else -> null
        }
