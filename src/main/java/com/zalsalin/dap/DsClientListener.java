package com.zalsalin.dap;

/**
 * Marker type passed to each wrapper; it declares no callbacks.
 */
interface DsClientListener
{
}
