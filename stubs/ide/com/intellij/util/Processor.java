// Stand-in for the IDE platform's Processor: a callback that returns false to stop an iteration.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
