// Stand-in for the Nibiru controller service (a device); see g.
package com.nibiru.lib.controller;

/**
 * Stand-in for the Nibiru controller library's factory (served by no registry): hands out a
 * controller service.
 */
public class d {
    public static g a() {
        return new g();
    }
}
