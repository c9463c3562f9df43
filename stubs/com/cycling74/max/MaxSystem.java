package com.cycling74.max;

/**
 * Stand-in for Max's Java API, which no registry serves. Outside Max there is no menu to bind
 * the command keys to.
 */
public class MaxSystem
{
    public static void registerCommandAccelerators(char[] keys)
    {
    }
}
