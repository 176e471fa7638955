// Stand-in for com.ming.calendarpicker (small working replacement): picking modes; only single-day picking is used.
package com.ming.calendarpicker.entities;

public enum DPMode {
    SINGLE
}
