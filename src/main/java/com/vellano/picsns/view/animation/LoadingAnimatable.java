/*
 * Contract for views whose loading animation can be started and stopped.
 */
package com.vellano.picsns.view.animation;

public interface LoadingAnimatable {
  /**
   * start
   */
  public void start();

  /**
   * stop
   */
  public void stop();

}
