// Stand-in for the Nibiru controller service (a device); see g.
package com.nibiru.lib.controller;

/**
 * Stand-in for the Nibiru controller library's exception (served by no registry): thrown when
 * the service cannot do what it is asked.
 */
public class h extends Exception {
    public h(String message) {
        super(message);
    }
}
