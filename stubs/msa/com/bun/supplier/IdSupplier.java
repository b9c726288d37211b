/*
 * STAND-IN for the MSA OAID library (com.bun.supplier), which no package registry serves.
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
