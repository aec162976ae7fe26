/*
 * Servlet configuration whose servlet name is held as a `ByteString` and converted to a `String`
 * lazily, with the result cached.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;

import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

class DorbevelServletConfig extends DorbevelWebComponentConfig implements ServletConfig {

	ByteString servletName;
	private ByteString cacheServletName;

	private String name;

	public DorbevelServletConfig( ServletContext context, Properties params, ByteString servletName ) {
		super( context, params );
		this.servletName = servletName;
		this.cacheServletName = this.servletName;
	}

        @Override
	public String getServletName() {
		// The cached name is reused only while `servletName` still points at the same byte array,
		// offset and length. Assigning a new `ByteString` to the field forces a fresh conversion.
		if( name != null ) {
			if( cacheServletName.data == servletName.data &&
				cacheServletName.length == servletName.length &&
				cacheServletName.offset == servletName.offset ) {
				return name;
			}
		}
		cacheServletName = servletName;
		name = cacheServletName.toString();
		return name;
	}
}
