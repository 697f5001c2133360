/*
 * Specializes CombinatorParser to map an iterator of inputs into a list.
 */
package com.intellij.profiler.eventtrace.parser

abstract class IteratorCombinatorParser<FROM, TO> : CombinatorParser<Iterator<FROM>, List<TO>>()
