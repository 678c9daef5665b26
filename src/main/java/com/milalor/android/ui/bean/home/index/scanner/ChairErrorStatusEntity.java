/*
 * Carries a numeric code and a message as package-private fields with no accessors.
 */
package com.milalor.android.ui.bean.home.index.scanner;

public class ChairErrorStatusEntity {

    int code;
    String msg;
}
