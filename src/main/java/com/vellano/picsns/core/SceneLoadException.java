/*
 * Checked exception that carries the SceneLoadTask that raised it.
 */
package com.vellano.picsns.core;

final class SceneLoadException extends Exception {

  final SceneLoadTask task;

  public SceneLoadException(SceneLoadTask task, String message) {
    super(message);
    this.task = task;
  }
}
