package circlet.client.api

/**
 * A filter narrowing a subscription to some of its subject's events (by project, channel ...).
 */
interface SubscriptionFilterIn

/**
 * A subscription filter as the server stores it.
 */
interface SubscriptionFilter
