package com.dorbevel.client.orion;

public class ApplicationAdminCommandBase
{
}
