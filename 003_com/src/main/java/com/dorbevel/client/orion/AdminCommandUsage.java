package com.dorbevel.client.orion;

public class AdminCommandUsage
{
}
