/*
 * Chooses between each request's canned text JSON (TEXT) and a real network call (ONLINE).
 */
package com.belderex.view.api;

public enum CtopEnvironment {
    TEXT, ONLINE;
}
