package com.dorbevel.util.classanalyzer;

public class ConstantPoolInfo
{
}
