// Stand-in for the date-time picker (com.jzxiang.pickerview): a small working support
// DialogFragment with wheels for year, month, day, hour and minute that returns the chosen millis.
package com.jzxiang.pickerview.data;

/**
 * Which wheels the dialog shows; ALL is year, month, day, hour and minute.
 */
public enum Type {
    ALL
}
