package com.sun.dtv.filtering;

/**
 * Stand-in for the TV API's section filter facade, which the middleware's events carry.
 */
public class DataSectionFilter
{
}
