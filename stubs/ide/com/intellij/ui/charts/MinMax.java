// Stand-in for the IDE platform's charts MinMax (the x and y ranges of a chart; Java, so both xMin and getXMin() read it)
package com.intellij.ui.charts;

public class MinMax<X extends Number, Y extends Number> {
  private X xMin, xMax;
  private Y yMin, yMax;

  public X getXMin() { return xMin; }
  public void setXMin(X value) { xMin = value; }
  public X getXMax() { return xMax; }
  public void setXMax(X value) { xMax = value; }
  public Y getYMin() { return yMin; }
  public void setYMin(Y value) { yMin = value; }
  public Y getYMax() { return yMax; }
  public void setYMax(Y value) { yMax = value; }

  public boolean isInitialized() { return xMin != null && xMax != null && yMin != null && yMax != null; }
  public boolean getXMinInitialized() { return xMin != null; }
  public boolean getXMaxInitialized() { return xMax != null; }
  public boolean getYMinInitialized() { return yMin != null; }
  public boolean getYMaxInitialized() { return yMax != null; }

  /** Widens the ranges so that they hold the point. */
  public void process(X x, Y y) {
    if (xMin == null || x.doubleValue() < xMin.doubleValue()) xMin = x;
    if (xMax == null || x.doubleValue() > xMax.doubleValue()) xMax = x;
    if (yMin == null || y.doubleValue() < yMin.doubleValue()) yMin = y;
    if (yMax == null || y.doubleValue() > yMax.doubleValue()) yMax = y;
  }

  /** Values set here win over the ones found in the data. */
  public MinMax<X, Y> overriddenBy(MinMax<X, Y> fixed) {
    MinMax<X, Y> r = new MinMax<>();
    r.xMin = fixed.xMin != null ? fixed.xMin : xMin;
    r.xMax = fixed.xMax != null ? fixed.xMax : xMax;
    r.yMin = fixed.yMin != null ? fixed.yMin : yMin;
    r.yMax = fixed.yMax != null ? fixed.yMax : yMax;
    return r;
  }
}
