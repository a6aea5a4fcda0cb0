package com.syrino.android.presenters.callbacks;

import java.io.Serializable;

/**
 * A one-argument action that can travel in a Bundle, e.g. as an ErrorFragment's button action.
 */
public interface MBAction1<T> extends Serializable
{
    void call(T t);
}
