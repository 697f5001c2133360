/*
 * Pairs a predicate that decides whether input is accepted with a function converting it.
 */
package com.intellij.profiler.eventtrace.parser

abstract class CombinatorParser<FROM, TO> {
  abstract val enter: CombinatorPredicate<FROM>
  abstract val apply: CombinatorFunction<FROM, TO>
}



typealias CombinatorFunction<FROM, TO> = (FROM) -> TO
typealias CombinatorPredicate<FROM> = (FROM) -> Boolean
