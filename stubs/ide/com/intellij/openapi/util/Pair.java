// Stand-in for the IDE platform's Pair: two values, compared by the first when asked.
package com.intellij.openapi.util;

import java.util.Comparator;
import java.util.Objects;

public class Pair<A, B> {
  public final A first;
  public final B second;

  public Pair(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public static <A, B> Pair<A, B> create(A first, B second) {
    return new Pair<>(first, second);
  }

  public static <A extends Comparable<? super A>, B> Comparator<Pair<A, B>> comparingByFirst() {
    return (o1, o2) -> o1.first.compareTo(o2.first);
  }

  @Override
  public boolean equals(Object o) {
    // Any Pair subclass may match here; the platform's equals also needs the same class.
    return o instanceof Pair<?, ?> p && Objects.equals(first, p.first) && Objects.equals(second, p.second);
  }

  @Override
  public int hashCode() {
    return Objects.hash(first, second);
  }

  @Override
  public String toString() {
    return "<" + first + "," + second + ">";
  }
}
