/*
 * Declares one flat set of named constants, grouped by comments into events, general returns,
 * device returns, errors, device states and parameter keys. The enum holds no fields or methods,
 * so each constant carries only its name and position.
 */
package com.welsaza.module.utils;

/**
 * Constants keep declaration order, so ordinal() values shift when a constant is inserted or
 * moved.
 */
public enum Execution {
    
     // Common event
     INITIALIZE
    ,UPDATE
    ,HOLD
    ,COMPLETE
    ,FAILED
    ,NEXT
    ,PREVIOUS
    ,CANCEL
    
    // Common returns
    ,AUTHENTICATE
    ,INSUFFICIENT
    ,UNSUPPORTED
    
    // System device returns
    ,OK 
    ,NOTAVAIL 
    ,RXEMPTY 
    ,TXFULL 
    ,BUSOFF 
    ,TIMEOUT
    
    // System Errors
    ,ERR_RANGE
    ,ERR_VALUE
    ,ERR_OVERFLOW
    ,ERR_MATH
    ,ERR_COMMON
    
    // Device states
    ,DEVICE_ENABLED
    ,DEVICE_DISABLED
    ,DEVICE_BUSY
    
    // Common
    // device parameters
    ,PARAM_MASK
    ,PARAM_MODE
    ,PARAM_INDEX
    ,PARAM_DATA
    ,PARAM_SIZE
    ,PARAM_VALUE
    ,PARAM_RANGE 
    ,PARAM_LOW_VALUE
    ,PARAM_HIGH_VALUE
    ,PARAM_ADDRESS
    ,PARAM_PARITY
    ,PARAM_WIDTH
    ,PARAM_LENGTH
    ,PARAM_ADDRESS_TYPE
    ,PARAM_COMMAND_TYPE
    ,PARAM_COMMAND
    ,PARAM_RECIPIENT
    ,PARAM_BUFFER_COUNT
    ,PARAM_ID
    ,PARAM_GROUP
    ,PARAM_CHIP_SELECT
    ,PARAM_ATTRIBUTE_SET
    ,PARAM_SAMPLE_COUNT
    ,PARAM_CONDITION
    ,PARAM_TICKS
    ;
}
