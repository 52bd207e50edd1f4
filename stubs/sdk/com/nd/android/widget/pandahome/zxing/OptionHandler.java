package com.nd.android.widget.pandahome.zxing;

/**
 * Stand-in for the scan widget's header callback (the widget library is not served by any
 * registry): 1 is the back button, 2 the option button.
 */
public interface OptionHandler {

	void handleOption(int id);
}
