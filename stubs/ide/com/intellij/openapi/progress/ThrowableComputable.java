// Stand-in for the IDE platform's ThrowableComputable; Java, so that Java lambdas may throw the declared E
package com.intellij.openapi.progress;

@FunctionalInterface
public interface ThrowableComputable<T, E extends Throwable> {
  T compute() throws E;
}
