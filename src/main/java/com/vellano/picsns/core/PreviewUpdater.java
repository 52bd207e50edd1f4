/*
 * Runnable posted to a handler that passes a finished item list, with its owning task's post and
 * preview view, to SceneLoadTask.showPreview.
 */
package com.vellano.picsns.core;

import com.vellano.picsns.core.view.CanvasItem;

import java.util.ArrayList;

final class PreviewUpdater implements Runnable {

  private final ArrayList<CanvasItem> scenes;

  final SceneLoadTask owner;

  PreviewUpdater(SceneLoadTask owner, ArrayList<CanvasItem> scenes) {
    this.owner = owner;
    this.scenes = scenes;
  }

  public final void run() {
    SceneLoadTask.showPreview(scenes, owner.scene, owner.previewView);
  }
}
