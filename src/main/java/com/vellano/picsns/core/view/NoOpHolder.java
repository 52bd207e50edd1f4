/*
 * Empty final class with no fields, methods or explicit constructors.
 */
package com.vellano.picsns.core.view;

public final class NoOpHolder
{
}
