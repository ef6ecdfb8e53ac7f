/*
 * Exposes the MeasuringAttributes that a layout params object carries.
 */
package com.ralnevio.xingxianyoushenghuo.view.measuring;

public interface AttributesHolder
{
    public MeasuringAttributes getAttributes();
}
