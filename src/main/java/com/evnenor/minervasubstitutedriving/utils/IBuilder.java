/*
 * A generic single-method contract for objects whose build() produces a T.
 */
package com.evnenor.minervasubstitutedriving.utils;

public interface IBuilder<T> {
    T build();
}
