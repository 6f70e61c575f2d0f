/*
 * Reuses the shared s431x power status register unchanged for this package.
 */
package com.welsaza.module.nfc.tech.chips.s4310.registers;

public class PowerStatus extends com.welsaza.module.nfc.tech.chips.s431x.registers.PowerStatus {}
