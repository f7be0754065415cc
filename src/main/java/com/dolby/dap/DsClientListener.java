/*
 * Empty marker type that the wrappers accept and store as their listener; it declares no methods.
 */
package com.dolby.dap;

interface DsClientListener
{
}
