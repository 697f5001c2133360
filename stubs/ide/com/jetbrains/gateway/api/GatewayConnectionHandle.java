// Stand-in for the gateway's GatewayConnectionHandle (gateway, not available): one open connection, shown in its own frame, ended with its lifetime.
package com.jetbrains.gateway.api;

import com.intellij.openapi.Disposable;
import com.jetbrains.rd.util.lifetime.Lifetime;
import com.jetbrains.rd.util.lifetime.LifetimeDefinition;

public abstract class GatewayConnectionHandle {
  private final LifetimeDefinition lifetime;

  public GatewayConnectionHandle(Lifetime lifetime) {
    this.lifetime = lifetime.createNested();
  }

  public Lifetime getLifetime() {
    return lifetime;
  }

  public abstract String getTitle();

  public boolean hideToTrayOnStart() {
    return false;
  }

  public CustomConnectionFrameComponentProvider customComponentProvider(Lifetime lifetime) {
    return null;
  }

  public Disposable customConnectionFrame() {
    return null;
  }

  public void terminate() {
    lifetime.terminate();
  }
}
