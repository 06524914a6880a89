/*
 * Common type for bus events; each implementation decides what post() does.
 */
package com.belderex.view.eventbus;

public interface IBusObject {

    void post();
}
