/*
 * Interface with no methods; implementers take on no contract from it.
 */
package com.vellano.picsns.view.discover.view;

public interface DiscoverItemListener {
}
