/*
 * Declares an empty final class with no members or behaviour.
 */
package com.altalio.demo.andserver.plugin.generator;

public final class Nnybtnzeqs {
}
