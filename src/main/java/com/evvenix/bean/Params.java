package com.evvenix.bean;

/**
 * Extra values handed to the dialog button callbacks; the dialogs here carry none.
 */
public class Params {
}
