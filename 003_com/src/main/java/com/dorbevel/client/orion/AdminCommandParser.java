package com.dorbevel.client.orion;

public class AdminCommandParser
{
}
