/*
 * Adds per-register details to IRegister: access type, address, name, factory value and a text for
 * each bit.
 */
package com.welsaza.module.nfc.tech.interfaces;

public interface ILocalRegister extends IRegister{
    Type getType();
    String getDescription(Bit bit);
    byte getAddress();
    String getName();
    byte getFactoryValue();
}
