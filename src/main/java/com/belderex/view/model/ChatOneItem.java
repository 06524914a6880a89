/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.belderex.view.model;

public class ChatOneItem {
}
