/*
 * Holds two values of any types in public final fields, fixed at construction.
 */
package com.brisafen.support.utils.tuple;

public class TwoTuple<A, B> {

    public final A tupleA;
    public final B tupleB;

    public TwoTuple(A a, B b) {
        tupleA = a;
        tupleB = b;
    }
}
