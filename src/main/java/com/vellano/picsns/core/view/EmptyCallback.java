/*
 * Interface with no methods; implementing it adds a type and no behaviour.
 */
package com.vellano.picsns.core.view;

public interface EmptyCallback
{
}
