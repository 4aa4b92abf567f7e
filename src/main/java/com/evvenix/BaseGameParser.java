/*
 * Declares the one reset hook that every game table parser must implement.
 */
package com.evvenix;

/**
 * Base of the game's lookup-table parsers: resetAll drops every cached table so that the next
 * lookup reads the data again.
 */
public abstract class BaseGameParser {

    public abstract void resetAll();
}
