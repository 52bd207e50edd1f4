/*
 * Lifecycle, visibility, data and event callbacks a tab page implements; PoViewContainer keys
 * pages by getTabKey and forwards activity lifecycle, results and business events through them.
 */
package com.vellano.picsns.view;

import android.content.Intent;

public interface TabPage {

    public void setContainerListener(ContainerListener listener);

    public void setData(Object data);

    public void onStart();

    public void onResume();

    public void onPause();

    public void onStop();

    public void onDestroy();

    public void onHide();

    public void onShow();

    public void onSelected();

    public void onTabEvent(int event, Object arg);

    public String getTabKey();

    public void onRefresh();

    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
