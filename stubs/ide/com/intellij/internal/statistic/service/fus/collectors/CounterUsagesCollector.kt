// Stand-in for the IDE platform's CounterUsagesCollector
package com.intellij.internal.statistic.service.fus.collectors

abstract class CounterUsagesCollector : FeatureUsagesCollector()
