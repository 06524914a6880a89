/*
 * Placement modes for dialogs; DialogEditUtil sets and checks only CENTER.
 */
package com.belderex.view.utils;

public enum DialogLocation {

    CENTER, DOWN, TOP, LOADING, CENTER_VIEW
}
