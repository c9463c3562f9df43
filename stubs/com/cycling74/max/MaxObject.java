package com.cycling74.max;

/**
 * Stand-in for Max's Java API, which no registry serves: the base of an mxj object. Nothing on it
 * is called here.
 */
public class MaxObject
{
}
