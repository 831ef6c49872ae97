/*
 * A callback that compares two objects for ordering.
 */
package com.ellator.game.puzzstarmodel.lib;

public interface CompareTo_Delegate {
    int compareTo(Object o1, Object o2);
}
