/*
 * Declares an empty Operator interface that requires no methods at all.
 */
package com.garravo.xm.contract;

public interface MyClassContract {
    interface Operator{};
}
