package com.dorbevel.client.orion;

public class AdminCommandException extends Exception
{
}
