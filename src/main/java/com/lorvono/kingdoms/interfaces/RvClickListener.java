/*
 * Declares one callback taking a position, an int and a string describing a click.
 */
package com.lorvono.kingdoms.interfaces;

public interface RvClickListener {
    void rv_click(int pos,int from,String click);
}
