/*
 * Thread group that keeps its owning ApplicationClient, letting getCurrentClient find that client
 * from any thread running inside it.
 */
package com.dorbevel.server;

public class ApplicationClientThreadGroup extends ThreadGroup {

	private ApplicationClient client;


	public ApplicationClientThreadGroup (ThreadGroup parent, String name, ApplicationClient client) {
		super(parent, name);
		this.client = client;
	} // <init>

	public ApplicationClient getApplicationClient () {
		return(this.client);
	} // getApplicationClient

} // class ApplicationClientThreadGroup
