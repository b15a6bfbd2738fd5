/*
 * Single-method callback that takes and returns nothing, so a lambda can implement it.
 */
package com.game.theflash;

public interface MyAction {
    void doSomething();
}
