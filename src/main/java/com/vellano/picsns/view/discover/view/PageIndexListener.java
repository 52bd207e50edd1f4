/*
 * Callback told the new page index when it changes.
 */
package com.vellano.picsns.view.discover.view;

interface PageIndexListener {

public void onIndexChanged(int index);

}
